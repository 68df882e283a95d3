package com.belvoro.tiger.belvoroShop1.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;

/**
 * Base of the order and recharge pages: the view comes from initView(), then initData and
 * initEvent run on it, in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected IntentMethod intentMethod;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the init hooks can use mContext and intentMethod.
        mContext = activity;
        intentMethod = new IntentMethod();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData and initEvent run before the view is returned, so they work only on views that
        // initView kept in fields.
        View view = initView();
        initData();
        initEvent();
        return view;
    }

    public abstract View initView();

    public void initData() {
    }

    public void initEvent() {
    }
}
