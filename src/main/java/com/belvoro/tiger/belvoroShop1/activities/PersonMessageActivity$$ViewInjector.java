/*
 * Wires the profile-edit screen by looking up all eighteen view fields by id and casting each one
 * to its field's type. Nine of them, the back button, the save text and seven rows, get a click
 * listener that forwards to the activity's one onClick, which tells the sources apart by view id.
 * reset sets every field back to null, so the activity stops holding the views while the listeners
 * already set stay in place.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.views.CircleImageView;

public class PersonMessageActivity$$ViewInjector {
  /**
   * A single local is reused for every lookup. Each findRequiredView fails with its quoted
   * description if the id is missing from the layout, so injection stops at the first absent view
   * and any later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.PersonMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread. A fast double tap on back or save therefore reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title view is bound only as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The head image takes no listener of its own. Taps on it reach onClick only through its
    // enclosing row, ll_head.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.ll_head, "field 'mLlHead' and method 'onClick'");
    target.mLlHead = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each editable value is bound separately from its row. The EditText holds the text, and only
    // the LinearLayout row around it forwards clicks.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'");
    target.mEtUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'mLlUserName' and method 'onClick'");
    target.mLlUserName = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ev_phone, "field 'mEvPhone'");
    target.mEvPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone' and method 'onClick'");
    target.mLlPhone = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'mLlSex' and method 'onClick'");
    target.mLlSex = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_job, "field 'mEtJob'");
    target.mEtJob = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_job, "field 'mLlJob' and method 'onClick'");
    target.mLlJob = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_identity_card, "field 'mEtIdentityCard'");
    target.mEtIdentityCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_identity_card, "field 'mLlIdentityCard' and method 'onClick'");
    target.mLlIdentityCard = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_get_address, "field 'mTvMyGetAddress'");
    target.mTvMyGetAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_get_address, "field 'mLlMyGetAddress' and method 'onClick'");
    target.mLlMyGetAddress = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The root layout is bound as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (LinearLayout) view;
  }

  /**
   * Only the fields are cleared here. Any listener set in inject still references target through
   * its forwarding call.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.activities.PersonMessageActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mIvHead = null;
    target.mLlHead = null;
    target.mEtUserName = null;
    target.mLlUserName = null;
    target.mEvPhone = null;
    target.mLlPhone = null;
    target.mTvSex = null;
    target.mLlSex = null;
    target.mEtJob = null;
    target.mLlJob = null;
    target.mEtIdentityCard = null;
    target.mLlIdentityCard = null;
    target.mTvMyGetAddress = null;
    target.mLlMyGetAddress = null;
    target.mLlRoot = null;
  }
}
