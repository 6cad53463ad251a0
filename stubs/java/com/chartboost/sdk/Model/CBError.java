package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost ads SDK (not rebuilt): its errors. */
public final class CBError
{
	public enum CBImpressionError
	{
		/**
		 * The SDK's enum has more values.
		 */
		NO_AD_FOUND
	}
}
