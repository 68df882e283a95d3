// Stand-in for the xUtils library's BitmapUtils: shows the image at a URL or file path in an ImageView,
// handing the loading on to Glide with the configured bitmap format, size cap and load-failed image.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class BitmapUtils {

    private final Context mContext;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mLoadFailedImage;

    /**
     * Keeps the application context: callers keep instances in statics and pass short-lived ones
     * (LoadImageUtil reuses the first caller's), and Glide refuses an activity that is destroyed.
     */
    public BitmapUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        mBitmapConfig = config;
    }

    public void configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    public void configDefaultLoadFailedImage(int resId) {
        mLoadFailedImage = resId;
    }

    public void display(View view, String uri) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(mContext).load(uri).asBitmap()
                .format(mBitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                .error(mLoadFailedImage);
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            request = request.override(mMaxWidth, mMaxHeight);
        }
        // Any view other than an ImageView throws ClassCastException here; xUtils sets the image
        // as the background of other views.
        request.into((ImageView) view);
    }
}
