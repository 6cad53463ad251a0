package com.kochava.android.tracker;

import android.content.Context;

/** Stand-in for the Kochava install tracker (an ad-attribution service, not rebuilt). */
public class Feature
{
	public static Feature last;
	
	public final String appId;
	public final String currency;
	
	public Feature(Context context, String appId, String currency)
	{
		this.appId = appId;
		this.currency = currency;
		last = this;
	}
}
