/*
 * Binds CartFragment's view fields to the views of its inflated layout, and clears them again.
 * inject looks up each view by resource id in source through ButterKnife's Finder and casts it to
 * the field's declared type. reset sets the same eighteen fields back to null. CartFragment calls
 * ButterKnife.inject from initView and onCreateView and ButterKnife.reset from onDestroyView, so
 * the fields hold views only between those calls.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class CartFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so an id absent from source makes inject fail with the
   * quoted field description instead of leaving a null field. A view of a different class fails at
   * the cast. The single local view is reused for each lookup before its cast and assignment.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.CartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
    target.mTvCartDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_cart, "field 'mLvCart'");
    target.mLvCart = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_is_selected, "field 'mIvIsSelected'");
    target.mIvIsSelected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
    target.mTvSelectAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'mTvShouldPay'");
    target.mTvShouldPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom_price, "field 'mLlBottomPrice'");
    target.mLlBottomPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_calculate, "field 'mTvCalculate'");
    target.mTvCalculate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
    target.mTvDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cart_show, "field 'mLlCartShow'");
    target.mLlCartShow = (LinearLayout) view;
    // The two refresh layouts are bound separately. CartFragment shows mSwipeRefresh only while
    // the cart is empty and starts reloads from either one.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh2, "field 'mSwipeRefresh2'");
    target.mSwipeRefresh2 = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cart, "field 'mRlCart'");
    target.mRlCart = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) view;
  }

  /**
   * Undoes inject field by field, so the fragment drops its references to the view hierarchy.
   * CartFragment's network callbacks check mLlBottom, mSwipeRefresh or mTvShouldPay for null so
   * they can return once this has run.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.CartFragment target) {
    target.mIvBack = null;
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mTvCartDefault = null;
    target.mLvCart = null;
    target.mIvIsSelected = null;
    target.mTvSelectAll = null;
    target.mTvShouldPay = null;
    target.mTvTotalPrice = null;
    target.mLlBottomPrice = null;
    target.mTvCalculate = null;
    target.mTvDelete = null;
    target.mLlCartShow = null;
    target.mSwipeRefresh = null;
    target.mSwipeRefresh2 = null;
    target.mRlCart = null;
    target.mLlBottom = null;
  }
}
