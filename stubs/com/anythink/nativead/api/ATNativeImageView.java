package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the TopOn (Anythink) ad SDK, which is not served: an image of an ad. It fetches
 * nothing; an image url shows as a plain solid placeholder, its colour taken from the url.
 */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws a placeholder; the SDK's view downloads the image at this url instead.
     */
    public void setImage(String url) {
        GradientDrawable placeholder = new GradientDrawable();
        float[] hsv = {Math.abs(url.hashCode() % 360), 0.5f, 0.8f};
        placeholder.setColor(Color.HSVToColor(hsv));
        placeholder.setSize(96, 96);
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(placeholder);
    }
}
