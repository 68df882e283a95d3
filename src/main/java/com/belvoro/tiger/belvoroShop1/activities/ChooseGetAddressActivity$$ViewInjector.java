/*
 * Connects the pickup-address layout to ChooseGetAddressActivity: inject looks up nine views by id
 * and stores each one, cast to its widget type, in the matching activity field without attaching
 * any listener. reset sets those nine fields back to null.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

import org.angmarch.views.NiceSpinner;

public class ChooseGetAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseGetAddressActivity target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field description when the id is
    // missing, so each id must be present in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.nice_spinner, "field 'mNiceSpinner'");
    target.mNiceSpinner = (NiceSpinner) view;
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon'");
    target.mLlCoupon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_get_address, "field 'mLvGetAddress'");
    target.mLvGetAddress = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'mTvAreaName'");
    target.mTvAreaName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_area, "field 'mLlArea'");
    target.mLlArea = (LinearLayout) view;
  }

  /**
   * Clears only the field references; the views and any listeners the activity attached to them
   * are left as they are.
   */
  public static void reset(ChooseGetAddressActivity target) {
    target.mTopName = null;
    target.mIvBack = null;
    target.mBackBtn = null;
    target.mTvSave = null;
    target.mNiceSpinner = null;
    target.mLlCoupon = null;
    target.mLvGetAddress = null;
    target.mTvAreaName = null;
    target.mLlArea = null;
  }
}
