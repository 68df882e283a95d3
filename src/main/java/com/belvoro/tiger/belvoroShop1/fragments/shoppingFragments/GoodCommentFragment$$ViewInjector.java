/*
 * Binds the three views of GoodCommentFragment's layout by id into its package-visible fields, and
 * clears them again. inject looks each id up in source and casts the view to the field's type.
 * reset nulls the same fields, so the fragment holds no views once its own view is gone.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvoro.tiger.belvoroShop1.R;

public class GoodCommentFragment$$ViewInjector {
  /**
   * The third argument of findRequiredView names the field in ButterKnife's failure message if the
   * id is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.GoodCommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
    target.mTvCartDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = (PullToRefreshGridView) view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
    target.mLlMain = (LinearLayout) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.GoodCommentFragment target) {
    target.mTvCartDefault = null;
    target.mPullToRefreshGridView = null;
    target.mLlMain = null;
  }
}
