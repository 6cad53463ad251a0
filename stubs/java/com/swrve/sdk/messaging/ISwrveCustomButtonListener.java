package com.swrve.sdk.messaging;

/** Stand-in for the Swrve SDK's custom button action listener. */
public interface ISwrveCustomButtonListener
{
	void onAction(String action);
}
