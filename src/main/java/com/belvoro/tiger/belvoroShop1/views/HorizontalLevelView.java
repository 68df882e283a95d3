/*
 * Draws a member-level track: one icon and progress bar per level in a horizontal row, a bubble
 * under the current position saying how much is needed for the next level, and an automatic scroll
 * to that position. setLevelData does all the work. Its loop fills the bars and records item
 * widths and the partial fraction in fields. The bubble placement and scroll target are then
 * computed from those fields.
 */
package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.DensityUtil;

/**
 * 我的等级的自定义View
 */

public class HorizontalLevelView extends RelativeLayout {
    private LinearLayout mLlTop;
    private RelativeLayout mRlBottom;

    /**
     * Twenty icons; the array length fixes how many items the row has, and level L corresponds to
     * index L - 1.
     */
    int drawableArr[] = {R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7, R.drawable.v8,
            R.drawable.v9, R.drawable.v10, R.drawable.v11, R.drawable.v12, R.drawable.v13, R.drawable.v14, R.drawable.v15
            , R.drawable.v16, R.drawable.v17, R.drawable.v18, R.drawable.v19, R.drawable.v20, R.drawable.v21};
    private float mIvWidth;
    private int mIvPbLevelWidth;
    private int mLeft;
    private int mX;
    private HorizontalScrollView mHsvMemberCenter;
    private double mProcess;
    /**
     * Fraction of the partly filled bar; it stays at its earlier value (0 on the first call) when
     * no bar is partial.
     */
    private double myProgress;


    public HorizontalLevelView(Context context) {
        this(context, null);
    }

    public HorizontalLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.level_view, this);

        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mHsvMemberCenter = (HorizontalScrollView) findViewById(R.id.hsv_member_center);
    }

    public HorizontalLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevelData(Context mContext, int level, double rebate, double rebateNext) {

        // Overall progress on the track: completed levels plus the share of rebate in rebate +
        // rebateNext. Example: level 3, rebate 30, rebateNext 70 gives 2 + 0.3 = 2.3. If both
        // amounts are 0, the division yields NaN, every comparison below is false and no bar
        // fills.
        mProcess = level + rebate / (rebate + rebateNext) - 1;

        int index = level - 1;
        for (int i = 0; i < drawableArr.length; i++) {
            View viewTop = View.inflate(mContext, R.layout.item_level_top, null);
            ImageView ivLevel = (ImageView) viewTop.findViewById(R.id.iv_level);
            ProgressBar pbLevel = (ProgressBar) viewTop.findViewById(R.id.pb_level);
            // Widths come from each item's layout params, so they are the sizes set in the item
            // layout, not measured sizes.
            mIvWidth = ivLevel.getLayoutParams().width;
            mIvPbLevelWidth = pbLevel.getLayoutParams().width;

            ivLevel.setImageResource(drawableArr[i]);


            // With mProcess 2.3, items 0 and 1 get 100, item 2 gets 30 and becomes the partial
            // bar, and later items stay empty. When mProcess is a whole number, no item takes the
            // partial branch.
            if (i < mProcess) {
                if (i + 1 > mProcess) {
                    myProgress = mProcess - i;
                    pbLevel.setProgress((int) (100.0 * (mProcess - i)));
                } else {
                    pbLevel.setProgress(100);
                }
            }

            ivLevel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mLlTop.addView(viewTop);
        }

        View viewBottom = View.inflate(mContext, R.layout.item_level_bottom, null);
        TextView levelBottom = (TextView) viewBottom.findViewById(R.id.tv_level_bottom);
        RelativeLayout.LayoutParams params = new LayoutParams(BaseUtils.dip2px(mContext, 106),
                BaseUtils.dip2px(mContext, 40));

        // Horizontal position of the bubble: 43 dp per finished item, plus the partial part of the
        // bar, plus half an icon. Example: index 2, myProgress 0.3, bar 100 px, icon 40 px at
        // density 2 gives 172 + 30 + 20 = 222 px.
        mLeft = (int) (BaseUtils.dip2px(mContext, index * 43) + myProgress * mIvPbLevelWidth + mIvWidth / 2);

        // The last index has no next level, so the whole bubble area is hidden instead of showing
        // an amount.
        if (index != drawableArr.length - 1) {

            params.setMargins(mLeft, 0, 0, 0);
            levelBottom.setLayoutParams(params);
            levelBottom.setText("差" + BaseUtils.ForceSetDoubleRoundTwo(rebateNext) + "升级到V" + (index + 2));
            mRlBottom.addView(viewBottom);
        } else {
            mRlBottom.setVisibility(GONE);
        }

        // 自动滑动到所在等级处
        mX = mLeft - DensityUtil.getScreenWidth(mContext) / 2 + BaseUtils.dip2px(mContext, 20);
        // The short delay gives the row time to lay out before scrolling, on the main thread; a
        // negative target means the level is already in the first screen.
        mHsvMemberCenter.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mX > 0) {
                    mHsvMemberCenter.smoothScrollTo(mX, 0);
                }
            }
        }, 150);
    }
}
