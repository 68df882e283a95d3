package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture clipped to the largest circle centred in the view (used for
 * avatars). The picture is first drawn as a plain ImageView would, scale type included, into an
 * off-screen bitmap, which then fills the circle.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Without this check a zero size would reach Bitmap.createBitmap, which throws for a width
        // or height of 0.
        if (getDrawable() == null || width == 0 || height == 0) {
            return;
        }
        // The off-screen bitmap is kept while the size stays the same.
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
            // The shader wraps mBitmap itself, so later drawing into mBitmapCanvas shows in the
            // circle without a new shader.
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing each frame stops a transparent or smaller picture from leaving the last frame
        // behind.
        mBitmap.eraseColor(Color.TRANSPARENT);
        // The ImageView's own drawing goes only into the off-screen bitmap, never straight onto
        // the screen.
        super.onDraw(mBitmapCanvas);
        // The radius is half the shorter side. A 200x100 view gives a circle centred at (100, 50)
        // with radius 50.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mPaint);
    }
}
