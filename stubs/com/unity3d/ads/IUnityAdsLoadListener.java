package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK, which is not run here: hears how an ad load ends. */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
