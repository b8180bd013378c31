package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the TopOn (Anythink) ad SDK, which is not served: the views a self-rendered ad was bound to. */
public class ATNativePrepareInfo {
    /**
     * Only the click and close views are ever read; the others are stored but unused.
     */
    private View titleView, descView, iconView, ctaView, mainImageView, adLogoView, adFromView;
    private View closeView, domainView, warningView;
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    private List<View> clickViewList = new ArrayList<>();

    public void setTitleView(View view) { titleView = view; }
    public void setDescView(View view) { descView = view; }
    public void setIconView(View view) { iconView = view; }
    public void setCtaView(View view) { ctaView = view; }
    public void setMainImageView(View view) { mainImageView = view; }
    public void setAdLogoView(View view) { adLogoView = view; }
    public void setAdFromView(View view) { adFromView = view; }
    public void setCloseView(View view) { closeView = view; }
    public void setDomainView(View view) { domainView = view; }
    public void setWarningView(View view) { warningView = view; }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) { choiceViewLayoutParams = params; }
    public void setClickViewList(List<View> views) { clickViewList = views; }

    List<View> getClickViewList() { return clickViewList; }

    View getCloseView() { return closeView; }
}
