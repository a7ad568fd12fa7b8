/*
 * Turns each received push broadcast into a system notification: onReceive takes the "alert" text
 * from the intent, and showNotification posts it with the app's name, icon and default sound.
 * Tapping the notification opens the app's launch activity and dismisses the notification. Every
 * notification uses one fixed id, so a new one replaces the previous one instead of stacking.
 */
package com.selvifen.lfy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.easemob.applib.a.a;

public class GCMPushBroadCast extends BroadcastReceiver {

    /**
     * Fetched lazily on first use and then reused by later calls on the same receiver.
     */
    protected NotificationManager notificationManager = null;
    protected static int NOTIFICATION_ID = 0x155;
    protected static int PUSH_REQUEST_CODE = 0x16D;
    
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("info", "gcmpush onreceive");
		String theMessageBundle = intent.getStringExtra("alert");
		showNotification(theMessageBundle, true);
	}
	
	public void showNotification(String message, boolean singleLineMessage) {
		Context appContext = a.o().p();
		if (notificationManager == null) {
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		try {
			String appName = (String) appContext.getPackageManager().getApplicationLabel(
					appContext.getApplicationInfo());// 应用名称
			String packageName = appContext.getApplicationInfo().packageName;
			Uri toneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
			builder.setSmallIcon(appContext.getApplicationInfo().icon)
					.setSound(toneUri)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true);

			Intent notificationIntent  = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
			// The fixed request code together with FLAG_UPDATE_CURRENT reuses one pending intent
			// and updates its extras each time, while FLAG_IMMUTABLE keeps others from changing
			// it.
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, NOTIFICATION_ID,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			builder.setContentTitle(appName);
			builder.setTicker(message);
			builder.setContentText(message);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.getNotification();
			notificationManager.notify(NOTIFICATION_ID, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
}
