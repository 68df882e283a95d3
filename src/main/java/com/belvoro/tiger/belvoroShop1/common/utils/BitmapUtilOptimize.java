package com.belvoro.tiger.belvoroShop1.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shared image loader (StaticClass.bitmapUtilOptimize) for the banner pages.
 */
public class BitmapUtilOptimize {

    /**
     * Glide ties the load to the view's context, so it follows that screen's lifecycle.
     */
    public void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
