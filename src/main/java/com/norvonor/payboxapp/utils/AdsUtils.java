package com.norvonor.payboxapp.utils;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.norvonor.payboxapp.R;

/**
 * Loads the TopOn and AppLovin MAX interstitials ahead, and shows one when it is ready.
 */
public class AdsUtils {
    private static ATInterstitial topOnInterstitial;
    private static MaxInterstitialAd maxInterstitialAd;

    public static void loadTopInterstitial(Activity activity) {
        topOnInterstitial = new ATInterstitial(activity, activity.getString(R.string.TopOnInter));
        topOnInterstitial.load();
    }

    public static void showTopOnInterstitital(Activity activity) {
        if (topOnInterstitial != null && topOnInterstitial.isAdReady()) {
            topOnInterstitial.show(activity);
            topOnInterstitial.load();
        }
    }

    public static void LoadApplovinMaxInterstitialAd(Activity activity) {
        maxInterstitialAd = new MaxInterstitialAd(activity.getString(R.string.MaxInter), activity);
        maxInterstitialAd.loadAd();
    }

    public static void ShowApplovinMaxInterstitialAd(Activity activity) {
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            maxInterstitialAd.loadAd();
        }
    }
}
