/*
 * Binds DefaultFragment's empty-state text, its pull-to-refresh grid and its main layout, and
 * nulls them again on reset.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvoro.tiger.belvoroShop1.R;

public class DefaultFragment$$ViewInjector
{
    public DefaultFragment$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, final DefaultFragment target, Object source) 
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cart_default, "field 'mTvCartDefault'");
        target.mTvCartDefault = (TextView)(view);
        // The xlv_default id is cast to a PullToRefreshGridView, so the layout must use that
        // widget under this id.
        view = finder.findRequiredView(source, R.id.xlv_default, "field 'mPullToRefreshGridView'");
        target.mPullToRefreshGridView = (PullToRefreshGridView)(view);
        view = finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
        target.mLlMain = (LinearLayout)(view);
    }

    /**
     * Clears the three view fields; DefaultFragment's network callback checks
     * mPullToRefreshGridView for null after this.
     */
    public static void reset(DefaultFragment target)
    {
        target.mTvCartDefault = null;
        target.mPullToRefreshGridView = null;
        target.mLlMain = null;
    }
}
