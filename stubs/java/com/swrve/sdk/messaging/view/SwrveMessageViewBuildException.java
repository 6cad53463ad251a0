package com.swrve.sdk.messaging.view;

/** Stand-in for the Swrve SDK's error when a message view can't be built. */
public class SwrveMessageViewBuildException extends Exception
{
	public SwrveMessageViewBuildException(String message)
	{
		super(message);
	}
}
