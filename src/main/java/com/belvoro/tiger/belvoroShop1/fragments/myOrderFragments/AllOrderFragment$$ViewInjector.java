/*
 * Binds the fragment's two view fields: inject looks up the order list and the empty-state text by
 * id in source and casts them onto target, and reset sets both back to null so the fragment no
 * longer holds those views.
 */
package com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class AllOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.AllOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.AllOrderFragment target) {
    target.mXlvDefault = null;
    target.mTvDefault = null;
  }
}
