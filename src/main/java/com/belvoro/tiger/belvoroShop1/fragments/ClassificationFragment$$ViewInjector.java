/*
 * Binds the views of a ClassificationFragment and releases them again. inject looks up each view
 * by its resource id in source through the finder, casts it to the field's type and stores it on
 * the target. reset sets the same eight fields to null, so inject belongs after the view hierarchy
 * exists and reset after it is torn down.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class ClassificationFragment$$ViewInjector {
  /**
   * The description string lets the finder name the field when an id is missing. Each cast must
   * match the view type in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final ClassificationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_classification, "field 'mLvClassification'");
    target.mLvClassification = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_class_right, "field 'mIvClassRight'");
    target.mIvClassRight = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ll_class, "field 'mLlClass'");
    target.mLlClass = (LinearLayout) view;
  }

  public static void reset(ClassificationFragment target) {
    target.mTopName = null;
    target.mIvBack = null;
    target.mBackBtn = null;
    target.mTvSave = null;
    target.mLvClassification = null;
    target.mIvClassRight = null;
    target.mSwipeRefresh = null;
    target.mLlClass = null;
  }
}
