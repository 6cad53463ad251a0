/*
 * Application class that loads the native libraries once in a static block, before onCreate runs.
 * onCreate then sets up the Kiip SDK instance; the Facebook user collection is only stored.
 */
package com.privera.android.horque;

import android.app.Application;

import com.facebook.model.GraphUser;

import java.util.Collection;

import me.kiip.sdk.Kiip;

public class HorqueApplication extends Application
{
	private Collection<GraphUser> graphUsers;
	
	static
	{
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("fmodex");
		System.loadLibrary("fmodevent");
		System.loadLibrary("horque");
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		Kiip.setInstance(Kiip.init(this, "YOUR_KIIP_APP_KEY", "YOUR_KIIP_APP_SECRET"));
		
	}


	public void setGraphUsers(Collection<GraphUser> graphUsers) {
		this.graphUsers = graphUsers;
	}
}
