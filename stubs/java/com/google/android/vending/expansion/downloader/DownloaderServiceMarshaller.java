/*
 * Sends the flags as arg1 and the client Messenger as replyTo, while the expansion downloader
 * library puts both in the message's data Bundle.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/** Stand-in for the expansion downloader's service proxy factory: each call is a message to the service. */
public final class DownloaderServiceMarshaller
{
	public static IDownloaderService CreateProxy(Messenger service)
	{
		return new Proxy(service);
	}
	
	private static class Proxy implements IDownloaderService
	{
		private final Messenger service;
		
		Proxy(Messenger service)
		{
			this.service = service;
		}
		
		public void setDownloadFlags(int flags)
		{
			send(DownloaderService.MSG_FLAGS, flags, null);
		}
		
		public void requestPauseDownload()
		{
			send(DownloaderService.MSG_PAUSE, 0, null);
		}
		
		public void requestContinueDownload()
		{
			send(DownloaderService.MSG_CONTINUE, 0, null);
		}
		
		public void onClientUpdated(Messenger client)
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
}
