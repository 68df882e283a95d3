/*
 * Binds three views of an inflated SaleNumFragment layout to the fragment's fields by id, casting
 * each view to its field's type, and sets those fields back to null on reset.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class SaleNumFragment$$ViewInjector {
    /**
     * findRequiredView fails when the id is missing from the layout, and the quoted field text
     * names the field in that error. Each lookup is followed by a cast, so a view of another class
     * at that id fails with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.SaleNumFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
        target.mTvCartDefault = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.xlv_default, "field 'mPullToRefreshGridView'");
        target.mPullToRefreshGridView = (com.handmark.pulltorefresh.library.PullToRefreshGridView) view;
        view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
        target.mLlMain = (android.widget.LinearLayout) view;
    }

    /**
     * Nulls every bound field so the fragment drops its destroyed views; SaleNumFragment's network
     * callback checks mPullToRefreshGridView for null to notice this.
     */
    public static void reset(com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.SaleNumFragment target) {
        target.mTvCartDefault = null;
        target.mPullToRefreshGridView = null;
        target.mLlMain = null;
    }
}
