/*
 * Binds SelectAreaActivity's list, back button and title by id. inject fetches each required view
 * from the source and casts it into its field, and reset nulls all three. No click handler is
 * attached here, because the activity sets the back button's listener itself.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class SelectAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectAreaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select, "field 'mLvSelect'");
    target.mLvSelect = (ListView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
  }

  public static void reset(SelectAreaActivity target) {
    target.mLvSelect = null;
    target.mBackBtn = null;
    target.mTopName = null;
  }
}
