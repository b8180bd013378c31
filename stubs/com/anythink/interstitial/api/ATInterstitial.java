package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the TopOn (Anythink) ad SDK, which is not served: an interstitial for a placement.
 * Loading readies a test ad at once; showing it logs the show and uses the ad up.
 */
public class ATInterstitial {
    private static final String TAG = "ATInterstitial";
    private final String placementId;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        ready = !TextUtils.isEmpty(placementId);
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Only logs, and ignores the activity; the SDK shows a full-screen ad here.
     */
    public void show(Activity activity) {
        if (ready) {
            ready = false;
            Log.i(TAG, "shown: " + placementId);
        }
    }
}
