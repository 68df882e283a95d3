/*
 * Binds MyScoreActivity's five views by id from the finder source, casting each one to its widget
 * type. Taps on the back button and on the tv_save view both go through debouncing listeners to
 * the same onClick(View), which tells them apart by view id. reset clears the same five fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class MyScoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyScoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // tv_save is stored in the field mTvScoreRule. Because the id and the field name differ,
    // renaming either one means updating this lookup and the activity's switch on R.id.tv_save.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvScoreRule' and method 'onClick'");
    target.mTvScoreRule = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.mTvRestScore = (TextView) finder.findRequiredView(source, R.id.tv_rest_score, "field 'mTvRestScore'");
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds those views.
   */
  public static void reset(MyScoreActivity target) {
    target.mTopName = null;
    target.mBackBtn = null;
    target.mTvScoreRule = null;
    target.mTvRestScore = null;
    target.mXlvDefault = null;
  }
}
