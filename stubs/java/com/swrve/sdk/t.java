package com.swrve.sdk;

/** Stand-in for the Swrve messaging SDK's entry point (not rebuilt): a() is the one SDK object. */
public final class t
{
	private static final Swrve sdk = new Swrve();
	
	public static Swrve a()
	{
		return sdk;
	}
}
