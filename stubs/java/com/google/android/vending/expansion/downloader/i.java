package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the expansion downloader's client: what the download service reports. */
public interface i
{
	/** Connected: the service's Messenger. */
	void a(Messenger service);
	
	/** The download state changed. */
	void a(int newState);
	
	void a(DownloadProgressInfo progress);
}
