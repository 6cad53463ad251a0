package me.kiip.sdk;

import android.content.Context;

/** Stand-in for a Kiip reward notice (a rewards service, not rebuilt): showing it marks it shown. */
public class Poptart
{
	public final String moment;
	public boolean shown;
	
	public Poptart(String moment)
	{
		this.moment = moment;
	}
	
	public void show(Context context)
	{
		// Only marks it shown; nothing is displayed, unlike Kiip's.
		shown = true;
	}
}
