package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flurry ads SDK (an ad service, not rebuilt): fetchAd delivers an ad at once
 * (spaceDidReceiveAd); displayAd asks shouldDisplayAd.
 */
public final class FlurryAds
{
	private static FlurryAdListener listener;
	public static Map<String, String> userCookies = new HashMap<String, String>();
	
	public static void setAdListener(FlurryAdListener adListener)
	{
		listener = adListener;
	}
	
	public static void initializeAds(Context context) { }
	
	public static void fetchAd(Context context, String adSpace, ViewGroup frame, FlurryAdSize size)
	{
		listener.spaceDidReceiveAd(adSpace);
	}
	
	public static void setUserCookies(Map<String, String> cookies)
	{
		userCookies = new HashMap<String, String>(cookies);
	}
	
	/**
	 * The answer from shouldDisplayAd is ignored and nothing is shown; Flurry displays the ad when
	 * it returns true.
	 */
	public static void displayAd(Context context, String adSpace, ViewGroup frame)
	{
		listener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER);
	}
	
	public static void removeAd(Context context, String adSpace, ViewGroup frame)
	{
	}
}
