/*
 * Binds the views of ClientServiceActivity by resource id and copies them into its fields. It
 * routes back-button clicks to the activity's onClick(). reset() clears the same three fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class ClientServiceActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final ClientServiceActivity target, Object source) {
        View view;
        // The description string names the field and method, so the finder's error can point at
        // the binding whose id is missing from the layout.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = (LinearLayout) view;
        // The debouncing listener drops repeated clicks that come in quick succession, so one tap
        // runs onClick() only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick();
                }
            });
        target.mTopName = (TextView) finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        view = finder.findRequiredView(source, R.id.elv_client_service, "field 'mElvClientService'");
        target.mElvClientService = (ExpandableListView) view;
    }

    /**
     * Nulls the bound fields so the views are no longer held by the activity.
     */
    public static void reset(ClientServiceActivity target) {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mElvClientService = null;
    }
}
