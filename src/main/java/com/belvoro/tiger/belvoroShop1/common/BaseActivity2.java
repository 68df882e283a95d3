package com.belvoro.tiger.belvoroShop1.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain-Activity base (no support fragments): runs initViews, initData, initEvents in order.
 */
public abstract class BaseActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No mContext or intentMethod here. initViews runs first so the later hooks find its
        // views.
        initViews();
        initData();
        initEvents();
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void initEvents();
}
