package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry analytics (not rebuilt): keeps the demographics and, in order, each logged
 * event's parameters.
 */
public final class FlurryAgent
{
	public static final List<Map<String, String>> eventParams = new ArrayList<Map<String, String>>();
	public static byte gender = -1;
	public static int age;
	public static String userId;
	
	public static void onStartSession(Context context, String apiKey)
	{
	}
	
	public static void onEndSession(Context context)
	{
	}
	
	/**
	 * eventName is dropped and only a copy of the parameters is kept, while Flurry logs both.
	 */
	public static void logEvent(String eventName, Map<String, String> parameters)
	{
		eventParams.add(new HashMap<String, String>(parameters));
	}
	
	public static void setGender(byte value)
	{
		gender = value;
	}
	
	public static void setAge(int value)
	{
		age = value;
	}
	
	public static void setUserId(String value)
	{
		userId = value;
	}
}
