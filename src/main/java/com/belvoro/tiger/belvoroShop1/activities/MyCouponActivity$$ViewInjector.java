/*
 * Binds MyCouponActivity's four view fields and releases them again. inject looks up each id in
 * the source through ButterKnife's Finder as a required view and casts it to the field's type,
 * while reset nulls the same four fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class MyCouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.MyCouponActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    // The back button forwards to the activity's no-argument onClick and ignores the clicked view.
    // The debouncing listener filters rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    target.mTopName = (TextView) finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'mLvCoupon'");
    target.mLvCoupon = (ListView) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.activities.MyCouponActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvCoupon = null;
    target.mLvCoupon = null;
  }
}
