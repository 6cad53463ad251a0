/*
 * Translates native Google Play Games commands into calls on the host activity and its games
 * client. After init registers the validator, isValid matches the 'what' string. Sign-in and
 * sign-out are delegated to the activity, and the remaining commands use getGamesClient() for
 * achievements, scores and the standard UI screens. Each recognized command returns true whether
 * or not anything was done.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;

import com.privera.android.horque.BundleValidator;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.NativeBindings;

public class GoogleGamesAdapter implements BundleValidator {
	
	private HorqueActivity activity = null;
	
	public GoogleGamesAdapter() { }
	
	public void init(HorqueActivity a)
	{
		activity = a;
		a.registerValidator(this);
	}
	
	public void destroy()
	{
		activity.unregisterValidator(this);
	}
	
	@Override
	public boolean isValid(Bundle b)
	{
        String sMessage = b.getString("what");
		
		if(sMessage.equals("GOOGLE_GAME_SERVICES_SIGN_IN"))
		{
			activity.beginSignIn();
			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_SIGN_OUT"))
		{
			activity.disconnectIfConnected();
			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_IS_SIGNED_IN"))
		{
			// Every branch after sign-in and sign-out first checks this same isConnected() result and
			// does nothing when it is false. It still returns true, so the message counts as handled.
			NativeBindings.PostNativeResult(activity.getGamesClient().isConnected());
			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_UPDATE_ACHIEVEMENT"))
		{
			if(activity.getGamesClient().isConnected())
			{
		        float percent = b.getFloat("arg1");
		        
				// arg1 is treated as a completion fraction: 1.0 or more unlocks the achievement
				// named by arg0, while 0.5 does nothing, so partial progress is never reported.
				if(percent >= 1.f)
				{
			        String achievement_id = b.getString("arg0");
					activity.getGamesClient().unlockAchievement(achievement_id);
				}
			}

			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_SUBMIT_SCORE"))
		{
			if(activity.getGamesClient().isConnected())
			{
		        float score = b.getFloat("arg1");

		        // Scores below 1 are dropped, and the rest are truncated to int, so 42.9 submits
		        // 42.
		        if(score >= 1.f)
		        {
			        String leaderboard_id = b.getString("arg0");
	
					activity.getGamesClient().submitScore(leaderboard_id, (int)score);
		        }
			}

			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_SHOW_ACHIEVEMENTS"))
		{
			if(activity.getGamesClient().isConnected())
			{
				// Request code 0 is used for every screen this adapter opens, so results cannot be
				// told apart by their request code.
				activity.startActivityForResult(
						activity.getGamesClient().getAchievementsIntent(), 0);
			}

			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_SHOW_LEADERBOARDS"))
		{
			if(activity.getGamesClient().isConnected())
			{
				activity.startActivityForResult(
						activity.getGamesClient().getAllLeaderboardsIntent(), 0);
			}
			
			return true;
		}
		else if(sMessage.equals("GOOGLE_GAME_SERVICES_SHOW_LEADERBOARD"))
		{
			if(activity.getGamesClient().isConnected())
			{
				String leaderboard_id = b.getString("arg0");
				activity.startActivityForResult(
						activity.getGamesClient().getLeaderboardIntent(leaderboard_id), 0);
			}

			return true;
		}
		
		return false;
	}
}
