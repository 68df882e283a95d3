/*
 * Binds the grid and empty-state text of PriceFragment's layout by id into its fields. inject
 * looks each id up in source and casts the view to the field's type, and reset nulls both fields
 * again.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvoro.tiger.belvoroShop1.R;

public class PriceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.PriceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
    target.mTvCartDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = (PullToRefreshGridView) view;
  }

  /**
   * Called from PriceFragment.onDestroyView through ButterKnife.reset.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.PriceFragment target) {
    target.mTvCartDefault = null;
    target.mPullToRefreshGridView = null;
  }
}
