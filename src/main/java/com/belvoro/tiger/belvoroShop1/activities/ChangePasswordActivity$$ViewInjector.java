/*
 * Connects the change-password layout to ChangePasswordActivity: inject looks up nine views by id
 * and stores each in the matching activity field. It gives the back, get-code and finish views a
 * debouncing click listener that forwards to the activity's onClick, and reset sets the same nine
 * fields back to null.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoro.tiger.belvoroShop1.R;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mEtPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'mEtVerification'");
    target.mEtVerification = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_getcard, "field 'mBtnGetCapture' and method 'onClick'");
    target.mBtnGetCapture = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mEtOldPwd = (EditText) finder.findRequiredView(source, R.id.et_old_pwd, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'");
    target.mEtPwdConfirm = (EditText) view;
    // The finish button also gets a listener in the activity's initEvents; a view keeps only one
    // click listener, so whichever is set last is the one that runs.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; listeners already set on the views stay attached to
   * them.
   */
  public static void reset(ChangePasswordActivity target) {
    target.mTopName = null;
    target.mBackBtn = null;
    target.mEtPhone = null;
    target.mEtVerification = null;
    target.mBtnGetCapture = null;
    target.mEtOldPwd = null;
    target.mEtPwd = null;
    target.mEtPwdConfirm = null;
    target.mBtnFinish = null;
  }
}
