package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the expansion downloader's service. Clients bind to its Messenger, register theirs
 * and get every state and progress report. A start asks the licence server before any download;
 * that stand-in refuses, so the service reports the unlicensed failure and never downloads.
 */
public abstract class DownloaderService extends Service
{
	public static final int MSG_REGISTER = 1;
	public static final int MSG_PAUSE = 2;
	public static final int MSG_CONTINUE = 3;
	public static final int MSG_FLAGS = 4;
	public static final int MSG_STATE = 10;
	public static final int MSG_PROGRESS = 11;
	
	public static final int STATE_PAUSED_BY_REQUEST = 7;
	public static final int STATE_FAILED_UNLICENSED = 15;
	
	public static final String EXTRA_PENDING_INTENT = "EPI";
	static final String PREFERENCES = "expansion_downloader";
	
	private final List<Messenger> clients = new ArrayList<Messenger>();
	/** The last state reported; none (-1) until the service has begun. */
	private int state = -1;
	public int flags;
	
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message message)
		{
			switch(message.what)
			{
				case MSG_REGISTER:
					clients.add(message.replyTo);
					if(state != -1)
					{
						a(state);
					}
					break;
				case MSG_PAUSE:
					a(STATE_PAUSED_BY_REQUEST);
					break;
				// MSG_CONTINUE only repeats the licence check and nothing resumes, whereas the
				// library's service restarts the paused download.
				case MSG_CONTINUE:
					checkLicence();
					break;
				case MSG_FLAGS:
					flags = message.arg1;
					break;
			}
		}
	});
	
	/** The public key of the licence check. */
	public abstract String h();
	
	/** The salt of the licence check. */
	public abstract byte[] i();
	
	/** The class name of the alarm receiver that restarts the download. */
	public abstract String j();
	
	/** Whether the download of this app version has completed. */
	public static boolean isCompleted(Context context, int versionCode)
	{
		return context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getInt("completed", -1) == versionCode;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		checkLicence();
		return START_NOT_STICKY;
	}
	
	/**
	 * A passing check starts nothing: no file is fetched and no state is reported, unlike the
	 * library's service, which goes on to download the expansion files.
	 */
	private void checkLicence()
	{
		if(!LicenceServer.isLicensed(getPackageName(), h(), i()))
		{
			a(STATE_FAILED_UNLICENSED);
			stopSelf();
		}
	}
	
	/** Reports a state to every client. */
	public void a(int newState)
	{
		state = newState;
		send(Message.obtain(null, MSG_STATE, newState, 0));
	}
	
	/** Reports progress to every client. */
	public void a(DownloadProgressInfo progress)
	{
		Message message = Message.obtain(null, MSG_PROGRESS);
		Bundle data = new Bundle();
		data.putLong("total", progress.a);
		data.putLong("done", progress.b);
		data.putLong("timeLeft", progress.c);
		data.putFloat("speed", progress.d);
		message.setData(data);
		send(message);
	}
	
	private void send(Message message)
	{
		for(Messenger client : clients)
		{
			try
			{
				client.send(Message.obtain(message));
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
}
