/*
 * Binds each view field of RegisterActivity to the view with the matching id from a source, and
 * clears those fields again. inject looks up twelve ids through the ButterKnife finder and casts
 * each result to the field's declared widget type. reset sets the same twelve fields back to null,
 * after which the activity holds no reference to those views.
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

public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup is required, so a missing id makes the finder fail, and the quoted field
   * description names the field that was not found. A view whose widget type differs from the
   * field's type fails at the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.RegisterActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.btn_getcard, "field 'mBtnGetCapture'");
    target.mBtnGetCapture = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtPwdConfirm'");
    target.mEtPwdConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_is_read, "field 'mIvIsRead'");
    target.mIvIsRead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
    target.mTvAgreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'mLlAgree'");
    target.mLlAgree = (LinearLayout) view;
  }

  /**
   * Drops every reference that inject set, so the activity no longer keeps the bound views
   * reachable.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.activities.RegisterActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mTvSave = null;
    target.mEtPhone = null;
    target.mEtVerification = null;
    target.mEtPwd = null;
    target.mBtnGetCapture = null;
    target.mEtPwdConfirm = null;
    target.mBtnRegister = null;
    target.mIvIsRead = null;
    target.mTvAgreement = null;
    target.mLlAgree = null;
  }
}
