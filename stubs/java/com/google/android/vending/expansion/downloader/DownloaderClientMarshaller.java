package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/** Stand-in for the expansion downloader's helper that makes client stubs and starts the service. */
public final class DownloaderClientMarshaller
{
	public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass)
	{
		return new Stub(client, serviceClass);
	}
	
	/**
	 * Starts the download service unless this version's download has completed; returns 0 when
	 * there is nothing to download, else 2 (the licence must be checked).
	 */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationIntent, Class<?> serviceClass) throws PackageManager.NameNotFoundException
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
	public static int startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass) throws PackageManager.NameNotFoundException
	{
		Parcelable notificationIntent = intent.getParcelableExtra(DownloaderService.EXTRA_PENDING_INTENT);
		return startDownloadServiceIfRequired(context, (PendingIntent)notificationIntent, serviceClass);
	}
	
	/**
	 * connect binds the download service and hands the client its Messenger; reports from the
	 * service reach the client on the main thread.
	 */
	private static class Stub implements IStub
	{
		private final IDownloaderClient client;
		private final Class<?> serviceClass;
		private boolean bound;
		
		private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message message)
			{
				if(message.what == DownloaderService.MSG_STATE)
				{
					client.onDownloadStateChanged(message.arg1);
				}
				else if(message.what == DownloaderService.MSG_PROGRESS)
				{
					Bundle data = message.getData();
					client.onDownloadProgress(new DownloadProgressInfo(data.getLong("total"), data.getLong("done"), data.getLong("timeLeft"), data.getFloat("speed")));
				}
			}
		});
		
		private final ServiceConnection connection = new ServiceConnection()
		{
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				client.onServiceConnected(new Messenger(service));
			}
			
			public void onServiceDisconnected(ComponentName name)
			{
			}
		};
		
		Stub(IDownloaderClient client, Class<?> serviceClass)
		{
			this.client = client;
			this.serviceClass = serviceClass;
		}
		
		public void connect(Context context)
		{
			bound = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
		}
		
		public void disconnect(Context context)
		{
			if(bound)
			{
				context.unbindService(connection);
				bound = false;
			}
		}
		
		public Messenger getMessenger()
		{
			return messenger;
		}
	}
}
