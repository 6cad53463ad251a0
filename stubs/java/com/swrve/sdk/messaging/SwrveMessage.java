package com.swrve.sdk.messaging;

/** Stand-in for a Swrve in-app message: its text, its button's custom action, its orientation. */
public class SwrveMessage
{
	public final String text;
	public final String action;
	public final SwrveOrientation orientation;
	
	public SwrveMessage(String text, String action, SwrveOrientation orientation)
	{
		this.text = text;
		this.action = action;
		this.orientation = orientation;
	}
}
