package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

/** Stand-in for the Chartboost ads SDK (not rebuilt): what an interstitial reports. */
public interface ChartboostDelegate
{
	void didClickInterstitial(String location);
	
	void didCloseInterstitial(String location);
	
	void didDismissInterstitial(String location);
	
	void didFailToLoadInterstitial(String location, CBImpressionError error);
}
