/*
 * Binds SystemMessageActivity's title, back button, empty-state text and message list from the
 * layout into the activity's fields, and reset nulls the same four fields. Each lookup is by id
 * inside source, so inject only works once the layout is in place; findRequiredView fails with the
 * given description if an id is absent.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class SystemMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    // The back button is both stored and wired: its click goes through a debouncing listener to
    // target.onClick, so rapid repeated taps do not fire it twice.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.xlv_message, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
  }

  public static void reset(SystemMessageActivity target) {
    target.mTopName = null;
    target.mBackBtn = null;
    target.mTvDefault = null;
    target.mXlvDefault = null;
  }
}
