/*
 * Binds the return-list screen's views into a ReturnMoneyActivity. inject looks up four required
 * views by id from the source, casts each into the matching field, and gives the back button a
 * click handler that calls the activity's onClick. reset nulls the same four fields so the
 * activity keeps no view references after unbinding.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class ReturnMoneyActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ReturnMoneyActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and this description
        // names both the field and the method bound to that view.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = (LinearLayout) view;
        // DebouncingOnClickListener ignores clicks that come too soon after one it has just
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        target.mTopName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
        target.mTvCartDefault = (TextView) view;
        view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
        target.mXlvDefault = (XListView) view;
    }

    public static void reset(ReturnMoneyActivity target) {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mTvCartDefault = null;
        target.mXlvDefault = null;
    }
}
