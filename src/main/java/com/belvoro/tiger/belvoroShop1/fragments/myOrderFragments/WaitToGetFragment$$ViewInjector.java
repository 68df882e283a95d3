/*
 * Binds the two list views of WaitToGetFragment: inject looks up R.id.xlv_default and
 * R.id.tv_cart_default in source through the finder, which fails if either is missing, and casts
 * them into the fragment's fields. reset sets both fields back to null, so later callbacks can
 * tell the views are gone.
 */
package com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class WaitToGetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.WaitToGetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.WaitToGetFragment target) {
    target.mXlvDefault = null;
    target.mTvDefault = null;
  }
}
