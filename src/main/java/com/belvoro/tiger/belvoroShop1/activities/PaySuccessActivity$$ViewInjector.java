/*
 * Binds the pay-success screen's four view fields and clears them again. inject looks up each view
 * by resource id in source and casts it into the target's field, so the layout must already be
 * set. reset drops those references so the views can be released.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class PaySuccessActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent and puts the quoted field description in its
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.PaySuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card_num, "field 'mTvCardNum'");
    target.mTvCardNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = (TextView) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.activities.PaySuccessActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvCardNum = null;
    target.mTvPassword = null;
  }
}
