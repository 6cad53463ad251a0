package com.swrve.sdk.config;

/** Stand-in for the Swrve SDK's configuration: an id limit, whether messages hide the toolbar, the push sender id. */
public class SwrveConfig
{
	long maxId;
	boolean hideToolbar;
	String senderId;
	
	public void a(long maxId)
	{
		this.maxId = maxId;
	}
	
	public void a(boolean hideToolbar)
	{
		this.hideToolbar = hideToolbar;
	}
	
	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}
	
	/** Whether message views hide the toolbar. */
	public boolean s()
	{
		return hideToolbar;
	}
}
