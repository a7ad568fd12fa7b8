/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/** The new-message notifier: a status-bar notification, then sound and vibration as the settings say. */
public class b {
    /** What the app puts in a notification. */
    public interface a {
        String a(EMMessage message);

        int b(EMMessage message);

        String c(EMMessage message);

        String a(EMMessage message, int fromUsersNum, int messageNum);

        Intent d(EMMessage message);
    }

    public static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "chat";

    protected Context j;
    private a provider;
    private long lastAlert;

    public void a(Context context, a provider) {
        j = context;
        this.provider = provider;
    }

    public synchronized void a(EMMessage message) {
        a(message, false);
        b(message);
    }

    public void a(EMMessage message, boolean isForeground) {
        e model = com.easemob.applib.a.a.o().n();
        if (message == null || (model != null && !model.g())) {
            return;
        }
        NotificationManager manager = (NotificationManager) j.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        String title = provider == null ? null : provider.a(message);
        int icon = provider == null ? 0 : provider.b(message);
        String ticker = provider == null ? null : provider.c(message);
        // Here the latest-text callback always gets one sender and one message. The helper
        // library's notifier passes its running counts of senders and messages instead.
        String text = provider == null ? null : provider.a(message, 1, 1);
        Intent intent = provider == null ? null : provider.d(message);
        if (intent == null) {
            intent = j.getPackageManager().getLaunchIntentForPackage(j.getPackageName());
        }
        Notification.Builder builder = new Notification.Builder(j, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : j.getApplicationInfo().loadLabel(j.getPackageManager()))
                .setTicker(ticker)
                .setContentText(text != null ? text : ticker)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(j, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /** Vibrates and plays the notification tone, at most once a second; a null message is allowed. */
    public void b(EMMessage message) {
        e model = com.easemob.applib.a.a.o().n();
        if (model != null && !model.g()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastAlert < 1000) {
            return;
        }
        lastAlert = now;
        if (model == null || model.i()) {
            Vibrator vibrator = (Vibrator) j.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (model == null || model.h()) {
            Ringtone tone = RingtoneManager.getRingtone(j, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) {
                tone.play();
            }
        }
    }

    public void notifyNewMessage(EMMessage message) {
        b(message);
    }
}
