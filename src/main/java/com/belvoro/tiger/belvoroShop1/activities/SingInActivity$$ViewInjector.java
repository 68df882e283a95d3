/*
 * Binds the sign-in screen's views to fields of SingInActivity and routes its two clickable views
 * to the activity's onClick. inject looks up each id in source through the finder, casts the view
 * to the field's declared type and stores it on target. The back button and the sign button also
 * get click listeners, and reset clears the same nine fields that inject sets.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class SingInActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.SingInActivity target, Object source) {
        View view;
        // The third argument describes the binding and becomes part of the error ButterKnife
        // raises when the id is not found in source, so a layout missing any of these ids fails at
        // inject time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        target.mTopName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = (android.widget.LinearLayout) view;
        // ButterKnife's debouncing listener drops a tap that arrives while the previous one is
        // still being handled, so a quick double tap reaches target.onClick once; the view itself
        // is passed through so onClick can switch on its id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.gv_sign_in, "field 'mGvSignIn'");
        target.mGvSignIn = (com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom1, "field 'mTvBottom1'");
        target.mTvBottom1 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom2, "field 'mTvBottom2'");
        target.mTvBottom2 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom3, "field 'mTvBottom3'");
        target.mTvBottom3 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom4, "field 'mTvBottom4'");
        target.mTvBottom4 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.bt_sign, "field 'mBtSign' and method 'onClick'");
        target.mBtSign = (android.widget.ImageView) view;
        // Same routing as the back button: both views share the single onClick, which tells them
        // apart by id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_award_date, "field 'mTvAwardDate'");
        target.mTvAwardDate = (android.widget.TextView) view;
    }

    /**
     * Nulls every field inject assigned, so the activity stops holding the view hierarchy; any
     * bound field read after this returns null.
     */
    public static void reset(com.belvoro.tiger.belvoroShop1.activities.SingInActivity target) {
        target.mTopName = null;
        target.mBackBtn = null;
        target.mGvSignIn = null;
        target.mTvBottom1 = null;
        target.mTvBottom2 = null;
        target.mTvBottom3 = null;
        target.mTvBottom4 = null;
        target.mBtSign = null;
        target.mTvAwardDate = null;
    }
}
