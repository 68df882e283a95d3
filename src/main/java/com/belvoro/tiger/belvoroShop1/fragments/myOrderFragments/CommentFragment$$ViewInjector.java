/*
 * Binds CommentFragment's pull-to-refresh list and its empty-state text from an inflated layout.
 * inject looks up each id as a required view and casts it into the matching field, and reset puts
 * both fields back to null.
 */
package com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class CommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.CommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView, so any callback arriving later sees null
   * views and has to check for them.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.CommentFragment target) {
    target.mXlvDefault = null;
    target.mTvDefault = null;
  }
}
