/*
 * Opens MyRewordCardActivity as soon as its data step runs and then finishes itself, so this
 * screen only forwards the user there.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import com.belvoro.tiger.belvoroShop1.common.BaseActivity;

/**
 * 抽奖活动：进入刮刮卡抽奖
 */
public class LuckDrawActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        intentMethod.startMethodTwo(mContext, MyRewordCardActivity.class);
        finish();
    }

    @Override
    public void initEvents() {
    }
}
