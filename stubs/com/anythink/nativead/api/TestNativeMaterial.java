/*
 * In this stub every request gets these fixed test values, with only the description naming the
 * placement, whereas the TopOn SDK fills an ad's material from the ad network's response.
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TopOn (Anythink) ad SDK, which is not served: the test ad that a request for a
 * placement loads, self-rendered, with one main image and no views of its own.
 */
public class TestNativeMaterial implements ATNativeMaterial {
    public String title = "Test ad";
    public String descriptionText;
    public String iconImageUrl = "test://icon";
    public String callToActionText = "Open";
    public List<String> imageUrlList = Collections.singletonList("test://main");
    public int mainImageWidth = 1200;
    public int mainImageHeight = 627;
    public String adChoiceIconUrl = "test://adchoice";
    public String adFrom = "Test advertiser";
    public String domain;
    public String warning;

    public TestNativeMaterial(String placementId) {
        descriptionText = "A test ad for placement " + placementId + ".";
    }

    @Override public String getTitle() { return title; }
    @Override public String getDescriptionText() { return descriptionText; }
    @Override public View getAdIconView() { return null; }
    @Override public String getIconImageUrl() { return iconImageUrl; }
    @Override public String getCallToActionText() { return callToActionText; }
    @Override public View getAdMediaView(ViewGroup parent) { return null; }
    @Override public List<String> getImageUrlList() { return imageUrlList; }
    @Override public int getMainImageHeight() { return mainImageHeight; }
    @Override public int getMainImageWidth() { return mainImageWidth; }
    @Override public String getMainImageUrl() { return imageUrlList.isEmpty() ? null : imageUrlList.get(0); }
    @Override public View getAdLogoView() { return null; }
    @Override public String getAdChoiceIconUrl() { return adChoiceIconUrl; }
    @Override public Bitmap getAdLogo() { return null; }
    @Override public String getAdFrom() { return adFrom; }
    @Override public String getDomain() { return domain; }
    @Override public String getWarning() { return warning; }
}
