/*
 * Handles each incoming remote push notification by copying it into a mutable form and attaching a
 * builder extender that sets the app's primary color on the notification.
 */
package com.norvonor.payboxapp;

import android.content.Context;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        OSMutableNotification mutableNotification = event.getNotification().mutableCopy();

        // Tint the notification with the app's primary color.
        mutableNotification.setExtender(
                builder -> builder.setColor(context.getResources().getColor(R.color.colorPrimary))
        );

        // Passing the copy to complete makes the tinted version, not the received original, the
        // one that is shown.
        event.complete(mutableNotification);
    }
}
