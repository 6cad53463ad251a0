/*
 * Creates a Kochava tracker with the host activity and a USD currency in init; start, stop and
 * destroy are empty, so nothing else uses the tracker.
 */
package com.privera.android.horque.thirdparty;

import com.privera.android.horque.HorqueActivity;

public class KochavaTracker {

	private HorqueActivity activity = null;
	private com.kochava.android.tracker.Feature tracker = null;
	
	public KochavaTracker() { }
	
	public void init(HorqueActivity a)
	{
		activity = a;
    	tracker = new com.kochava.android.tracker.Feature(a, "YOUR_KOCHAVA_APP_ID", "USD");
	}
	
	public void start() { }
	
	public void stop() { }
	
	public void destroy() { }
}
