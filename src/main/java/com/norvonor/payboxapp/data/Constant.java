package com.norvonor.payboxapp.data;

public class Constant {
    /** Sent with every backend call; the backend answers only requests that carry it. */
    public static final String ACCESS_KEY = "cw-5d1f8a92";
    /** Submits since the last interstitial. */
    public static int AD_COUNT = 0;
    /** An interstitial is shown on every AD_COUNT_SHOW-th submit. */
    public static final int AD_COUNT_SHOW = 3;
}
