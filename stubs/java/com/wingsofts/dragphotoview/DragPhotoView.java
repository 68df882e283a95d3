// Stand-in for the DragPhotoView library: an ImageView that follows a mostly vertical drag and
// shrinks a little as it goes. Released after a downward drag of at least a fifth of its height
// (at least 100 px), it calls its OnExitListener; otherwise it springs back.
package com.wingsofts.dragphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class DragPhotoView extends ImageView {

    private OnExitListener mExitListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates: the view itself moves while dragged.
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && dy > mTouchSlop && dy > Math.abs(dx)) {
                    // A downward drag is ours; sideways ones stay with the pager.
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    setTranslationX(dx);
                    setTranslationY(Math.max(0, dy));
                    float scale = 1 - Math.min(0.5f, Math.max(0, dy) / Math.max(1, getHeight()));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && dy >= Math.max(100, getHeight() / 5f) && mExitListener != null) {
                    mExitListener.onExit(this, dx, dy, dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                } else {
                    reset();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
    }

    public interface OnExitListener {
        /** travelX/travelY: drag distance in px; progressX/progressY: that distance over the view's width/height. */
        void onExit(DragPhotoView view, float travelX, float travelY, float progressX, float progressY);
    }
}
