package com.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the OneSignal push SDK, which is not served. A push's arrival is played by
 * receivePush: as the SDK does, it hands the notification to the class that the manifest names in
 * the meta-data com.onesignal.NotificationServiceExtension, which completes it to have it shown.
 */
public class OneSignal {
    public static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    /**
     * The SDK has no such call; its pushes arrive through Firebase Cloud Messaging.
     */
    public static void receivePush(Context context, String title, String body) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(context, new OSNotification(title, body));
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String extension = info.metaData == null ? null : info.metaData.getString(EXTENSION_META_DATA);
        if (extension == null) {
            event.complete(event.getNotification());
            return;
        }
        OSRemoteNotificationReceivedHandler handler = (OSRemoteNotificationReceivedHandler)
                Class.forName(extension).getDeclaredConstructor().newInstance();
        handler.remoteNotificationReceived(context, event);
    }
}
