/*
 * Binds the shopping-mall screen's seventeen views to the activity's fields. inject looks up each
 * id in source through the finder, casts it to the field's widget type and stores it on target, in
 * the order the fields are listed. No click listeners are set here, so ShoppingMallActivity wires
 * its own clicks after injection. reset nulls the same seventeen fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class ShoppingMallActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShoppingMallActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the layout, and
    // the quoted text names the field in that message; a view of the wrong type fails at the cast.
    view = finder.findRequiredView(source, R.id.tv_market, "field 'mTvMarket'");
    target.mTvMarket = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_left, "field 'mFlLeft'");
    target.mFlLeft = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_message, "field 'mLlMessage'");
    target.mLlMessage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sale_num, "field 'mTvSaleNum'");
    target.mTvSaleNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_sale_num, "field 'mLlSaleNum'");
    target.mLlSaleNum = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_price, "field 'mIvPrice'");
    target.mIvPrice = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'mLlPrice'");
    target.mLlPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_good_comment, "field 'mTvGoodComment'");
    target.mTvGoodComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_good_comment, "field 'mLlGoodComment'");
    target.mLlGoodComment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_default, "field 'mLlDefault'");
    target.mLlDefault = (LinearLayout) view;
    // The ViewPager that holds the four sort pages is bound here; the activity sets its adapter
    // and page listener afterwards.
    view = finder.findRequiredView(source, R.id.vp_shopping, "field 'mVpShopping'");
    target.mVpShopping = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_shopping_main, "field 'mLlShoppingMain'");
    target.mLlShoppingMain = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
  }

  /**
   * Clears the references so the activity stops holding the views; listeners the activity set on
   * them stay attached.
   */
  public static void reset(ShoppingMallActivity target) {
    target.mTvMarket = null;
    target.mFlLeft = null;
    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mLlMessage = null;
    target.mTvDefault = null;
    target.mTvSaleNum = null;
    target.mLlSaleNum = null;
    target.mTvPrice = null;
    target.mIvPrice = null;
    target.mLlPrice = null;
    target.mTvGoodComment = null;
    target.mLlGoodComment = null;
    target.mLlDefault = null;
    target.mVpShopping = null;
    target.mLlShoppingMain = null;
    target.mIvBack = null;
  }
}
