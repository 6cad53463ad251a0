package com.swrve.sdk;

/** Stand-in for the Swrve messaging SDK's entry point (not rebuilt): getInstance() is the one SDK object. */
public final class SwrveInstance
{
	private static final Swrve sdk = new Swrve();
	
	public static Swrve getInstance()
	{
		return sdk;
	}
}
