/*
 * Binds the comment screen's four views by resource id from a source and casts each into the
 * matching field of the target activity, and reset nulls those same four fields. Each lookup
 * passes the field name so a missing view is reported by name, and a view of the wrong type fails
 * at the cast.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class AllGoodsCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.AllGoodsCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.xlv_comment, "field 'mXlvComment'");
    target.mXlvComment = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
    target.mTvCartDefault = (TextView) view;
  }

  /**
   * Clears exactly the fields inject fills, so the target keeps no view references after reset.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.activities.AllGoodsCommentActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mXlvComment = null;
    target.mTvCartDefault = null;
  }
}
