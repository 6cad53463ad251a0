/*
 * Broadcast receiver that passes each intent it gets to the downloader library, which restarts the
 * download service if needed; a missing package is only printed.
 */
package com.privera.android.horque;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class HorqueAPKExpansionDownloaderReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, HorqueAPKExpansionDownloaderService.class);
		} 
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
}
