/*
 * Holds three AdMob identifier strings as interface constants: APP_ID, BANNER_ID and INTER_ID.
 */
package com.norvonor.payboxapp.utils;

public interface AdmobID {
    String APP_ID = "ca-app-pub-3940256099942544~3347511713";
    String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    String INTER_ID = "ca-app-pub-3940256099942544/1033173712";
}
