package com.swrve.sdk.messaging.view;

import android.content.Context;

import com.swrve.sdk.Swrve;
import com.swrve.sdk.messaging.ISwrveCustomButtonListener;
import com.swrve.sdk.messaging.SwrveMessage;
import com.swrve.sdk.messaging.SwrveOrientation;

/** Stand-in for the Swrve SDK's message view factory: a message has one orientation to show in. */
public final class SwrveMessageViewFactory
{
	private static final SwrveMessageViewFactory factory = new SwrveMessageViewFactory();
	
	public static SwrveMessageViewFactory getInstance()
	{
		return factory;
	}
	
	public SwrveMessageView buildLayout(Context context, SwrveMessage message, SwrveOrientation orientation, Swrve controller, ISwrveCustomButtonListener listener, boolean firstTime, boolean hideToolbar) throws SwrveMessageViewBuildException
	{
		if(message.orientation != orientation)
			throw new SwrveMessageViewBuildException("no " + orientation + " format for the message");
		// The hideToolbar flag is ignored here, unlike Swrve's factory.
		return new SwrveMessageView(context, message, controller, listener);
	}
}
