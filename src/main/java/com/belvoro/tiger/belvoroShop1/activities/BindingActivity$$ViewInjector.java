/*
 * Binds the views of BindingActivity's layout to its fields and clears them again. inject looks up
 * each view by ID in the source through the ButterKnife Finder and casts it to the field's type.
 * reset sets the same seventeen fields back to null, so after it the activity holds none of the
 * views that inject assigned.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class BindingActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the field, taken from the quoted description, when
   * an ID is absent from the source. So every listed view must exist in the layout. Each cast must
   * also match the widget type declared in the layout, or a ClassCastException is thrown partway
   * through, leaving the earlier fields set and the later ones unset.
   */
  public static void inject(ButterKnife.Finder finder, final BindingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verification, "field 'mEtVerification'");
    target.mEtVerification = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    // The btn_getcard view is held as a TextView, not a Button, so the layout may declare it as
    // any TextView subclass.
    view = finder.findRequiredView(source, R.id.btn_getcard, "field 'mBtnGetCapture'");
    target.mBtnGetCapture = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'");
    target.mEtPwdConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'mTvBindPhone'");
    target.mTvBindPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bind_account, "field 'mTvBindAccount'");
    target.mTvBindAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_capture, "field 'mLlCapture'");
    target.mLlCapture = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd'");
    target.mLlPwd = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_pwd_confirm, "field 'mLlPwdConfirm'");
    target.mLlPwdConfirm = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
    target.mLlPhone = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view2, "field 'mView2'");
    target.mView2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view1, "field 'mView1'");
    target.mView1 = (ImageView) view;
  }

  /**
   * Must clear exactly the fields that inject assigns. A field added to one method needs the
   * matching line in the other, or that view stays referenced after reset.
   */
  public static void reset(BindingActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mEtPhone = null;
    target.mEtVerification = null;
    target.mEtPwd = null;
    target.mBtnGetCapture = null;
    target.mEtPwdConfirm = null;
    target.mBtnRegister = null;
    target.mTvBindPhone = null;
    target.mTvBindAccount = null;
    target.mLlCapture = null;
    target.mLlPwd = null;
    target.mLlPwdConfirm = null;
    target.mLlPhone = null;
    target.mView2 = null;
    target.mView1 = null;
  }
}
