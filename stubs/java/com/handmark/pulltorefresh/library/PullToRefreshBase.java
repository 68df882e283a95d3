// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical container with a
// header text, the refreshable view, and a footer text. Dragging down while the refreshable view
// is at its top (or, in Mode.BOTH, up while it is at its bottom) shows the header (footer) with
// the pull label, then the release label once far enough; releasing there shows the refreshing
// label and calls the listener. onRefreshComplete hides them again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist here; the library's Mode also has others, such as DISABLED,
     * PULL_FROM_END and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        /** Only a pull down from the top refreshes. */
        PULL_FROM_START,
        /** A pull down from the top and a pull up from the bottom both refresh. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    /** The header or footer being pulled, or null. */
    private LoadingLayout mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        mHeader = new LoadingLayout(context);
        mFooter = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // It was made from this view's attributes; the id and visibility stay with this view only.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        // Both texts vanish at once, even when no refresh is running; the library's
        // onRefreshComplete acts only while refreshing and scrolls the header or footer back with
        // an animation.
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /** The texts of the header (includeStart) and/or the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeader.lastUpdatedLabel = label;
                if (includeEnd) mFooter.lastUpdatedLabel = label;
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeader.pullLabel = pullLabel;
                if (includeEnd) mFooter.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeader.refreshingLabel = refreshingLabel;
                if (includeEnd) mFooter.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeader.releaseLabel = releaseLabel;
                if (includeEnd) mFooter.releaseLabel = releaseLabel;
            }
        };
    }

    /** Children from XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(mRefreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(ev.getY() - mDownY);
                break;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(dy);
                if (mPulling != null) {
                    // The header or footer appears at once at full size with text only; in the
                    // library it slides in with the finger and shows an indicator image beside the
                    // labels.
                    mPulling.show(Math.abs(dy) > mTriggerDistance ? mPulling.releaseLabel : mPulling.pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling != null && Math.abs(dy) > mTriggerDistance) {
                    mRefreshing = true;
                    mPulling.show(mPulling.refreshingLabel);
                    boolean fromStart = mPulling == mHeader;
                    mPulling = null;
                    if (mListener != null) {
                        if (fromStart) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                } else if (mPulling != null) {
                    mPulling.setVisibility(GONE);
                    mPulling = null;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != null && !mRefreshing) {
                    mPulling.setVisibility(GONE);
                }
                mPulling = null;
                return true;
        }
        return true;
    }

    private void startPullIfReady(float dy) {
        if (mPulling != null || mRefreshing) {
            return;
        }
        if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
            mPulling = mHeader;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
            mPulling = mFooter;
        }
    }

    /** Header or footer: one centered text, with the last-updated label on a second line. */
    private static final class LoadingLayout extends TextView {
        CharSequence pullLabel = "Pull to refresh...";
        CharSequence releaseLabel = "Release to refresh...";
        CharSequence refreshingLabel = "Loading...";
        CharSequence lastUpdatedLabel;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            if (lastUpdatedLabel == null || lastUpdatedLabel.length() == 0) {
                setText(label);
            } else {
                setText(label + "\n" + lastUpdatedLabel);
            }
            setVisibility(VISIBLE);
        }
    }
}
