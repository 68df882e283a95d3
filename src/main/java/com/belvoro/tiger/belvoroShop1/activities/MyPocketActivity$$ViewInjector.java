/*
 * Binds the wallet screen's five views by id into MyPocketActivity's fields and attaches click
 * handlers to the back button and the recharge text, both routed to the activity's onClick; reset
 * nulls the fields again.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class MyPocketActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.MyPocketActivity target, Object source) {
    View view;
    // A missing id fails here with the quoted description, which also names the method the click
    // is wired to.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    // DebouncingOnClickListener passes the click on through doClick while dropping rapid repeats,
    // so onClick receives the clicked view and switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rest_money, "field 'mTvRestMoney'");
    target.mTvRestMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_online_recharge, "field 'mTvOnlineRecharge' and method 'onClick'");
    target.mTvOnlineRecharge = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list view gets no click handler here; the activity sets its paging callbacks itself.
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
  }

  public static void reset(com.belvoro.tiger.belvoroShop1.activities.MyPocketActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvRestMoney = null;
    target.mTvOnlineRecharge = null;
    target.mXlvDefault = null;
  }
}
