package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

/** Stand-in for the expansion downloader's client stub: connect binds the download service. */
public interface IStub
{
	void connect(Context context);
	
	void disconnect(Context context);
	
	/** The Messenger that takes the service's reports. */
	Messenger getMessenger();
}
