/*
 * Binds the settings screen's views to the activity's fields and sends their clicks to it. inject
 * looks up each id in source through the finder, casts the view and stores it on target. The back
 * button, the two menu rows and the logout button also get a click listener that forwards to
 * target.onClick, whose switch on the view id picks the action. reset drops all five references.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure's message.
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_personal_message, "field 'mLlPersonalMessage' and method 'onClick'");
    target.mLlPersonalMessage = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_change_password, "field 'mLlChangePassword' and method 'onClick'");
    target.mLlChangePassword = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onClick'");
    target.mBtLogout = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every injected field so the activity no longer holds the views; the click listeners set
   * on the views stay attached.
   */
  public static void reset(SettingActivity target) {
    target.mTopName = null;
    target.mBackBtn = null;
    target.mLlPersonalMessage = null;
    target.mLlChangePassword = null;
    target.mBtLogout = null;
  }
}
