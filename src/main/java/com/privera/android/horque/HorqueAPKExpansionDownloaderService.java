/*
 * Downloader service subclass that holds the static list of expected expansion files and answers
 * the library's configuration hooks. The activity calls areAllFilesPresent to decide whether to
 * download and notifyFilesReady to hand file paths to native code. h returns publicKey(), i
 * returns the salt array and j names the alarm receiver class.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.os.Environment;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.util.ArrayList;
import java.util.List;

public class HorqueAPKExpansionDownloaderService extends DownloaderService
{
	public static boolean running = false;
	public static final List<ExpansionFile> expansionFiles = new ArrayList<ExpansionFile>();
	
	/**
	 * Stops at the first file that fails the name and size check; an empty list yields true.
	 */
	public static boolean areAllFilesPresent(Activity activity)
	{
		boolean result = true;
		for(ExpansionFile file : expansionFiles)
		{
			if(com.google.android.vending.expansion.downloader.Helpers.doesFileExist(activity, file.fileName, file.fileSize, false) == false)
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	// public key
	@Override
	public String h() 
	{
		return publicKey();
	}

	public static String publicKey()
	{
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}
	
	public static final byte[] salt = new byte[]
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	
	// salt
	@Override
	public byte[] i()
	{
		return getSaltBytes();
	}
	
	public static byte[] getSaltBytes()
	{
		return salt;
	}
	
	// alarm receiver class name
	@Override
	public String j()
	{
		return HorqueAPKExpansionDownloaderReceiver.class.getName();
	}
	
	/**
	 * Sends one HANDLE_APK_EXPANSION message per file that passes the check, with a path under
	 * external storage's Android/obb/<package> folder. It then sends the finished message even
	 * when no file passed.
	 */
	public static void notifyFilesReady(Activity activity)
	{
		for(ExpansionFile file : expansionFiles)
		{
			if(com.google.android.vending.expansion.downloader.Helpers.doesFileExist(activity, file.fileName, file.fileSize, false) == true)
			{
				NativeBindings.SendNativeMessage("HANDLE_APK_EXPANSION", Environment.getExternalStorageDirectory() + "/Android/obb/" + activity.getPackageName() + "/" + file.fileName);						
			}
		}
		
		NativeBindings.SendNativeMessage("APK_EXPANSION_FILES_DOWNLOADED");		
	}
	
}
