package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the expansion downloader's service interface, as the client calls it. */
public interface IDownloaderService
{
	/** Sets the download flags (1: cellular allowed). */
	void setDownloadFlags(int flags);
	
	/**
	 * The library's interface also has abort and status requests.
	 */
	void requestPauseDownload();
	
	void requestContinueDownload();
	
	/** Registers the client's Messenger for state and progress reports. */
	void onClientUpdated(Messenger client);
}
