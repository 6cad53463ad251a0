package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

/** Stand-in for the Chartboost ads SDK (not rebuilt): a delegate that ignores every report. */
public class ChartboostDefaultDelegate implements ChartboostDelegate
{
	public void didClickInterstitial(String location) { }
	
	public void didCloseInterstitial(String location) { }
	
	public void didDismissInterstitial(String location) { }
	
	public void didFailToLoadInterstitial(String location, CBImpressionError error) { }
}
