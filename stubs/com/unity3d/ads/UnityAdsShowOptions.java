package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK, which is not run here: options of a show (none are used). */
public class UnityAdsShowOptions {
}
