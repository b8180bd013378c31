package com.norvonor.payboxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norvonor.payboxapp.data.AppConfig;
import com.norvonor.payboxapp.session.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the start and the tests share: the backend stand-in on AppConfig's port, the app opened
 * through its launcher for a signed-in user, and the backend's answers let land.
 */
final class TestHost {
    private TestHost() {
    }

    static BackendServer startBackend() throws IOException {
        return new BackendServer(URI.create(AppConfig.BASE_URL).getPort(), BackendServer.DATA);
    }

    /** Stores the user as the sign-in screen does, starts the launcher activity and waits for its profile and rates. */
    static Activity open(String username) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_ID, "1")
                .putString(SessionManager.KEY_USERNAME, username)
                .putString(SessionManager.KEY_PASSWORD, "secret")
                .commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitFor(() -> activity.findViewById(R.id.statusTextView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.rightTextView).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
