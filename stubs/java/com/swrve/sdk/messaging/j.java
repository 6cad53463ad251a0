package com.swrve.sdk.messaging;

/** Stand-in for a Swrve in-app message: its text, its button's custom action, its orientation. */
public class j
{
	public final String text;
	public final String action;
	public final l orientation;
	
	public j(String text, String action, l orientation)
	{
		this.text = text;
		this.action = action;
		this.orientation = orientation;
	}
}
