package me.kiip.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kiip rewards SDK (a rewards service, not rebuilt): a session start and every
 * saved moment answer at once with a poptart, all kept; the content listener is kept for the reward service.
 */
public class Kiip
{
	private static Kiip instance;
	
	public OnContentListener contentListener;
	public final List<Poptart> poptarts = new ArrayList<Poptart>();
	
	public interface Callback
	{
		void onFinished(Kiip kiip, Poptart poptart);
		
		void onFailed(Kiip kiip, Exception exception);
	}
	
	public interface OnContentListener
	{
		void onContent(Kiip kiip, String transaction, int amount, String receipt, String signature);
	}
	
	public static Kiip init(Context context, String appKey, String appSecret)
	{
		// The app key and secret are ignored, and nothing contacts Kiip.
		return new Kiip();
	}
	
	public static void setInstance(Kiip kiip)
	{
		instance = kiip;
	}
	
	public static Kiip getInstance()
	{
		return instance;
	}
	
	public void startSession(Callback callback)
	{
		// Answers at once with a poptart, where Kiip's SDK asks its server and may give none.
		callback.onFinished(this, poptart("session"));
	}
	
	public void endSession(Callback callback)
	{
		if(callback != null)
			callback.onFinished(this, null);
	}
	
	public void saveMoment(String momentId, Callback callback)
	{
		callback.onFinished(this, poptart(momentId));
	}
	
	private Poptart poptart(String moment)
	{
		Poptart poptart = new Poptart(moment);
		poptarts.add(poptart);
		return poptart;
	}
	
	public void setOnContentListener(OnContentListener listener)
	{
		contentListener = listener;
	}
}
