package com.swrve.sdk.messaging.view;

import android.content.Context;

import com.swrve.sdk.Swrve;
import com.swrve.sdk.messaging.a;
import com.swrve.sdk.messaging.j;
import com.swrve.sdk.messaging.l;

/** Stand-in for the Swrve SDK's message view factory: a message has one orientation to show in. */
public final class d
{
	private static final d factory = new d();
	
	public static d a()
	{
		return factory;
	}
	
	public SwrveMessageView a(Context context, j message, l orientation, Swrve controller, a listener, boolean firstTime, boolean hideToolbar) throws c
	{
		if(message.orientation != orientation)
			throw new c("no " + orientation + " format for the message");
		return new SwrveMessageView(context, message, controller, listener);
	}
}
