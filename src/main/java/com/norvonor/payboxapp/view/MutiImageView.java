package com.norvonor.payboxapp.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;

import java.util.List;

/**
 * Shows a native ad's several images side by side.
 */
public class MutiImageView extends LinearLayout {

    public MutiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** width and height are the size of one image as the ad gives it, 0 when unknown. */
    public void setImageList(List<String> imageList, int width, int height) {
        removeAllViews();
        int itemWidth = getResources().getDisplayMetrics().widthPixels / imageList.size();
        int itemHeight = width > 0 && height > 0 ? itemWidth * height / width : itemWidth;
        for (String url : imageList) {
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(url);
            addView(imageView, new LayoutParams(0, itemHeight, 1));
        }
    }
}
