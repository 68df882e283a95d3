package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the main tabs and the shopping-list pages: the view comes from
 * initView(inflater, container), then initData and initEvent run on it, in that order.
 */
public abstract class BaseFragment2 extends Fragment {

    protected Context mContext;
    protected IntentMethod intentMethod;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        intentMethod = new IntentMethod();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container is for layout params only. The fragment adds the returned view itself, so
        // initView must not attach it.
        View view = initView(inflater, container);
        initData();
        initEvent();
        return view;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public void initData() {
    }

    public void initEvent() {
    }
}
