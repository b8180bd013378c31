package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK, which is not run here: hears how initialization ends. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
