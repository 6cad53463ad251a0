package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play Games client (a sign-in service, not rebuilt): connect signs in at
 * once; it keeps unlocked achievements and best scores, and its screens are Intents naming what they
 * show.
 */
public class GamesClient
{
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW";
	
	private final Context context;
	private boolean connected;
	public final List<String> achievements = new ArrayList<String>();
	public final Map<String, Integer> scores = new HashMap<String, Integer>();
	
	public GamesClient(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Connects at once and calls no listener, whereas the real client connects asynchronously and
	 * reports through its connection callbacks.
	 */
	public void connect()
	{
		connected = true;
	}
	
	public void disconnect()
	{
		connected = false;
	}
	
	public boolean isConnected()
	{
		return connected;
	}
	
	/** Unlocks an achievement. */
	public void unlockAchievement(String achievementId)
	{
		if(!achievements.contains(achievementId))
			achievements.add(achievementId);
	}
	
	/** Submits a score; the board keeps the best. */
	public void submitScore(String leaderboardId, int score)
	{
		Integer best = scores.get(leaderboardId);
		if(best == null || score > best)
			scores.put(leaderboardId, score);
	}
	
	/** The achievements screen. */
	public Intent getAchievementsIntent()
	{
		return screen("achievements");
	}
	
	/** The leaderboards screen. */
	public Intent getAllLeaderboardsIntent()
	{
		return screen("leaderboards");
	}
	
	/** One leaderboard's screen. */
	public Intent getLeaderboardIntent(String leaderboardId)
	{
		return screen("leaderboard").putExtra("leaderboard", leaderboardId);
	}
	
	private Intent screen(String name)
	{
		return new Intent(ACTION_SHOW).setPackage(context.getPackageName()).putExtra("screen", name);
	}
}
