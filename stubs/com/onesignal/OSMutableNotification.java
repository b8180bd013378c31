package com.onesignal;

import androidx.core.app.NotificationCompat;

/** Stand-in for the OneSignal push SDK, which is not served: a notification the app may change. */
public class OSMutableNotification extends OSNotification {
    NotificationCompat.Extender extender;

    OSMutableNotification(String title, String body) {
        super(title, body);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
