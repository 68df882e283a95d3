/*
 * Binds the five views of GoodCommentActivity's layout to its fields and clears them again. inject
 * looks each view up by id through the finder and casts it to the field's declared type; reset
 * nulls the same five fields.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class GoodCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodCommentActivity target, Object source) {
    View view;
    // Each lookup passes a description of the field, which the finder can use in its message when
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_good_comment, "field 'mLvGoodComment'");
    target.mLvGoodComment = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
    target.mBtnCommit = (Button) view;
  }

  /**
   * Clears exactly the fields inject sets, so the target holds no view references after the views
   * are unbound.
   */
  public static void reset(GoodCommentActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mLvGoodComment = null;
    target.mBtnCommit = null;
  }
}
