/*
 * Copies 27 views out of an inflated layout into matching fields of a HomeFragment, and later
 * clears those same fields. inject is the entry point that ButterKnife.inject(target, view)
 * reaches. For each field it looks up one resource id in the source, casts the result and assigns
 * it, in a fixed order. reset nulls every field that inject assigned, so the fragment holds no
 * views after its view is torn down. The other views the fragment uses, such as the search box and
 * the include_home_* views, are not handled here.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.ShufflingViewPager;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class HomeFragment$$ViewInjector {
  /**
   * The finder decides how source is searched, here the root view given to ButterKnife.inject. The
   * view variable is reused for each lookup, and each result is cast to the declared type of its
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.HomeFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the quoted field name goes into that error message. A layout without any one of these
    // ids therefore fails here rather than later in click wiring.
    view = finder.findRequiredView(source, R.id.ll_fresh_veg, "field 'mLlFreshVeg'");
    target.mLlFreshVeg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_oil, "field 'mLlOil'");
    target.mLlOil = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_drinks, "field 'mLlDrinks'");
    target.mLlDrinks = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_mother_child, "field 'mLlMotherChild'");
    target.mLlMotherChild = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_clean_house, "field 'mLlCleanHouse'");
    target.mLlCleanHouse = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_furniture, "field 'mLlFurniture'");
    target.mLlFurniture = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_make_up, "field 'mLlMakeUp'");
    target.mLlMakeUp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_sports_goods, "field 'mLlSportsGoods'");
    target.mLlSportsGoods = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_digital, "field 'mLlDigital'");
    target.mLlDigital = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_more, "field 'mLlMore'");
    target.mLlMore = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_market, "field 'mTvMarket'");
    target.mTvMarket = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_left, "field 'mFlLeft'");
    target.mFlLeft = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_message, "field 'mLlMessage'");
    target.mLlMessage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_luck_draw, "field 'mIvLuckDraw'");
    target.mIvLuckDraw = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gv_home, "field 'mGvHome'");
    // The cast must match the real class in the layout. A plain GridView under gv_home would throw
    // ClassCastException at this point.
    target.mGvHome = (GridViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_click1, "field 'mLlClick1'");
    target.mLlClick1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_click2, "field 'mLlClick2'");
    target.mLlClick2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_content1, "field 'mTvContent1'");
    target.mTvContent1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'mImage1'");
    target.mImage1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'mImage2'");
    target.mImage2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'mTvContent2'");
    target.mTvContent2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'mImage3'");
    target.mImage3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content3, "field 'mTvContent3'");
    target.mTvContent3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.sv_container_pull, "field 'mSvContainerPull'");
    // This pull-to-refresh wrapper is the view HomeFragment checks against null to tell whether
    // its views are still attached.
    target.mSvContainerPull = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.myViewPager, "field 'mMyViewPager'");
    // The carousel view is bound here, late in the order, but the order has no effect because each
    // lookup is independent.
    target.mMyViewPager = (ShufflingViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (LinearLayout) view;
  }

  /**
   * Mirrors inject field for field, so a field added to one method must also be added to the
   * other. Otherwise a view would either stay referenced or never be bound.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.HomeFragment target) {
    target.mLlFreshVeg = null;
    target.mLlOil = null;
    target.mLlDrinks = null;
    target.mLlMotherChild = null;
    target.mLlCleanHouse = null;
    target.mLlFurniture = null;
    target.mLlMakeUp = null;
    target.mLlSportsGoods = null;
    target.mLlDigital = null;
    target.mLlMore = null;
    target.mTvMarket = null;
    target.mFlLeft = null;
    target.mIvSearch = null;
    target.mLlMessage = null;
    target.mIvLuckDraw = null;
    target.mGvHome = null;
    target.mLlClick1 = null;
    target.mLlClick2 = null;
    target.mTvContent1 = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mTvContent2 = null;
    target.mImage3 = null;
    target.mTvContent3 = null;
    target.mSvContainerPull = null;
    target.mMyViewPager = null;
    target.mLlRoot = null;
  }
}
