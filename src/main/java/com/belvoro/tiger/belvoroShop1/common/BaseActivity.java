package com.belvoro.tiger.belvoroShop1.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;

/**
 * Base of the app's screens: sets the shared fields, then runs the hooks in order
 * initViews (setContentView + inject), initViewValue, initData, initEvents.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected IntentMethod intentMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run so that all of them can use mContext and intentMethod.
        mContext = this;
        intentMethod = new IntentMethod();
        // Must run first: the later hooks find views in the layout set here.
        initViews();
        initViewValue();
        initData();
        initEvents();
    }

    public abstract void initViews();

    /**
     * 给控件设置初始值
     */
    public void initViewValue() {
    }

    public abstract void initData();

    public abstract void initEvents();
}
