/*
 * Binds the reward-card screen's four views by id from the finder source onto
 * MyRewordCardActivity's fields, casting each one to its widget type. Taps on the back button go
 * through a debouncing listener to the activity's onClick(). reset nulls the same four fields
 * again.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class MyRewordCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyRewordCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    // The text names the field and the method that need this view, for the error raised when the
    // id is missing.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    target.mGvMyRewordCard = (GridView) finder.findRequiredView(source, R.id.gv_my_reword_card, "field 'mGvMyRewordCard'");
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
    target.mTvCartDefault = (TextView) view;
  }

  public static void reset(MyRewordCardActivity target) {
    target.mTopName = null;
    target.mBackBtn = null;
    target.mGvMyRewordCard = null;
    target.mTvCartDefault = null;
  }
}
