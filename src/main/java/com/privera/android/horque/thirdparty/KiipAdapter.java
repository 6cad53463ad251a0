/*
 * Connects the native layer to Kiip reward moments. start opens a Kiip session, showing any
 * returned poptart through the activity, and installs a content listener that forwards currency
 * rewards to native code. isValid handles INVOKE_KIIP_REWARD by saving a moment and reporting
 * whether a poptart was shown. start and isValid do nothing while init has not set the activity or
 * Kiip has no instance.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;
import android.util.Log;

import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

public class KiipAdapter implements BundleValidator {
	
	HorqueActivity activity = null;
	
	public KiipAdapter() { }
	
	public void init(HorqueActivity a)
	{
		activity = a;
		a.registerValidator(this);
	}
	
	public void start()
	{
		if((activity == null) || (Kiip.getInstance() == null))
			return;

        //
        // Shows the poptart returned when the session starts
        //
		Kiip.getInstance().startSession(new Kiip.Callback()
		{
			@Override
			public void onFinished(Kiip k, Poptart p)
			{
	            // The activity is checked again when the callback runs rather than relying on the
	            // check in start, and the poptart is passed on without a null check.
	            if(activity != null)
	            {
	            	Log.d("Horque", "session callback: onFinished called");
	            	activity.showPoptart(p);
	            }
			}

			@Override
			public void onFailed(Kiip k, Exception e) {}
		});
		
        //
        // Handle content callbacks
        //
		Kiip.OnContentListener listener = new Kiip.OnContentListener()
		{
			@Override
			public void onContent(Kiip k, String transaction, int amount, String receipt, String signature)
			{
				// All four reward fields are forwarded unchanged in one native message.
				NativeBindings.SendNativeMessage("KIIP_CURRENCY_REWARD_RECEIVED", transaction, amount, receipt, signature);
			}
		};
		Kiip.getInstance().setOnContentListener(listener);
	}
	
	public void stop()
	{
		Kiip.getInstance().endSession(null);
	}
	
	public void destroy()
	{
		activity.unregisterValidator(this);
	}
	
	@Override
	public boolean isValid(final Bundle b)
	{
		if((activity == null) || (Kiip.getInstance() == null))
			return false;

        String sMessage = b.getString("what");
		
		if(sMessage.equals("INVOKE_KIIP_REWARD"))
		{
			// The moment id is fixed; arg0 is not sent to Kiip and is only echoed back to native
			// code with the outcome.
			Kiip.getInstance().saveMoment("Football_Test", new Kiip.Callback()
			{
				@Override
				public void onFinished(Kiip k, Poptart p)
				{
					Log.d("Horque", "saveMoment callback: onFinished called");
					// The bundle parameter is final so this callback can still read arg0 when it
					// runs.
					final String achievement = b.getString("arg0");

					boolean bHasAd = (p != null);
					if(bHasAd)
						activity.showPoptart(p);
					
					// Sent for both outcomes, with bHasAd false when no poptart came back;
					// onFailed sends nothing, so native code gets no reply in that case.
					NativeBindings.SendNativeMessage("KIIP_MOMENT_ONFINISHED", bHasAd, achievement);
				}

				@Override
				public void onFailed(Kiip k, Exception e) {}
			});
			
			return true;
		}
		
		return false;
	}
}
