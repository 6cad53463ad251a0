/*
 * Bridges the native game layer and the Chartboost interstitial SDK in both directions. Native
 * requests arrive as Bundles through isValid once init has registered this object with the
 * activity. Ad events come back through the delegate as SendNativeMessage strings. init must run
 * before start, stop, destroy or onBackPressed, because it sets both the activity and the shared
 * Chartboost instance those methods use. destroy unregisters the validator before tearing down the
 * SDK.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDefaultDelegate;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;

public class ChartboostAdapter implements BundleValidator {
	
	private Chartboost chartboost = null;
	private HorqueActivity activity = null;
	/**
	 * Each callback only forwards a fixed message string to the native side; the location argument
	 * is dropped, so native code cannot tell which location an event came from.
	 */
	private ChartboostDelegate delegate = new ChartboostDefaultDelegate(){
		@Override
		public void didClickInterstitial(String location) {
			NativeBindings.SendNativeMessage("CHARTBOOST_AD_CLICKED");
		}
		
        @Override
        public void didCloseInterstitial(String location) {
			NativeBindings.SendNativeMessage("CHARTBOOST_AD_CLOSED");
        }
        
		@Override
		public void didDismissInterstitial(String location) {
			NativeBindings.SendNativeMessage("CHARTBOOST_AD_DISMISSED");
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBImpressionError error) {
			// We failed to get an ad from Chartboost - send Horque our 'failed to load ad' message.
			NativeBindings.SendNativeMessage("CHARTBOOST_AD_FAIL");
		}
	};
	
	public ChartboostAdapter()
	{
	}
	
	public void init(HorqueActivity a)
	{
		activity = a;
		
		// Both ids are read from the native layer before onCreate, since the SDK receives them in
		// that single call.
		String app_id = NativeBindings.GetThirdpartyId("CHARTBOOST_APP_ID");
		String app_sig = NativeBindings.GetThirdpartyId("CHARTBOOST_APP_SIG");

		// Configure Chartboost
		chartboost = Chartboost.sharedChartboost();
		chartboost.onCreate(activity, app_id, app_sig, delegate);
		
		// Registered last, so isValid can only be reached once chartboost is non-null; isValid
		// uses it without a check.
		a.registerValidator(this);
	}
	
	public void start()
	{
		chartboost.onStart(activity);
		
		// Notify the beginning of a user session.
        chartboost.startSession();
	}
	
	public void stop()
	{
		chartboost.onStop(activity);
	}
	
	public void destroy()
	{
		activity.unregisterValidator(this);
		
        chartboost.onDestroy(activity);
	}
    
    public boolean onBackPressed() {
        // If an interstitial is on screen, close it
        return chartboost.onBackPressed();
    }
	
	@Override
	public boolean isValid(Bundle b)
	{
		// Each message names a command in 'what' and a location in 'arg0'; an empty location
		// selects the no-argument form of each SDK call, e.g. arg0 "" calls
		// hasCachedInterstitial() while "menu" calls hasCachedInterstitial("menu").
		String message = b.getString("what");
		
		if(message.equals("IS_CHARTBOOST_AD_AVAILABLE"))
		{
			String location = b.getString("arg0");
			boolean isAvailable = false;
			if(location.equals(""))
				isAvailable = chartboost.hasCachedInterstitial();
			else
				isAvailable = chartboost.hasCachedInterstitial(location);

			// The answer is posted back as the result of this query rather than sent as a message.
			NativeBindings.PostNativeResult(isAvailable);

			return true;
		} else if(message.equals("SHOW_CHARTBOOST_AD"))
		{
			String location = b.getString("arg0");
			if(location.equals(""))
			{
				chartboost.showInterstitial();
			} else
				chartboost.showInterstitial(location);
			
			return true;
		} else if(message.equals("CACHE_CHARTBOOST_AD"))
		{
			String location = b.getString("arg0");
			if(location.equals(""))
			{
				chartboost.cacheInterstitial();
			} else
				chartboost.cacheInterstitial(location);
			
			return true;
		}
	
		// Unrecognized messages return false, marking them as not handled by this adapter.
		return false;
	}
}
