/*
 * Tracks each vertical drag in onTouchEvent and turns finger travel, divided by OFFSET_RADIO, into
 * header height at the top of the list or footer bottom padding at its end. On lift or cancel, a
 * header taller than mHeaderHeight starts a refresh and a footer pull beyond mPullLoadDelta starts
 * a load; anything shorter snaps back to zero. The flags mPullRefreshing and mPullLoading block
 * new drags of their kind until stopRefresh, stopLoadMore or disabling clears them. Every touch
 * still reaches ListView, so normal scrolling and clicks go on.
 */
package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Row 0 is always the refresh header (callers take
 * position - 1 as the data index) and the last row the load-more footer.
 * Pulling down at the top past the header height and letting go calls onRefresh; tapping the
 * footer, or pulling up past it at the end of the list, calls onLoadMore. Each stays busy (no
 * second call) until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * The finger moves this much further than the header grows, so the pull feels heavy.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Pixel threshold of 60dp. It is also the fixed height of the header's content and, divided by
     * four, the footer's top and bottom padding.
     */
    private final int mHeaderHeight;
    private final int mPullLoadDelta;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private LinearLayout mFooterView;
    private TextView mFooterHint;

    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    /**
     * -1 means no gesture has a baseline yet; the first event seen then supplies one, so a drag
     * whose DOWN never arrived still measures from somewhere.
     */
    private float mLastY = -1;
    private int mHeaderVisibleHeight = 0;
    private int mFooterPull = 0;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2 this gives a 120 px header and a 100 px load threshold.
        mHeaderHeight = (int) (60 * density);
        mPullLoadDelta = (int) (50 * density);
        initHeader(context);
        initFooter(context);
    }

    /**
     * The header's own height is what shows of it: 0 at rest, growing while pulled. Its content
     * has the full header height and stays at the bottom, so it slides in from the top.
     */
    private void initHeader(Context context) {
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setVisibility(GONE);
        content.addView(mHeaderHint);
        content.addView(mHeaderTime);
        mHeaderView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));

        // Non-selectable, so tapping the header row never produces an item click.
        addHeaderView(mHeaderView, null, false);
    }

    private void initFooter(Context context) {
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        int padding = mHeaderHeight / 4;
        mFooterHint.setPadding(0, padding, 0, padding);
        mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        // Starts disabled: the hint is hidden and the footer ignores taps until a caller enables
        // loading.
        setPullLoadEnable(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Also drops the busy flag, so a refresh still running is forgotten; a later
            // stopRefresh just closes the header again.
            mPullRefreshing = false;
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * Disabled, the footer row stays in the list but shows nothing and ignores taps.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterHint.setVisibility(enable ? VISIBLE : GONE);
        mFooterView.setClickable(enable);
        if (enable) {
            mFooterHint.setText(mPullLoading ? "正在加载..." : "查看更多");
        } else {
            // Clearing the busy flag means a load still running will not block a new one after the
            // footer is enabled again.
            mPullLoading = false;
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderVisibleHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        setFooterPull(0);
        mFooterHint.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最后更新: " + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped at 0, because upward moves subtract from the height.
        mHeaderVisibleHeight = Math.max(height, 0);
        // While refreshing, the refreshing hint is left alone; otherwise the hint says whether
        // letting go now would refresh.
        if (!mPullRefreshing) {
            mHeaderHint.setText(mHeaderVisibleHeight > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
        mHeaderView.getLayoutParams().height = mHeaderVisibleHeight;
        mHeaderView.requestLayout();
    }

    private void setFooterPull(int pull) {
        mFooterPull = Math.max(pull, 0);
        if (mEnablePullLoad && !mPullLoading) {
            mFooterHint.setText(mFooterPull > mPullLoadDelta ? "松开载入更多" : "查看更多");
        }
        // Bottom padding grows the footer row, so the pull shows as empty space below the hint.
        mFooterView.setPadding(0, 0, 0, mFooterPull);
    }

    /**
     * The header stays open at its full height, showing the refreshing hint, until stopRefresh.
     */
    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        // mPullRefreshing is already true at this point, so setHeaderVisibleHeight keeps the
        // refreshing hint instead of overwriting it.
        setHeaderVisibleHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This guard is shared by the footer tap and the pull release, so neither path can start a
        // second load while one is busy.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from DOWN, so each move adds
                // only its own step; raw Y is screen-based and does not shift as the list scrolls.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows only at the top of the list. When it is closed, only a downward
                // move opens it; once open, upward moves shrink it. For example, a 90 px downward
                // move adds 50 px (90 / 1.8).
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight(mHeaderVisibleHeight + (int) (deltaY / OFFSET_RADIO));
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || deltaY < 0)) {
                    // deltaY is negative when pulling up, so subtracting it adds padding; for
                    // example, -36 px adds 20 px.
                    setFooterPull(mFooterPull - (int) (deltaY / OFFSET_RADIO));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mHeaderVisibleHeight > 0 && !mPullRefreshing) {
                    // If refresh was disabled during the drag, an open header simply closes.
                    if (mEnablePullRefresh && mHeaderVisibleHeight > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (mFooterPull > 0) {
                    // The decision is read before setFooterPull(0) resets mFooterPull.
                    boolean load = mFooterPull > mPullLoadDelta;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        // The event is always passed on, so list scrolling and item clicks keep working alongside
        // the pull handling.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
