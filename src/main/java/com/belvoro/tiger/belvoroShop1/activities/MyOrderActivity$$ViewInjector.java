/*
 * Looks up each view the order screen needs from the source by resource id and stores it, cast to
 * its type, in the matching MyOrderActivity field; reset later nulls those same four fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class MyOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so the layout must contain all four ids, and each cast must match the view's real
    // class.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_tablayout, "field 'mIdTablayout'");
    target.mIdTablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = (ViewPager) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mIdTablayout = null;
    target.mIdViewpager = null;
  }
}
