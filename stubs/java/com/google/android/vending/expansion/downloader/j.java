package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/** Stand-in for the expansion downloader's service proxy: each call is a message to the service. */
public class j
{
	private final Messenger service;
	
	j(Messenger service)
	{
		this.service = service;
	}
	
	/** Sets the download flags (1: cellular allowed). */
	public void a(int flags)
	{
		send(DownloaderService.MSG_FLAGS, flags, null);
	}
	
	/** Pauses the download. */
	public void b()
	{
		send(DownloaderService.MSG_PAUSE, 0, null);
	}
	
	/** Continues the download. */
	public void c()
	{
		send(DownloaderService.MSG_CONTINUE, 0, null);
	}
	
	/** Registers the client's Messenger for state and progress reports. */
	public void a(Messenger client)
	{
		send(DownloaderService.MSG_REGISTER, 0, client);
	}
	
	private void send(int what, int arg, Messenger replyTo)
	{
		Message message = Message.obtain(null, what, arg, 0);
		message.replyTo = replyTo;
		try
		{
			service.send(message);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
