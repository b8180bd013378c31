package com.applovin.mediation.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX ad SDK, which is not run here: an interstitial for an ad unit.
 * Loading readies a test ad at once; showing it logs the show and uses the ad up.
 */
public class MaxInterstitialAd {
    private static final String TAG = "MaxInterstitialAd";
    private final String adUnitId;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        ready = !TextUtils.isEmpty(adUnitId);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Only logs; MAX shows a full-screen ad here.
     */
    public void showAd() {
        if (ready) {
            ready = false;
            Log.i(TAG, "shown: " + adUnitId);
        }
    }
}
