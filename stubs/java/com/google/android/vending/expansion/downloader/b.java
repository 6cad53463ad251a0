package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/** Stand-in for the expansion downloader's helper that makes client stubs and starts the service. */
public final class b
{
	public static k a(i client, Class<?> serviceClass)
	{
		return new k(client, serviceClass);
	}
	
	/**
	 * Starts the download service unless this version's download has completed; returns 0 when
	 * there is nothing to download, else 2 (the licence must be checked).
	 */
	public static int a(Context context, PendingIntent notificationIntent, Class<?> serviceClass) throws PackageManager.NameNotFoundException
	{
		int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		if(DownloaderService.isCompleted(context, version))
		{
			return 0;
		}
		Intent start = new Intent(context, serviceClass);
		start.putExtra(DownloaderService.EXTRA_PENDING_INTENT, notificationIntent);
		context.startService(start);
		return 2;
	}
	
	/** The alarm's form: the notification PendingIntent comes in the broadcast Intent. */
	public static int a(Context context, Intent intent, Class<?> serviceClass) throws PackageManager.NameNotFoundException
	{
		Parcelable notificationIntent = intent.getParcelableExtra(DownloaderService.EXTRA_PENDING_INTENT);
		return a(context, (PendingIntent)notificationIntent, serviceClass);
	}
}
