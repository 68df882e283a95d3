/*
 * A banner carousel: a ViewPager filling a RelativeLayout, with a row of indicator dots at the
 * bottom centre. Callers chain setPointRes, setTime, setSwitchable and setOnItemClickListener,
 * then call build with image URLs. setPointRes must come before build, because build reads the dot
 * size and resources. The adapter reports Integer.MAX_VALUE pages and maps each position to
 * position % list size, so forward paging wraps around. Auto-switching is a Handler message that
 * advances one page and re-sends itself; touching an image removes pending messages and releasing
 * re-sends one; detaching removes them all.
 */
package com.belvoro.tiger.belvoroShop1.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoro.tiger.belvoroShop1.common.utils.StaticClass;

import java.util.ArrayList;

/**
 * 轮播图 自定义控件，使用Viewpager
 *
 */
public class ShufflingViewPager extends RelativeLayout {
    private android.support.v4.view.ViewPager viewPager;
    private LinearLayout llPoint;
    private ArrayList<String> list;

    private int unSelectedResId;
    private int selectResId;
    /**
     * Milliseconds between automatic page changes, read each time a tick is scheduled, so a later
     * setTime affects the next tick.
     */
    private int time = 3000;

    /**
     * Null until setSwitchable(true); the touch listener and onDetachedFromWindow check for null,
     * so a carousel without auto-switching ignores touches.
     */
    private Handler mHandler;

    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Side of each square dot in pixels; it is 0 unless setPointRes ran before build.
     */
    private int widthPoint;

    public ShufflingViewPager(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public ShufflingViewPager(Context context) {
        this(context, null);
    }

    public ShufflingViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // ViewPager
        viewPager = new android.support.v4.view.ViewPager(getContext());
        LayoutParams viewPagerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewPagerParams);
        addView(viewPager);

        // 圆点的外层布局
        llPoint = new LinearLayout(getContext());
        LayoutParams llParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        llParams.addRule(CENTER_HORIZONTAL, TRUE);
        // Plain pixels, not dp, so the gap above the bottom edge varies with screen density.
        llParams.bottomMargin = 15;
        llPoint.setLayoutParams(llParams);
        addView(llPoint);
    }

    /**
     * setPointRes:设置指示的小圆点
     *
     * @param unSelectedResId 未选中的shape
     * @param selectResId     选中的shape
     * @param widthPoint      圆点的宽高
     */
    public ShufflingViewPager setPointRes(int unSelectedResId, int selectResId, int widthPoint) {
        this.unSelectedResId = unSelectedResId;
        this.selectResId = selectResId;
        this.widthPoint = widthPoint;
        return this;
    }

    /**
     * 设置轮播间隔时间
     */
    public ShufflingViewPager setTime(int time) {
        this.time = time;
        return this;
    }

    /**
     * 设置是否自动切换
     */
    public ShufflingViewPager setSwitchable(boolean switchable) {
        // Passing false only skips setup; it does not stop a carousel already running.
        if (switchable) {
            if (mHandler == null) {
                mHandler = new Handler() {
                    @SuppressLint("HandlerLeak")
                    @Override
                    public void handleMessage(Message msg) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        // Each tick schedules the next, so the loop runs until its messages are
                        // removed.
                        mHandler.sendEmptyMessageDelayed(0, time);
                    }
                };
            }
            mHandler.sendEmptyMessageDelayed(0, time);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: no more ticks, so the handler stops holding this view.
        if (mHandler != null) {
            // Passing null removes every pending message and callback of this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置图片点击事件
     */
    public ShufflingViewPager setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public ShufflingViewPager build(ArrayList<String> list) {
        // Kept so the page-change listener can map pager positions to dot indexes.
        this.list = list;
        // 初始化viewpager
        viewPager.setAdapter(new MyPagerAdapter(getContext(), list));
        viewPager.setOnPageChangeListener(new GuideOnPageChangeListener());
        // 初始化点
        for (int i = 0; i < list.size(); i++) {
            View view = new View(getContext());

            // Square dots widthPoint pixels wide, with a 10-pixel gap to their right.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthPoint, widthPoint);
            param.rightMargin = 10;

            view.setLayoutParams(param);
            // When no resource ids are given, dots fall back to white and red. Dot 0 is marked
            // selected because the pager starts at item 0.
            if (unSelectedResId != 0) {
                view.setBackgroundResource(unSelectedResId);
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
            if (i == 0) {
                if (selectResId != 0) {
                    view.setBackgroundResource(selectResId);
                } else {
                    view.setBackgroundColor(Color.RED);
                }
            }
            llPoint.addView(view);
        }
        return this;
    }

    public class MyPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> list;

        public MyPagerAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A near-endless page count lets the pager keep moving forward; the tick's +1
            // effectively never reaches the end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = null;
            // With an empty list no view is created and null is returned.
            if (list.size() > 0) {
                view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // Example: 3 images and position 7 show image 1.
                StaticClass.bitmapUtilOptimize.display(view, list.get(position % list.size()));
                container.addView(view);
                // The touch listener returns false, so the click listener below still receives the
                // tap.
                view.setOnTouchListener(new TopNewsTouchListener());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int pos = position % MyPagerAdapter.this.list.size();
                        if (onItemClickListener != null) {
                            // Only the wrapped index is meaningful; parent and view are null and
                            // id is 0.
                            onItemClickListener.onItemClick(null, null, pos, 0);
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @SuppressLint("NewApi")
    class GuideOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the dot at position % list size as selected and resets all others. Resource
            // backgrounds are used only when both ids are set; otherwise red and white colours are
            // used.
            for (int i = 0; i < list.size(); i++) {
                if (position % list.size() == i) {
                    if (unSelectedResId != 0 && selectResId != 0) {
                        llPoint.getChildAt(i).setBackgroundResource(selectResId);
                    } else {
                        llPoint.getChildAt(i).setBackgroundColor(Color.RED);
                    }
                } else {
                    if (unSelectedResId != 0 && selectResId != 0) {
                        llPoint.getChildAt(i).setBackgroundResource(unSelectedResId);
                    } else {
                        llPoint.getChildAt(i).setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    public class TopNewsTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mHandler != null) {
                switch (event.getAction()) {
                    // A finger down removes all pending ticks; up or cancel schedules a fresh one
                    // after the full interval.
                    case MotionEvent.ACTION_DOWN:
                        // 当手指按住的时候， 停掉轮播
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 当手指松开的时候启动， 轮播
                        mHandler.sendEmptyMessageDelayed(0, time);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 如果取消动作发生， 启动轮播
                        mHandler.sendEmptyMessageDelayed(0, time);
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the click handling and the pager's
            // own swiping still work.
            return false;
        }
    }
}
