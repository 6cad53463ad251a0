package com.google.android.vending.expansion.downloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Stand-in for the expansion downloader's client stub: a(Context) binds the download service and
 * hands the client its Messenger; reports from the service reach the client on the main thread.
 */
public class k
{
	private final i client;
	private final Class<?> serviceClass;
	private boolean bound;
	
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message message)
		{
			if(message.what == DownloaderService.MSG_STATE)
			{
				client.a(message.arg1);
			}
			else if(message.what == DownloaderService.MSG_PROGRESS)
			{
				Bundle data = message.getData();
				client.a(new DownloadProgressInfo(data.getLong("total"), data.getLong("done"), data.getLong("timeLeft"), data.getFloat("speed")));
			}
		}
	});
	
	private final ServiceConnection connection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			client.a(new Messenger(service));
		}
		
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};
	
	k(i client, Class<?> serviceClass)
	{
		this.client = client;
		this.serviceClass = serviceClass;
	}
	
	public void a(Context context)
	{
		bound = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
	}
	
	public void b(Context context)
	{
		if(bound)
		{
			context.unbindService(connection);
			bound = false;
		}
	}
	
	public Messenger a()
	{
		return messenger;
	}
}
