package com.kochava.android.tracker;

import android.content.Context;

/** Stand-in for the Kochava install tracker (an ad-attribution service, not rebuilt). */
public class a
{
	public static a last;
	
	public final String appId;
	public final String currency;
	
	public a(Context context, String appId, String currency)
	{
		this.appId = appId;
		this.currency = currency;
		last = this;
	}
}
