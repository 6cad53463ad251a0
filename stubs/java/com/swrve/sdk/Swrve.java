package com.swrve.sdk;

import android.content.Context;

import com.swrve.sdk.messaging.j;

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
	public final Map<String, j> messages = new HashMap<String, j>();
	public final List<j> shown = new ArrayList<j>();
	public com.swrve.sdk.a.a config;
	public int gameId;
	public String apiKey;
	public String userId;
	public boolean started;
	public boolean resumed;
	
	/** Initialises the SDK for a game. */
	public void a(Context context, int gameId, String apiKey, String userId, com.swrve.sdk.a.a config)
	{
		this.gameId = gameId;
		this.apiKey = apiKey;
		this.userId = userId;
		this.config = config;
	}
	
	/** The message for a trigger key, or null. */
	public j a(String key)
	{
		return messages.get(key);
	}
	
	/** Takes an event with its payload; it is not kept. */
	public void a(String name, Map<String, String> payload)
	{
	}
	
	/** Pause. */
	public void a()
	{
		resumed = false;
	}
	
	/** Start. */
	public void b()
	{
		started = true;
	}
	
	/** Resume. */
	public void c()
	{
		resumed = true;
	}
	
	/** Shut down. */
	public void d()
	{
		started = false;
		resumed = false;
	}
	
	/** The controller that records messages shown. */
	public Swrve e()
	{
		return this;
	}
	
	/** The configuration given at initialisation. */
	public com.swrve.sdk.a.a f()
	{
		return config;
	}
}
