/*
 * Binds the nine widgets of LoginActivity's layout to its fields and clears them again. inject
 * looks up each view id in source through the ButterKnife Finder and casts the result to the
 * field's widget type, and reset sets the same nine fields back to null. LoginActivity.initViews
 * triggers the binding with ButterKnife.inject after setContentView, so every id must already
 * exist in the inflated layout.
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

public class LoginActivity$$ViewInjector
{
  /**
   * findRequiredView throws instead of returning null when an id is missing, and the quoted
   * description names the affected field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword'");
    target.mTvForgetPassword = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_we_chat_login, "field 'mIvWeChatLogin'");
    target.mIvWeChatLogin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_we_qq_login, "field 'mIvWeQqLogin'");
    target.mIvWeQqLogin = (ImageView) view;
  }
  
  /**
   * After this runs, the fields read null until inject runs again.
   */
  public static void reset(LoginActivity target)
  {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mEtUsername = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvForgetPassword = null;
    target.mIvWeChatLogin = null;
    target.mIvWeQqLogin = null;
  }
}
