/*
 * Drives Swrve in-app messages that are used as ads in named zones. A zone name becomes an event
 * key, and isAdAvailable asks Swrve for a message for that key, caching it in adMessages and
 * raising the event. showAd then takes the cached message out and builds a landscape view on the
 * activity's root layout, sending SWRVE_AD_FAIL if it cannot. The SDK is started only by the
 * INIT_SWRVE_SDK message, and resume, pause and start forward to Swrve only after that, while
 * destroy calls onDestroy regardless.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;
import com.swrve.sdk.SwrveInstance;
import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.messaging.ISwrveCustomButtonListener;
import com.swrve.sdk.messaging.SwrveMessage;
import com.swrve.sdk.messaging.SwrveOrientation;
import com.swrve.sdk.messaging.view.SwrveMessageView;
import com.swrve.sdk.messaging.view.SwrveMessageViewBuildException;
import com.swrve.sdk.messaging.view.SwrveMessageViewFactory;

import java.util.HashMap;
import java.util.Map;

public class SwrveAdapter implements BundleValidator {

    private HorqueActivity activity = null;
    private boolean initialized = false;
    /**
     * Holds at most one prepared message per zone key; showAd removes a message as it takes it, so
     * each prepared message is shown at most once.
     */
    private Map<String, SwrveMessage> adMessages = new HashMap<String, SwrveMessage>();

    public void init(HorqueActivity a)
    {
        activity = a;
        a.registerValidator(this);
    }
    
    public void destroy()
    {
        activity.unregisterValidator(this);
        SwrveInstance.getInstance().onDestroy();
    }
    
    public void resume()
    {
    	if (initialized) {
    		SwrveInstance.getInstance().onResume();
    	}
    }
    
    public void pause()
    {
    	if (initialized) {
    		SwrveInstance.getInstance().onPause();
    	}
    }
    
    public void start() {
    	if (initialized) {
    		SwrveInstance.getInstance().onStart();
    	}
    }

    public void initSdk(String userId)
    {
    	SwrveConfig config = new SwrveConfig();
    	// Guarded so a repeated INIT_SWRVE_SDK does nothing; later calls, even with a different
    	// user id, are ignored here.
    	if(!initialized) {
	    	config.a(Long.MAX_VALUE);
	    	config.a(true);
	        config.setSenderId("YOUR_GCM_SENDER_ID");
	    	
	        // The game id must be numeric text; otherwise parseInt throws NumberFormatException
	        // before initialized is set.
	        int sid = Integer.parseInt(NativeBindings.GetThirdpartyId("SWRVE_GAME_ID"));
    		String key = NativeBindings.GetThirdpartyId("SWRVE_API_KEY");
    		
    		SwrveInstance.getInstance().onCreate(activity.getApplicationContext(), sid, key, userId, config);
    		// Set only after onCreate returns, so resume, pause and start stay inactive if setup
    		// throws.
    		initialized = true;
    	}
    }

    public void showAd(String zone)
    {
    	String adKey = toAdZoneKey(zone);
    	// remove both reads and consumes the cached message, so a second showAd for the same zone
    	// fails unless isAdAvailable has prepared another one.
    	SwrveMessage m = adMessages.remove(adKey);
    	
    	// A zone that was never prepared and a view that could not be built both lead to the same
    	// failure message.
    	if (m == null || !showMessage(m, true)) {
    		NativeBindings.SendNativeMessage("SWRVE_AD_FAIL");
    	}
    }

    public boolean showMessage(SwrveMessage m, final boolean immediate)
    {
        SwrveMessageView view = null;
        // A build failure is only logged, leaving view null so the method returns false.
        try {
        	view = SwrveMessageViewFactory.getInstance().buildLayout(activity.getApplicationContext(), m, SwrveOrientation.Landscape, SwrveInstance.getInstance().getMessageController(),
	            new ISwrveCustomButtonListener()
	            {
	                @Override
	                public void onAction(String action)
	                {
	                	// Any custom button press is reported first as a dismissal and then with
	                	// its action string.
	                	NativeBindings.SendNativeMessage("SWRVE_AD_DISMISSED");
	                	
	                    Log.d("Horque", "<<< SWRVE >>> AndroidSwrve.CustomAction " + action);
	                    NativeBindings.SendNativeMessage("SWRVE_CUSTOM_ACTION", action);
	                }
	
	            }, true, SwrveInstance.getInstance().getConfig().s()
	        );
        } catch (SwrveMessageViewBuildException e1)
        {
        	Log.d("Horque", "<<< SWRVE >>> AndroidSwrve.Exception: " + e1);
        }
        
        if(view != null)
        {
            ViewGroup parentView = activity.rootLayout;
            // With immediate true the view gets fade animations and show() before being added;
            // with false it is added to the layout without them. showAd always passes true.
            if(immediate)
            {
	        	view.setEnterAnimation(android.R.anim.fade_in);
	        	view.setExitAnimation(android.R.anim.fade_out);
	        	view.show();
            }
        	
            parentView.addView(view);
            return true;
        }
        
        return false;
    }
    
    public boolean isAdAvailable(String zone)
    {
    	// Starts as true so a zone that is already cached answers true without asking Swrve again.
    	boolean result = true;
    	String adKey = toAdZoneKey(zone);
    	
    	// Example: zone "Shop" gives key client.adzone.shop. If nothing is cached under it, Swrve
    	// is asked, a non-null message is cached, and the event is sent whether or not a message
    	// was found.
    	if(!adMessages.containsKey(adKey)) {
    		SwrveMessage m = SwrveInstance.getInstance().getMessageForEvent(adKey);
	    	if(m == null)
	    		result = false;
	    	
	    	if(result)
	    		adMessages.put(adKey, m);
	    	
	    	SwrveInstance.getInstance().event(adKey, null);
    	}

    	return result;
    }
    
    private String toAdZoneKey(String zone) {
    	// Lower-casing makes zone names case-insensitive, so "Shop" and "SHOP" share one cache
    	// entry.
    	return ("Client.AdZone." + zone).toLowerCase();
    }

    @Override
    public boolean isValid(Bundle b)
    {
        // Every recognized message returns true, including IS_SWRVE_AD_AVAILABLE, which also posts
        // its boolean result.
        boolean result = true;
        String sMessage = b.getString("what");
        
        if(sMessage.equals("INIT_SWRVE_SDK")) {
            String fbUserId = b.getString("arg0");
            initSdk(fbUserId);
        }
        else if(sMessage.equals("IS_SWRVE_AD_AVAILABLE")) {
            String zone = b.getString("arg0");
            boolean isAdAvailable = isAdAvailable(zone);
			NativeBindings.PostNativeResult(isAdAvailable);
        } 
        else if(sMessage.equals("SHOW_SWRVE_AD")) {
            String zone = b.getString("arg0");
            showAd(zone);
        } 
        else {
        	result = false;
        }

        return result;
    }
}
