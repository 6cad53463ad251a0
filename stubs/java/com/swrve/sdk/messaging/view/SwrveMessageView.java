package com.swrve.sdk.messaging.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.swrve.sdk.Swrve;
import com.swrve.sdk.messaging.ISwrveCustomButtonListener;
import com.swrve.sdk.messaging.SwrveMessage;

/**
 * Stand-in for a Swrve message view: a button with the message's text; a click removes the view
 * and hands the message's custom action to the listener.
 */
public class SwrveMessageView extends Button
{
	private final SwrveMessage message;
	private final Swrve controller;
	
	SwrveMessageView(Context context, SwrveMessage message, Swrve controller, final ISwrveCustomButtonListener listener)
	{
		super(context);
		this.message = message;
		this.controller = controller;
		setText(message.text);
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				((ViewGroup)getParent()).removeView(SwrveMessageView.this);
				listener.onAction(SwrveMessageView.this.message.action);
			}
		});
	}
	
	/**
	 * The enter and exit animations are ignored in this stub, unlike Swrve's message view, which
	 * plays them.
	 */
	public void setEnterAnimation(int animation)
	{
	}
	
	public void setExitAnimation(int animation)
	{
	}
	
	/** Shows the message now and records it as shown. */
	public void show()
	{
		controller.shown.add(message);
	}
}
