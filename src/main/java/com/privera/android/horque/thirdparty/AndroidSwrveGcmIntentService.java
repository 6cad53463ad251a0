/*
 * Configures the Swrve GCM intent service by passing the host activity class, an icon drawable and
 * a fixed display string to its superclass constructor.
 */
package com.privera.android.horque.thirdparty;

import com.privera.android.horque.HorqueActivity;
import com.privera.google.free.bigleaguebaseball.R;
import com.swrve.sdk.gcm.SwrveGcmIntentService;

public class AndroidSwrveGcmIntentService extends SwrveGcmIntentService {

    public AndroidSwrveGcmIntentService() {
         super(HorqueActivity.class, R.drawable.icon, "MLB Big Stars");
    }

}
