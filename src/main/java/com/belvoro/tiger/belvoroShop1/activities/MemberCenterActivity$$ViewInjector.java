/*
 * Binds the views of the member center layout to the matching fields of a MemberCenterActivity,
 * and unbinds them again. inject looks each view up by id in the given source, casts it to the
 * field's widget type and stores it on the target. It also routes clicks on the back button and
 * the header row to the target's single onClick method. reset clears every field that inject sets.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.HorizontalLevelView;
import com.belvoro.tiger.belvoroShop1.views.XListView;

public class MemberCenterActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose description string names the field (and method) to
   * report when an id is missing. The cast on the following line assumes the layout declares that
   * id with a matching widget type, so a changed widget type fails here with a cast error.
   */
  public static void inject(ButterKnife.Finder finder, final MemberCenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    // Both clickable views share target.onClick, which switches on the view id; the debouncing
    // wrapper suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_grade, "field 'mIvGrade'");
    // iv_grade is bound as a TextView to match the field type, and the activity writes the grade
    // text into it.
    target.mIvGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'mRlHead' and method 'onClick'");
    target.mRlHead = (RelativeLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_xp, "field 'mTvMyXp'");
    target.mTvMyXp = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_level1, "field 'mIvLevel1'");
    target.mIvLevel1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
    target.mLlTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_level1_bottom, "field 'mTvLevel1Bottom'");
    target.mTvLevel1Bottom = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xlv_default, "field 'mXlvDefault'");
    target.mXlvDefault = (XListView) view;
    view = finder.findRequiredView(source, R.id.hsv_member_center, "field 'mHsvMemberCenter'");
    target.mHsvMemberCenter = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.levelview, "field 'mLevelview'");
    target.mLevelview = (HorizontalLevelView) view;
  }

  /**
   * Nulls all fourteen fields that inject sets, so the activity drops its view references; the
   * click listeners attached in inject are left on the views.
   */
  public static void reset(MemberCenterActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mIvGrade = null;
    target.mRlHead = null;
    target.mTvMyXp = null;
    target.mIvLevel1 = null;
    target.mLlTop = null;
    target.mTvLevel1Bottom = null;
    target.mRlBottom = null;
    target.mLlRoot = null;
    target.mXlvDefault = null;
    target.mHsvMemberCenter = null;
    target.mLevelview = null;
  }
}
