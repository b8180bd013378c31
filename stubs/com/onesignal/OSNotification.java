package com.onesignal;

/** Stand-in for the OneSignal push SDK, which is not served: a received notification, read-only. */
public class OSNotification {
    final String title;
    final String body;

    OSNotification(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(title, body);
    }
}
