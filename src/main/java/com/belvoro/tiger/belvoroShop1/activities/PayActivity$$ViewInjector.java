/*
 * Binds the payment screen's nine views to PayActivity's fields: the header back button and title,
 * the four payment-method icons, the pay button, the root layout and the balance-payment row.
 * inject resolves each view by id with findRequiredView and casts it to the field's type, so a
 * layout view of a different type raises a ClassCastException. reset nulls every field that inject
 * set.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class PayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvoro.tiger.belvoroShop1.activities.PayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mBackBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
    target.mTopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_ali_pay, "field 'mIvAliPay'");
    target.mIvAliPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_we_chat_pay, "field 'mIvWeChatPay'");
    target.mIvWeChatPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_pay_now, "field 'mBtnPayNow'");
    target.mBtnPayNow = (Button) view;
    view = finder.findRequiredView(source, R.id.activity_pay_card, "field 'mActivityPayCard'");
    target.mActivityPayCard = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_rest_money_pay, "field 'mIvRestMoneyPay'");
    target.mIvRestMoneyPay = (ImageView) view;
    // The balance row is bound apart from its icon so that PayActivity can hide the whole
    // balance-payment option when no main order id is passed.
    view = finder.findRequiredView(source, R.id.ll_rest_money_pay, "field 'mLlRestMoneyPay'");
    target.mLlRestMoneyPay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_cod, "field 'mIvCod'");
    target.mIvCod = (ImageView) view;
  }

  /**
   * Each line here matches one assignment in inject. A field added to inject needs its own line
   * here too.
   */
  public static void reset(com.belvoro.tiger.belvoroShop1.activities.PayActivity target) {
    target.mBackBtn = null;
    target.mTopName = null;
    target.mIvAliPay = null;
    target.mIvWeChatPay = null;
    target.mBtnPayNow = null;
    target.mActivityPayCard = null;
    target.mIvRestMoneyPay = null;
    target.mLlRestMoneyPay = null;
    target.mIvCod = null;
  }
}
