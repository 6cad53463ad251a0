package com.flurry.android;

/** Stand-in for the Flurry ads SDK (not rebuilt): ad sizes. */
public enum FlurryAdSize
{
	/**
	 * Flurry also has banner sizes.
	 */
	FULLSCREEN
}
