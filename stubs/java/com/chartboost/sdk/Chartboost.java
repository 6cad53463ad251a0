package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ads SDK (an ad service, not rebuilt). Caching a location makes an
 * interstitial available there at once; showing one uses it up, showing one that is not cached
 * reports didFailToLoadInterstitial; a back press closes the shown one through the delegate.
 */
public final class Chartboost
{
	public static final String DEFAULT_LOCATION = "Default";
	
	private static final Chartboost shared = new Chartboost();
	
	private final Set<String> cached = new HashSet<String>();
	private ChartboostDelegate delegate;
	private String shown;
	public String appId;
	public String appSignature;
	
	public static Chartboost sharedChartboost()
	{
		return shared;
	}
	
	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.appId = appId;
		this.appSignature = appSignature;
		this.delegate = delegate;
	}
	
	public void onStart(Activity activity) { }
	
	/**
	 * This does nothing here, whereas the SDK's startSession reports the session to Chartboost's
	 * servers.
	 */
	public void startSession() { }
	
	public void onStop(Activity activity) { }
	
	public void onDestroy(Activity activity)
	{
		shown = null;
	}
	
	public boolean onBackPressed()
	{
		if(shown == null)
			return false;
		String location = shown;
		shown = null;
		delegate.didCloseInterstitial(location);
		delegate.didDismissInterstitial(location);
		return true;
	}
	
	/**
	 * Caching never calls the delegate here, whereas the SDK reports a cached ad through
	 * didCacheInterstitial.
	 */
	public void cacheInterstitial()
	{
		cacheInterstitial(DEFAULT_LOCATION);
	}
	
	public void cacheInterstitial(String location)
	{
		cached.add(location);
	}
	
	public boolean hasCachedInterstitial()
	{
		return hasCachedInterstitial(DEFAULT_LOCATION);
	}
	
	public boolean hasCachedInterstitial(String location)
	{
		return cached.contains(location);
	}
	
	public void showInterstitial()
	{
		showInterstitial(DEFAULT_LOCATION);
	}
	
	public void showInterstitial(String location)
	{
		if(cached.remove(location))
			shown = location;
		else
			delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
	}
}
