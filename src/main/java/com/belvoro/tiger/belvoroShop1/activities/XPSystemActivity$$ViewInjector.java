/*
 * Binds XPSystemActivity's back button and title text from the layout into its fields, and reset
 * releases both. The back button's click passes through a debouncing listener to target.onClick;
 * findRequiredView fails with the given description if a view id is absent.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class XPSystemActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final XPSystemActivity target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
  }

  public static void reset(XPSystemActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
  }
}
