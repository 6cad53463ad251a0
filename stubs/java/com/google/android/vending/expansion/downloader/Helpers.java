package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/** Stand-in for the expansion downloader's helpers: state texts, formatting, the file check. */
public final class Helpers
{
	/** The string resource for a download state. */
	public static int getDownloaderStringResourceIDFromState(int state)
	{
		switch(state)
		{
			case 1: return R.string.state_idle;
			case 2: return R.string.state_fetching_url;
			case 3: return R.string.state_connecting;
			case 4: return R.string.state_downloading;
			case 5: return R.string.state_completed;
			case 7: return R.string.state_paused_by_request;
			case 8: return R.string.state_paused_need_cellular_permission;
			case 9: return R.string.state_paused_wifi_disabled_need_cellular_permission;
			case 12: return R.string.state_paused_roaming;
			case 14: return R.string.state_paused_sdcard_unavailable;
			case 15: return R.string.state_failed_unlicensed;
			case 16: return R.string.state_failed_fetching_url;
			case 18: return R.string.state_failed_cancelled;
			case 19: return R.string.state_failed;
			// States 6, 10, 11, 13 and 17 fall here, though the library maps each of them to its
			// own text.
			default: return R.string.state_unknown;
		}
	}
	
	/** "done/total" in megabytes. */
	public static String getDownloadProgressString(long done, long total)
	{
		return String.format(Locale.US, "%.2fMB/%.2fMB", done / 1048576f, total / 1048576f);
	}
	
	/** Milliseconds left as hours:minutes. */
	public static String getTimeRemaining(long timeLeft)
	{
		// The result is always hours:minutes here, whereas the library shows minutes:seconds when
		// less than an hour is left.
		long minutes = timeLeft / 60000;
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}
	
	/** A speed in KB/s. */
	public static String getSpeedString(float speed)
	{
		return String.format(Locale.US, "%.2f", speed);
	}
	
	/** Whether external storage/Android/obb/<package>/<name> exists with the given size. */
	public static boolean doesFileExist(Context context, String fileName, long fileSize, boolean deleteOnMismatch)
	{
		File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName() + "/" + fileName);
		boolean present = file.exists() && file.length() == fileSize;
		if(!present && deleteOnMismatch)
		{
			file.delete();
		}
		return present;
	}
}
