/*
 * Opens a Tordemex session on each start and ends it on stop, and after each session start sends
 * the app id and the current session key to native code. It registers as a validator but handles
 * no messages.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;

import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;
import com.tordemex.Tordemex;

public class TordemexAdapter implements BundleValidator {
	
    private HorqueActivity activity = null;
    private boolean started = false;

    public TordemexAdapter() { }

    public void init(HorqueActivity a)
    {
        activity = a;
        a.registerValidator(this);
    }

    public void start()
    {
        String tordemex_id = NativeBindings.GetThirdpartyId("TORDEMEX_APP_ID");
        // startSession runs before getSessionKey is read for the message below.
        Tordemex.startSession(tordemex_id, activity, "production");
        
        // Runs on every start and sends the app id together with the session key.
        NativeBindings.SendNativeMessage("TORDEMEX_UPDATE_KEYS", tordemex_id, Tordemex.getSessionKey());

        // Only done on the first start
        if(!started)
        {
            started = true;
            // started lasts only as long as this object, so a new adapter instance calls
            // setDeviceInfo again on its first start.
            Tordemex.setDeviceInfo(null);
        }
    }

    public void stop()
    {
        Tordemex.endSession();
    }

    public void destroy()
    {
        activity.unregisterValidator(this);
    }

    @Override
    public boolean isValid(Bundle b)
    {
        String sMessage = b.getString("what");
        // Returns false for every bundle, so no message is handled here.
        return false;
    }
}
