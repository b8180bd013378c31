package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

/** Stand-in for the TopOn (Anythink) ad SDK, which is not served: one loaded native ad. */
public class NativeAd {
    private final ATNativeMaterial material;
    private final ATAdInfo adInfo;
    private ATNativeEventListener listener;

    NativeAd(ATNativeMaterial material, ATAdInfo adInfo) {
        this.material = material;
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** The test ad is self-rendered by the app. */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /** Puts the app's self-rendered view into the ad view, unless it is in it already. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null && selfRenderView.getParent() != view) {
            if (selfRenderView.getParent() != null) {
                ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
            }
            view.addView(selfRenderView);
        }
    }

    /** Counts the impression and makes the bound click views report clicks; the close view hides the ad. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        // Reports the impression at once; the SDK waits until the ad view is on screen.
        if (listener != null) {
            listener.onAdImpressed(view, adInfo);
        }
        if (prepareInfo == null) {
            return;
        }
        for (View clickView : prepareInfo.getClickViewList()) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(view, adInfo);
                }
            });
        }
        if (prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> view.setVisibility(View.GONE));
        }
    }

    public void destory() {
        listener = null;
    }
}
