/*
 * Links the native layer to Flurry analytics and full-screen ads, tracking which ad spaces
 * currently hold a fetched ad. cachedAds maps a space name to whether an ad is ready. start seeds
 * it with one space set to false and fetches for every entry, spaceDidReceiveAd sets the space to
 * true, and showing an offer resets it to false. Native commands arrive through isValid after init
 * registers the validator, and listener callbacks report shows, dismissals and render failures
 * back as native message strings. start needs init first, because the session, listener and ad
 * setup all use the stored activity.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdapter implements FlurryAdListener, BundleValidator {
	
	// store known cached ad spaces and if they are cached
	private Map<String, Boolean> cachedAds = new HashMap<String, Boolean>();
	private HorqueActivity activity = null;

	public FlurryAdapter() {}
		
	public void init(HorqueActivity a)
	{
		activity = a;
		a.registerValidator(this);
	}
		
	public void start()
	{
		String flurry_id = NativeBindings.GetThirdpartyId("FLURRY_APP_ID");
		
		// Flurry session and ads setup
		FlurryAgent.onStartSession(activity, flurry_id);
		FlurryAds.setAdListener(this);
		FlurryAds.initializeAds(activity);

		// Seeding with false both declares the space as known, which fetchAd requires, and marks
		// it as needing a fetch; calling start again resets it to false even if an ad was already
		// received.
		cachedAds.put("MOVIE_HOOK", false);

		// Requests an ad for every known space; with only the one seeded entry this is a single
		// fetch.
		for(Map.Entry<String, Boolean> entry : cachedAds.entrySet())
		{
			String adSpace = entry.getKey();
			fetchAd(adSpace);
		}
	}
	
	public void stop()
	{
		FlurryAgent.onEndSession(activity);
	}
	
	public void destroy()
	{
		activity.unregisterValidator(this);
	}

	public void fetchAd(String adSpace)
	{
		// Spaces absent from cachedAds are ignored, so CACHE_FLURRY_OFFER with an unknown name
		// does nothing; a space already marked true is not fetched again.
		Boolean isAdCached = cachedAds.get(adSpace);
		if(isAdCached == null)
			return;
		
		if(!isAdCached)
		{
			// A new, unattached frame is created for each request and not kept.
			FrameLayout adFrame = new FrameLayout(activity);
			
			// Make a request to fetch ad for your ad space
			// Note that we are using Full Screen ad size
			FlurryAds.fetchAd(activity, adSpace, adFrame, FlurryAdSize.FULLSCREEN);
		}
	}
	
	@Override
	public boolean isValid(Bundle bMap)
	{
		String sMsg = bMap.getString("what");
		if(sMsg.equals("LOG_FLURRY_EVENT"))
		{
			String eventName = bMap.getString("arg0");
			String sDict = bMap.getString("arg1");	// parse this from string -> map.
			
			// parse word|value;word2|value2;...
			Map<String, String> eventParams = new HashMap<String, String>();
		    // Example: "level|3;mode|hard" splits into "level|3" and "mode|hard" and yields
		    // {level=3, mode=hard}. A piece without exactly one '|', such as "bad" or "a|b|c", is
		    // logged and skipped while the valid pairs are still sent. An empty arg1 gives one
		    // empty piece, which is logged, and the event is then logged with no parameters.
		    String[] substrings = sDict.split("[;]");
		    for(int ai=0, asz = substrings.length; ai < asz; ai++)
		    {
		    	String sBreak = substrings[ai];
		    	String[] kv = sBreak.split("[|]");
		    	if(kv.length != 2)
		    		Log.e("Horque", "!!! LOG_FLURRY_EVENT: " + eventName + ", " + sDict);
		    	else
		    		eventParams.put(kv[0], kv[1]);
		    }
			
			FlurryAgent.logEvent(eventName, eventParams);
			return true;
		}
		else if(sMsg.equals("UPDATE_FLURRY_DEMOGRAPHICS"))
		{
			boolean isMale = bMap.getBoolean("arg0");
			int nAge = bMap.getInt("arg1");
			String sUserId = bMap.getString("arg2");
			
			// arg0 true becomes 1 and false becomes 0 before being passed to setGender.
			byte gender = isMale ? (byte) 1 : (byte) 0;
			FlurryAgent.setGender(gender);
			FlurryAgent.setAge(nAge);
			FlurryAgent.setUserId(sUserId);
			return true;
		}
		else if(sMsg.equals("IS_FLURRY_OFFER_AVAILABLE"))
		{
	        String offerPlacement = bMap.getString("arg0");

	        // Ad spaces that were never fetched are not available
	        Boolean isCached = cachedAds.get(offerPlacement);
	        // A space that was never added gives null, which counts as unavailable instead of
	        // failing on unboxing.
	        boolean isAvailable = isCached != null && isCached;
	        
			NativeBindings.PostNativeResult(isAvailable);
			return true;
		}
		else if(sMsg.equals("CACHE_FLURRY_OFFER"))
		{
			String offerPlacement = bMap.getString("arg0");
			fetchAd(offerPlacement);
			return true;
		}
		else if(sMsg.equals("SHOW_FLURRY_OFFER"))
		{
	        String offerPlacement = bMap.getString("arg0");
	        String user = bMap.getString("arg1");
	        String sPlatform = bMap.getString("arg2");
	            
			// Cookies are set before displayAd so they are in place for this offer; arg1 goes
			// under the 'teamid' key and arg2 under 'platform'.
			FrameLayout adFrame = new FrameLayout(activity);
	            
	        // Set the user cookies for this offer.
	        HashMap<String, String> userCookies = new HashMap<String, String>();
	        userCookies.put("teamid", user);
	        userCookies.put("platform", sPlatform);
	        FlurryAds.setUserCookies(userCookies);
	            
	        // Make a request to launch your offer;
	    	FlurryAds.displayAd(activity, offerPlacement, adFrame);
	    	
	    	// Marks the space as used, so IS_FLURRY_OFFER_AVAILABLE answers false until a later
	    	// fetch receives an ad. The put also adds a space that was not yet known, after which
	    	// fetchAd will accept it.
	    	cachedAds.put(offerPlacement, false);
			return true;
		}

		return false;
	}
	
	// ------------------------------------------------------------------------------------------------
	// ---------------------------------------- FlurryAdListener --------------------------------------
	// ------------------------------------------------------------------------------------------------
	
	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type)
	{
		// Always agrees to show the ad, and tells native code at that moment that it is being
		// shown.
		NativeBindings.SendNativeMessage("FLURRY_AD_SHOWN");
		return true;
	}

	@Override
	public void onAdOpened(String adSpace) {}

	@Override
	public void onAdClosed(String adSpace)
	{
		NativeBindings.SendNativeMessage("FLURRY_AD_DISMISS");
	}

	@Override
	public void onAdClicked(String adSpace) {}

	@Override
	public void onApplicationExit(String adSpace)
	{
		// Remove the ad from your layout
		FrameLayout adFrame = new FrameLayout(activity);
        FlurryAds.removeAd(activity, adSpace, adFrame);
	}

	@Override
	public void onRendered(String adSpace) {}

	@Override
	public void onRenderFailed(String adSpace)
	{
		NativeBindings.SendNativeMessage("FLURRY_AD_FAIL");
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {}

	@Override
	public void onVideoCompleted(String adSpace) {}

	@Override
	public void spaceDidReceiveAd(String adSpace)
	{
		// The only place a space becomes available; any space name reported here is stored, even
		// one that start did not seed.
		cachedAds.put(adSpace, true);
	}
}
