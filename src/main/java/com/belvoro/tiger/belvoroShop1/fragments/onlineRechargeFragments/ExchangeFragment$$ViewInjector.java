/*
 * Binds the recharge form's four views into an ExchangeFragment and clears them again. inject
 * looks each one up by id and casts it to its field type, and reset nulls the same four fields.
 */
package com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class ExchangeFragment$$ViewInjector
{
    public ExchangeFragment$$ViewInjector()
    {
    }

    /**
     * findRequiredView fails when an id is absent from source, and its error message names the
     * field given in the third argument.
     */
    public static void inject(ButterKnife.Finder finder, final ExchangeFragment target, Object source) 
    {
        View view;
        view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
        target.mEtCardNumber = (EditText)(view);
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText)(view);
        view = finder.findRequiredView(source, R.id.bt_recharge_now, "field 'mBtRechargeNow'");
        target.mBtRechargeNow = (Button)(view);
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = (LinearLayout)(view);
    }

    /**
     * Clears each field that inject set, so the form's views are not held after the view is torn
     * down.
     */
    public static void reset(ExchangeFragment target)
    {
        target.mEtCardNumber = null;
        target.mEtPassword = null;
        target.mBtRechargeNow = null;
        target.mLlRoot = null;
    }
}
