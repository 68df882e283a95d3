/*
 * Static screen that only sets its layout and title; its data and event hooks are empty, and the
 * back button leaves through the shared intentMethod helper.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;

public class XPSystemActivity extends BaseActivity {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_xpsystem);
        // Injection must follow setContentView, since the views are looked up in the layout it
        // installs.
        ButterKnife.inject(this);
        mTopName.setText("经验值体系");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }
}
