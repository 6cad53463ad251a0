/*
 * Checks the start-up wiring: the application class, the static activity reference, the content
 * root and request routing through the validators.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import horque.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	/**
	 * Builds a request Bundle from "what" plus arg0, arg1 and so on, each typed by its argument's
	 * class. Anything that is not a String, Float or Integer is cast to Boolean, so another type
	 * throws ClassCastException and null fails on unboxing. For example, request("X", "a", 2f)
	 * gives what X, arg0 "a" and the float arg1 2.0.
	 */
	static Bundle request(String what, Object... args)
	{
		Bundle b = new Bundle();
		b.putString("what", what);
		for(int i = 0; i < args.length; i++)
		{
			if(args[i] instanceof String) b.putString("arg" + i, (String)args[i]);
			else if(args[i] instanceof Float) b.putFloat("arg" + i, (Float)args[i]);
			else if(args[i] instanceof Integer) b.putInt("arg" + i, (Integer)args[i]);
			else b.putBoolean("arg" + i, (Boolean)args[i]);
		}
		return b;
	}
	
	@Test
	public void startsAndRoutesEngineRequests()
	{
		Engine.clear();
		assertTrue(RuntimeEnvironment.getApplication() instanceof HorqueApplication);
		HorqueActivity activity = Robolectric.buildActivity(HorqueActivity.class).setup().get();
		assertSame(activity, HorqueActivity.getInstance());
		assertSame(activity.rootLayout, ((android.view.ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
		
		// The signed-in query is claimed both times and posts false before sign-in and true after
		// it.
		assertTrue(activity.handleRequest(request("GOOGLE_GAME_SERVICES_IS_SIGNED_IN")));
		assertTrue(activity.handleRequest(request("GOOGLE_GAME_SERVICES_SIGN_IN")));
		assertTrue(activity.handleRequest(request("GOOGLE_GAME_SERVICES_IS_SIGNED_IN")));
		assertEquals(Arrays.asList(false, true), Engine.results);
		// No validator claims an unknown name, so handleRequest returns false.
		assertFalse(activity.handleRequest(request("NO_SUCH_REQUEST")));
	}
}
