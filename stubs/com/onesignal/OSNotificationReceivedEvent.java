package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for the OneSignal push SDK, which is not served: a push that has arrived. complete
 * builds the notification it is given, with that notification's extender, and posts it;
 * complete(null) shows nothing.
 */
public class OSNotificationReceivedEvent {
    static final String CHANNEL_ID = "push";
    private static int nextId = 1;
    private final Context context;
    private final OSNotification notification;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification shown) {
        if (shown == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // This stub posts the notification on one fixed channel with a stock system icon and ids
        // counted up from 1, whereas the OneSignal SDK picks the channel, icon and id itself.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(shown.title)
                .setContentText(shown.body)
                .setAutoCancel(true);
        if (shown instanceof OSMutableNotification && ((OSMutableNotification) shown).extender != null) {
            builder.extend(((OSMutableNotification) shown).extender);
        }
        manager.notify(nextId++, builder.build());
    }
}
