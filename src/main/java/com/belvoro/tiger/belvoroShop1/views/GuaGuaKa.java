package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡: a grey cover drawn over whatever lies beneath this view (in item_reword_card_pop it sits
 * on top of the prize text tv_content). Finger moves erase the cover along their path. On each
 * lift the cleared share of the cover is counted: past half, the rest of the cover goes and the
 * listener gets 1 (once per card); short of that it gets 0 (scratch begun, not finished).
 */
public class GuaGuaKa extends View {

    private static final int COVER_COLOR = Color.parseColor("#C0C0C0");
    /**
     * Percent of the cover that must be cleared for the card to count as scratched.
     */
    private static final int CLEAR_PERCENT = 50;

    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mCover;
    private Canvas mCoverCanvas;
    private boolean mComplete;

    public GuaGuaKa(Context context) {
        this(context, null);
    }

    public GuaGuaKa(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaGuaKa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 20dp wide, which is 60px at density 3.
        mErasePaint.setStrokeWidth(20 * context.getResources().getDisplayMetrics().density);
        // CLEAR sets every pixel the stroke touches to alpha 0. Those are exactly the pixels
        // checkCleared counts.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At zero size the cover stays null, so drawing and touch do nothing until a real size
        // arrives.
        if (w > 0 && h > 0) {
            // A new size gives a fresh, whole cover and an empty path, so earlier scratching is
            // lost. mComplete is left as it was.
            mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCoverCanvas = new Canvas(mCover);
            mCoverCanvas.drawColor(COVER_COLOR);
            mPath.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once complete the cover is not drawn at all, so what lies beneath shows fully.
        if (!mComplete && mCover != null) {
            canvas.drawBitmap(mCover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the views beneath once the card is done or not yet
        // sized.
        if (mComplete || mCover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The path is never reset between strokes. Each DOWN starts a new contour, and
                // every move redraws all strokes since the last size change.
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                mCoverCanvas.drawPath(mPath, mErasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Counting runs only on lift, because it reads every pixel of the cover.
                checkCleared();
                break;
        }
        return true;
    }

    /**
     * Counts the fully transparent pixels of the cover and reports to the listener.
     */
    private void checkCleared() {
        int w = mCover.getWidth();
        int h = mCover.getHeight();
        // One int per pixel: a 1080x600 cover gives 648,000 pixels, about 2.6 MB per lift.
        int[] pixels = new int[w * h];
        mCover.getPixels(pixels, 0, w, 0, 0, w, h);
        long cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // Long keeps the products from overflowing int. With 1000 pixels, 501 must be cleared;
        // exactly half is not enough.
        if (cleared * 100 > (long) CLEAR_PERCENT * pixels.length) {
            mComplete = true;
            invalidate();
            if (mMyRewordCardListener != null) {
                mMyRewordCardListener.OnMyRewordCard(1);
            }
        } else if (cleared > 0 && mMyRewordCardListener != null) {
            mMyRewordCardListener.OnMyRewordCard(0);
        }
    }

    /**
     * Static, so the card reports to whichever screen registered last; that screen clears it when
     * it is destroyed.
     */
    public static OnMyRewordCardListener mMyRewordCardListener;

    public static void setOnMyRewordCardListener(OnMyRewordCardListener myRewordCardListener) {
        mMyRewordCardListener = myRewordCardListener;
    }

    /**
     * i == 1: the card is scratched; any other value: scratching has begun but is not finished.
     */
    public interface OnMyRewordCardListener {
        void OnMyRewordCard(int i);
    }
}
