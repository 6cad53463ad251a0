package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/** Stand-in for the expansion downloader's service proxy factory. */
public final class e
{
	public static j a(Messenger service)
	{
		return new j(service);
	}
}
