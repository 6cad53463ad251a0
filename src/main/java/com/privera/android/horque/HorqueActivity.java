/*
 * Acts as the single host activity. onCreate publishes it through a static reference, puts a
 * FrameLayout root on screen and builds the GamesClient, and every adapter is then initialised and
 * moved through the matching lifecycle calls. Engine requests arrive as Bundles in handleRequest
 * and are offered to the registered validators, and the first one to claim a request wins. Callers
 * of getInstance, handleRequest and the sign-in methods rely on onCreate having run, since
 * instance and gamesClient are null before it.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.games.GamesClient;
import com.privera.android.horque.thirdparty.ChartboostAdapter;
import com.privera.android.horque.thirdparty.FlurryAdapter;
import com.privera.android.horque.thirdparty.GoogleGamesAdapter;
import com.privera.android.horque.thirdparty.KiipAdapter;
import com.privera.android.horque.thirdparty.KochavaTracker;
import com.privera.android.horque.thirdparty.SwrveAdapter;
import com.privera.android.horque.thirdparty.TordemexAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kiip.sdk.Poptart;

/**
 * The launcher. Hosts the engine's views in rootLayout, drives the thirdparty adapters through its
 * own lifecycle and offers every request Bundle from the engine to the registered validators.
 */
public class HorqueActivity extends Activity
{
	/**
	 * Set in onCreate, so it refers to the most recently created activity.
	 */
	private static HorqueActivity instance;
	
	/**
	 * Holds every engine view; showing a Swrve message adds a child here and a click removes it,
	 * as AdaptersTest checks.
	 */
	public ViewGroup rootLayout;
	
	/**
	 * handleRequest tries validators in registration order; a validator added twice is tried
	 * twice.
	 */
	private final List<BundleValidator> validators = new ArrayList<BundleValidator>();
	private GamesClient gamesClient;
	
	private final ChartboostAdapter chartboost = new ChartboostAdapter();
	private final FlurryAdapter flurry = new FlurryAdapter();
	private final GoogleGamesAdapter googleGames = new GoogleGamesAdapter();
	private final KiipAdapter kiip = new KiipAdapter();
	private final KochavaTracker kochava = new KochavaTracker();
	private final SwrveAdapter swrve = new SwrveAdapter();
	private final TordemexAdapter tordemex = new TordemexAdapter();
	
	public static HorqueActivity getInstance()
	{
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		gamesClient = new GamesClient(this);
		
		chartboost.init(this);
		flurry.init(this);
		googleGames.init(this);
		kiip.init(this);
		kochava.init(this);
		swrve.init(this);
		tordemex.init(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		chartboost.start();
		flurry.start();
		kiip.start();
		kochava.start();
		swrve.start();
		tordemex.start();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		swrve.resume();
	}
	
	@Override
	protected void onPause()
	{
		swrve.pause();
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		chartboost.stop();
		flurry.stop();
		kiip.stop();
		kochava.stop();
		tordemex.stop();
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		chartboost.destroy();
		flurry.destroy();
		googleGames.destroy();
		kiip.destroy();
		kochava.destroy();
		swrve.destroy();
		tordemex.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// A shown interstitial takes the back press first.
		if(!chartboost.onBackPressed())
		{
			super.onBackPressed();
		}
	}
	
	public void registerValidator(BundleValidator validator)
	{
		validators.add(validator);
	}
	
	public void unregisterValidator(BundleValidator validator)
	{
		// List.remove drops only the first matching entry, so a validator registered twice stays
		// registered once.
		validators.remove(validator);
	}
	
	/**
	 * The engine's request entry: the Bundle ("what", "arg0", ...) goes to each validator in turn
	 * until one claims it. Returns whether one did.
	 */
	public boolean handleRequest(Bundle request)
	{
		// Iterating over a copy lets a validator register or unregister during dispatch without a
		// ConcurrentModificationException; such changes apply from the next request.
		for(BundleValidator validator : new ArrayList<BundleValidator>(validators))
		{
			if(validator.isValid(request))
			{
				// Stops at the first claimant, so later validators never see a request that is
				// already handled.
				return true;
			}
		}
		return false;
	}
	
	public void beginSignIn()
	{
		gamesClient.connect();
	}
	
	public void disconnectIfConnected()
	{
		// Skips the disconnect when not connected, for example a sign-out before any sign-in.
		if(gamesClient.isConnected())
		{
			gamesClient.disconnect();
		}
	}
	
	public GamesClient getGamesClient()
	{
		return gamesClient;
	}
	
	public void showPoptart(Poptart poptart)
	{
		// A null poptart is ignored.
		if(poptart != null)
		{
			poptart.show(this);
		}
	}
}
