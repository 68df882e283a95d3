/*
 * Binds the address-list screen's six views into AddressManagerActivity fields by resource id, and
 * reset sets the same fields back to null.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoro.tiger.belvoroShop1.R;

public class AddressManagerActivity$$ViewInjector
{
    /**
     * Every lookup is required, so a missing id fails injection rather than leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, AddressManagerActivity target, Object source)
    {
        target.mBackBtn = ((LinearLayout)finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'"));
        target.mTopName = ((TextView)finder.findRequiredView(source, R.id.top_name, "field 'mTopName'"));
        target.mTvSave = ((TextView)finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'"));
        target.mTvDefault = ((TextView)finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"));
        target.mLvAddressManager = ((ListView)finder.findRequiredView(source, R.id.lv_address_manager, "field 'mLvAddressManager'"));
        target.mBtnAdd = ((Button)finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'"));
    }

    /**
     * Nulls each field set by inject; any access afterwards sees null.
     */
    public static void reset(AddressManagerActivity target)
    {
        target.mBackBtn = null;
        target.mTopName = null;
        target.mTvSave = null;
        target.mTvDefault = null;
        target.mLvAddressManager = null;
        target.mBtnAdd = null;
    }
}
