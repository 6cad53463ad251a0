package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the expansion downloader's client: what the download service reports. */
public interface IDownloaderClient
{
	void onServiceConnected(Messenger service);
	
	void onDownloadStateChanged(int newState);
	
	void onDownloadProgress(DownloadProgressInfo progress);
}
