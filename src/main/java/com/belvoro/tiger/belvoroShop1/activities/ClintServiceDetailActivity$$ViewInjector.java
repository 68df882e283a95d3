/*
 * Binds the views of ClintServiceDetailActivity by resource id, eight fields in all. It also
 * routes back-button clicks to the activity's onClick(). reset() sets every one of those fields
 * back to null.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class ClintServiceDetailActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final ClintServiceDetailActivity target, Object source) {
        View view;
        // Only the back button gets a click listener. The other views are just assigned to their
        // fields.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = (LinearLayout) view;
        // The debouncing listener collapses quick repeated taps into one onClick() call.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick();
                }
            });
        target.mTopName = (TextView) finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        view = finder.findRequiredView(source, R.id.ll_common_problem, "field 'mLlCommonProblem'");
        target.mLlCommonProblem = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_score_rule, "field 'mLlScoreRule'");
        target.mLlScoreRule = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = (TextView) view;
        // The WebView is bound like any other view. The activity sets up its settings and client
        // later, in initData.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = (WebView) view;
        view = finder.findRequiredView(source, R.id.activity_common_problem, "field 'mActivityCommonProblem'");
        target.mActivityCommonProblem = (LinearLayout) view;
    }

    /**
     * Clears all eight bound fields so the activity no longer references the inflated views.
     */
    public static void reset(ClintServiceDetailActivity target) {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mLlCommonProblem = null;
        target.mLlScoreRule = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mWebView = null;
        target.mActivityCommonProblem = null;
    }
}
