package com.google.android.vending.expansion.downloader;

/** Stand-in for the expansion downloader's progress: a total bytes, b bytes done, c ms left, d KB/s. */
public class DownloadProgressInfo
{
	public long a;
	public long b;
	public long c;
	public float d;
	
	public DownloadProgressInfo(long total, long done, long timeLeft, float speed)
	{
		a = total;
		b = done;
		c = timeLeft;
		d = speed;
	}
}
