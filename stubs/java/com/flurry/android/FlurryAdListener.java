package com.flurry.android;

/** Stand-in for the Flurry ads SDK (not rebuilt): what an ad space reports. */
public interface FlurryAdListener
{
	boolean shouldDisplayAd(String adSpace, FlurryAdType type);
	
	void onAdOpened(String adSpace);
	
	void onAdClosed(String adSpace);
	
	void onAdClicked(String adSpace);
	
	void onApplicationExit(String adSpace);
	
	void onRendered(String adSpace);
	
	void onRenderFailed(String adSpace);
	
	void spaceDidFailToReceiveAd(String adSpace);
	
	void onVideoCompleted(String adSpace);
	
	void spaceDidReceiveAd(String adSpace);
}
