package com.kochava.android.tracker;

import android.content.Context;

/** Stand-in for the Kochava install tracker (an ad-attribution service, not rebuilt). */
public class Feature
{
	public static Feature last;
	
	public final String appId;
	
	public Feature(Context context, String appId, String currency)
	{
		// Keeps only the app id; the context and currency are ignored and nothing is tracked,
		// unlike Kochava's SDK.
		this.appId = appId;
		last = this;
	}
}
