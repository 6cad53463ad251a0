package com.swrve.sdk;

import android.content.Context;

import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.messaging.SwrveMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Swrve messaging SDK (a messaging service, not rebuilt). It has no campaigns: a
 * message for a key is there only when put into messages. Messages shown and the lifecycle
 * state are kept.
 */
public final class Swrve
{
	public final Map<String, SwrveMessage> messages = new HashMap<String, SwrveMessage>();
	public final List<SwrveMessage> shown = new ArrayList<SwrveMessage>();
	public SwrveConfig config;
	public int gameId;
	public String userId;
	public boolean resumed;
	
	/** Initialises the SDK for a game. */
	public void onCreate(Context context, int gameId, String apiKey, String userId, SwrveConfig config)
	{
		// The context and API key are ignored, and nothing connects to Swrve, unlike the real
		// SDK's onCreate, which starts the SDK.
		this.gameId = gameId;
		this.userId = userId;
		this.config = config;
	}
	
	/** The message for a trigger key, or null. */
	public SwrveMessage getMessageForEvent(String key)
	{
		return messages.get(key);
	}
	
	/** Takes an event with its payload; it is not kept. */
	public void event(String name, Map<String, String> payload)
	{
	}
	
	/** Pause. */
	public void onPause()
	{
		resumed = false;
	}
	
	/** Start. */
	public void onStart()
	{
	}
	
	/** Resume. */
	public void onResume()
	{
		resumed = true;
	}
	
	/** Shut down. */
	public void onDestroy()
	{
		resumed = false;
	}
	
	/** The controller that records messages shown. */
	public Swrve getMessageController()
	{
		return this;
	}
	
	/** The configuration given at initialisation. */
	public SwrveConfig getConfig()
	{
		return config;
	}
}
