/*
 * Binds the add/edit-address screen's eleven views into AddAddressActivity fields by resource id,
 * and reset sets those same fields back to null.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class AddAddressActivity$$ViewInjector
{
    /**
     * Each lookup is a required lookup, so a layout that lacks any of these ids makes injection
     * fail instead of leaving a field null. Each result is cast to the widget type the field
     * declares.
     */
    public static void inject(ButterKnife.Finder finder, AddAddressActivity target, Object source)
    {
        target.mBackBtn = ((LinearLayout)finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'"));
        target.mTopName = ((TextView)finder.findRequiredView(source, R.id.top_name, "field 'mTopName'"));
        target.mTvSave = ((TextView)finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'"));
        target.mEtUserName = ((EditText)finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'"));
        target.mEtPhone = ((EditText)finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"));
        target.mTvLocationArea = ((TextView)finder.findRequiredView(source, R.id.tv_location_area, "field 'mTvLocationArea'"));
        target.mLlLocationArea = ((LinearLayout)finder.findRequiredView(source, R.id.ll_location_area, "field 'mLlLocationArea'"));
        target.mEtLocationDetail = ((EditText)finder.findRequiredView(source, R.id.et_location_detail, "field 'mEtLocationDetail'"));
        target.mEtPostcode = ((EditText)finder.findRequiredView(source, R.id.et_postcode, "field 'mEtPostcode'"));
        target.mLlIsDefault = ((LinearLayout)finder.findRequiredView(source, R.id.ll_is_default, "field 'mLlIsDefault'"));
        target.mBtnSave = ((Button)finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'"));
    }

    /**
     * Clears every field that inject set, so the activity no longer refers to its views; any use
     * of a field after this sees null.
     */
    public static void reset(AddAddressActivity target)
    {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mTvSave = null;
        target.mEtUserName = null;
        target.mEtPhone = null;
        target.mTvLocationArea = null;
        target.mLlLocationArea = null;
        target.mEtLocationDetail = null;
        target.mEtPostcode = null;
        target.mLlIsDefault = null;
        target.mBtnSave = null;
    }
}
