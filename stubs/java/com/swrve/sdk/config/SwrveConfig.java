package com.swrve.sdk.config;

/** Stand-in for the Swrve SDK's configuration: of its settings only whether messages hide the toolbar is kept. */
public class SwrveConfig
{
	boolean hideToolbar;
	
	public void a(long maxId)
	{
	}
	
	public void a(boolean hideToolbar)
	{
		this.hideToolbar = hideToolbar;
	}
	
	/**
	 * Unlike Swrve's config, this stub drops the sender id.
	 */
	public void setSenderId(String senderId)
	{
	}
	
	/** Whether message views hide the toolbar. */
	public boolean s()
	{
		return hideToolbar;
	}
}
