package com.norvonor.payboxapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceExtensionTest {

    @Test
    public void pushIsShownInPrimaryColor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OneSignal.receivePush(context, "Bonus", "Double coins today");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getColor(R.color.colorPrimary), notification.color);
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
