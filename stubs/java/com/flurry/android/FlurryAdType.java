package com.flurry.android;

/** Stand-in for the Flurry ads SDK (not rebuilt): ad types. */
public enum FlurryAdType
{
	/**
	 * Flurry also has banner and video types.
	 */
	WEB_TAKEOVER
}
