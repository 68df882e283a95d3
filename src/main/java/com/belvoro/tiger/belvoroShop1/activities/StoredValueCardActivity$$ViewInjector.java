/*
 * Binds the stored-value-card screen's back button, title and card grid to fields of
 * StoredValueCardActivity by looking each id up in source, and reset nulls those same three
 * fields. No click handling is wired here; the activity attaches the back button's listener
 * itself.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class StoredValueCardActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.StoredValueCardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
        target.mBackBtn = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        target.mTopName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.gv_store_value_card, "field 'mGvStoreValueCard'");
        target.mGvStoreValueCard = (android.widget.GridView) view;
    }

    public static void reset(com.belvoro.tiger.belvoroShop1.activities.StoredValueCardActivity target) {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mGvStoreValueCard = null;
    }
}
