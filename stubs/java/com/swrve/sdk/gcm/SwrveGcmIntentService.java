package com.swrve.sdk.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Stand-in for the Swrve push service (a messaging service, not rebuilt): each push (its "text"
 * extra) is posted as a notification with the given icon and title that opens the given activity.
 */
public class SwrveGcmIntentService extends IntentService
{
	private final Class<?> activityClass;
	private final int iconId;
	private final String title;
	
	public SwrveGcmIntentService(Class<?> activityClass, int iconId, String title)
	{
		super("SwrveGcmIntentService");
		this.activityClass = activityClass;
		this.iconId = iconId;
		this.title = title;
	}
	
	@Override
	protected void onHandleIntent(Intent push)
	{
		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("swrve", title, NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, activityClass), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, "swrve")
				.setSmallIcon(iconId)
				.setContentTitle(title)
				.setContentText(push.getStringExtra("text"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		manager.notify(1, notification);
	}
}
