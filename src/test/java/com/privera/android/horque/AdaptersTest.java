/*
 * Robolectric tests that send engine requests through HorqueActivity.handleRequest and check what
 * each thirdparty adapter passed on, both to Engine and to fields the SDK classes expose.
 * Engine.results collects posted booleans and Engine.messages collects sent messages, each as a
 * list of the name and its arguments, in order. Requests come from AppStartTest.request, so the
 * arguments keep their Java types.
 */
package com.privera.android.horque;

import static com.privera.android.horque.AppStartTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.games.GamesClient;
import com.privera.android.horque.thirdparty.AndroidSwrveGcmIntentService;
import com.privera.google.free.bigleaguebaseball.R;
import com.swrve.sdk.Swrve;
import com.swrve.sdk.messaging.SwrveMessage;
import com.swrve.sdk.messaging.SwrveOrientation;
import com.swrve.sdk.SwrveInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import horque.engine.Engine;
import me.kiip.sdk.Kiip;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest
{
	ActivityController<HorqueActivity> controller;
	HorqueActivity activity;
	
	@Before
	public void start()
	{
		// setup() runs create, start and resume, so every adapter is initialised and started;
		// Engine is cleared afterwards so that nothing posted during startup counts.
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();
		activity = controller.get();
		Engine.clear();
	}
	
	boolean send(String what, Object... args)
	{
		return activity.handleRequest(request(what, args));
	}
	
	static List<Object> message(Object... parts)
	{
		// The expected form of one Engine.messages entry: the message name followed by its
		// arguments.
		return Arrays.asList(parts);
	}
	
	@Test
	public void chartboostCachesShowsAndClosesOnBackPress()
	{
		assertEquals("placeholder-chartboost-app-id", Chartboost.sharedChartboost().appId);
		assertEquals("placeholder-chartboost-app-sig", Chartboost.sharedChartboost().appSignature);
		// An empty location means the default one, which is now cached; the named location is not
		// cached, so the two answers are true and then false.
		assertTrue(send("CACHE_CHARTBOOST_AD", ""));
		send("IS_CHARTBOOST_AD_AVAILABLE", "");
		send("IS_CHARTBOOST_AD_AVAILABLE", "Default-but-named");
		assertEquals(Arrays.asList(true, false), Engine.results);
		
		send("SHOW_CHARTBOOST_AD", "");
		// The shown ad takes this press, so the activity keeps running.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// The uncached "Level" location cannot be shown and ends in the FAIL entry.
		send("SHOW_CHARTBOOST_AD", "Level");
		assertEquals(Arrays.asList(message("CHARTBOOST_AD_CLOSED"), message("CHARTBOOST_AD_DISMISSED"), message("CHARTBOOST_AD_FAIL")), Engine.messages);
		// With no ad on screen the press falls through to the superclass, which finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void flurryOffersEventsAndDemographics()
	{
		// A shown offer is used up: MOVIE_HOOK answers true before SHOW_FLURRY_OFFER and false
		// after it, and an unknown hook answers false.
		send("IS_FLURRY_OFFER_AVAILABLE", "MOVIE_HOOK");
		send("IS_FLURRY_OFFER_AVAILABLE", "UNKNOWN");
		send("SHOW_FLURRY_OFFER", "MOVIE_HOOK", "team7", "android");
		send("IS_FLURRY_OFFER_AVAILABLE", "MOVIE_HOOK");
		assertEquals(Arrays.asList(true, false, false), Engine.results);
		assertEquals(Arrays.asList(message("FLURRY_AD_SHOWN")), Engine.messages);
		Map<String, String> cookies = new HashMap<String, String>();
		cookies.put("teamid", "team7");
		cookies.put("platform", "android");
		assertEquals(cookies, FlurryAds.userCookies);
		
		// Parameters arrive as key|value pairs split on ';'; a part without '|' is dropped, which
		// leaves level and mode.
		send("LOG_FLURRY_EVENT", "match", "level|3;mode|pro;malformed");
		Map<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		params.put("mode", "pro");
		assertEquals(params, FlurryAgent.eventParams.get(FlurryAgent.eventParams.size() - 1));
		
		// Gender true is stored as 1.
		send("UPDATE_FLURRY_DEMOGRAPHICS", true, 31, "user9");
		assertEquals(1, FlurryAgent.gender);
		assertEquals(31, FlurryAgent.age);
		assertEquals("user9", FlurryAgent.userId);
	}
	
	@Test
	public void googleGamesActsOnlyWhenSignedInAndAboveThresholds()
	{
		GamesClient games = activity.getGamesClient();
		// Before sign-in, achievement updates and screen requests are ignored.
		send("GOOGLE_GAME_SERVICES_UPDATE_ACHIEVEMENT", "early", 1f);
		send("GOOGLE_GAME_SERVICES_SHOW_ACHIEVEMENTS");
		assertTrue(games.achievements.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		
		send("GOOGLE_GAME_SERVICES_SIGN_IN");
		// Only progress 1 unlocks an achievement, so "partial" at 0.99 is left out.
		send("GOOGLE_GAME_SERVICES_UPDATE_ACHIEVEMENT", "partial", 0.99f);
		send("GOOGLE_GAME_SERVICES_UPDATE_ACHIEVEMENT", "done", 1f);
		send("GOOGLE_GAME_SERVICES_SUBMIT_SCORE", "board", 0.5f);
		// The kept score is 12, the float 12.9 truncated to an int; the 0.5 score is not the one
		// that remains.
		send("GOOGLE_GAME_SERVICES_SUBMIT_SCORE", "board", 12.9f);
		assertEquals(Arrays.asList("done"), games.achievements);
		assertEquals(Integer.valueOf(12), games.scores.get("board"));
		
		send("GOOGLE_GAME_SERVICES_SHOW_ACHIEVEMENTS");
		send("GOOGLE_GAME_SERVICES_SHOW_LEADERBOARDS");
		send("GOOGLE_GAME_SERVICES_SHOW_LEADERBOARD", "board");
		// The shadow hands back the most recently started activity first, so the screens come out
		// in reverse order of the requests.
		for(String screen : new String[]{ "leaderboard", "leaderboards", "achievements" })
		{
			Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(screen, started.getStringExtra("screen"));
		}
		send("GOOGLE_GAME_SERVICES_SIGN_OUT");
		send("GOOGLE_GAME_SERVICES_IS_SIGNED_IN");
		// After sign-out the signed-in query posts false, and none of these requests sent a
		// message.
		assertEquals(Arrays.asList(false), Engine.results);
		assertTrue(Engine.messages.isEmpty());
	}
	
	@Test
	public void kiipShowsPoptartsAndForwardsRewards()
	{
		Kiip kiip = Kiip.getInstance();
		// A poptart was already shown while the activity started up.
		assertTrue(kiip.poptarts.get(kiip.poptarts.size() - 1).shown);
		send("INVOKE_KIIP_REWARD", "first-homer");
		assertTrue(kiip.poptarts.get(kiip.poptarts.size() - 1).shown);
		// Simulates the SDK reporting content; the adapter forwards the transaction id, amount,
		// receipt and signature unchanged, after the moment-finished message that carries true and
		// the moment id.
		kiip.contentListener.onContent(kiip, "tx1", 50, "receipt", "signature");
		assertEquals(Arrays.asList(message("KIIP_MOMENT_ONFINISHED", true, "first-homer"),
				message("KIIP_CURRENCY_REWARD_RECEIVED", "tx1", 50, "receipt", "signature")), Engine.messages);
		assertEquals("YOUR_KOCHAVA_APP_ID", com.kochava.android.tracker.Feature.last.appId);
	}
	
	@Test
	public void swrveHoldsOneMessagePerZoneAndShowsItOnce()
	{
		Swrve sdk = SwrveInstance.getInstance();
		send("INIT_SWRVE_SDK", "fb-1");
		// A second init is ignored, so the first user id stays.
		send("INIT_SWRVE_SDK", "fb-2");
		assertEquals(1000, sdk.gameId);
		assertEquals("fb-1", sdk.userId);
		controller.pause().resume();
		assertTrue(sdk.resumed);
		
		// Zone names are matched in any letter case under the client.adzone. prefix; once the
		// adapter has taken a zone's message, it keeps answering true even after the SDK's
		// messages are cleared.
		send("IS_SWRVE_AD_AVAILABLE", "Home");
		sdk.messages.put("client.adzone.home", new SwrveMessage("Sale!", "open_store", SwrveOrientation.Landscape));
		send("IS_SWRVE_AD_AVAILABLE", "Home");
		sdk.messages.clear();
		send("IS_SWRVE_AD_AVAILABLE", "HOME");
		assertEquals(Arrays.asList(false, true, true), Engine.results);
		
		int children = activity.rootLayout.getChildCount();
		// Showing adds one view on top of rootLayout; clicking it removes the view and reports the
		// dismissal plus the message's custom action.
		send("SHOW_SWRVE_AD", "home");
		assertEquals(children + 1, activity.rootLayout.getChildCount());
		View view = activity.rootLayout.getChildAt(children);
		view.performClick();
		assertEquals(children, activity.rootLayout.getChildCount());
		// The first show used up the held message, so this one fails.
		send("SHOW_SWRVE_AD", "home");
		assertEquals(Arrays.asList(message("SWRVE_AD_DISMISSED"), message("SWRVE_CUSTOM_ACTION", "open_store"), message("SWRVE_AD_FAIL")), Engine.messages);
	}
	
	@Test
	public void swrvePushPostsANotificationOpeningTheGame() throws InterruptedException
	{
		Robolectric.buildService(AndroidSwrveGcmIntentService.class).create().get().onStartCommand(new Intent().putExtra("text", "Play now"), 0, 1);
		NotificationManager manager = (NotificationManager)RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted asynchronously, so the loop waits up to 100 × 20 ms = 2 s for
		// it.
		for(int i = 0; i < 100 && shadowOf(manager).size() == 0; i++)
			Thread.sleep(20);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals("MLB Big Stars", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(HorqueActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
