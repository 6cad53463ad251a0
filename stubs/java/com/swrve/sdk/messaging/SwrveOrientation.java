package com.swrve.sdk.messaging;

/** Stand-in for the Swrve SDK's message orientations. */
public enum SwrveOrientation
{
	Landscape, Portrait
}
