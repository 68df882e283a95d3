/*
 * Shows one system message's title and content, taken from the "entity" extra. It borrows the
 * common-problem layout and hides its web view.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.domain.SystemMessageBean;

/**
 * 消息详情：显示 "entity" 传来的系统消息
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_common_problem);
        findViewById(R.id.webView).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_name)).setText("消息详情");
    }

    @Override
    public void initData() {
        // Whoever starts this screen must put a SystemMessageBean.DataBean under "entity". The
        // cast and the two getters below rely on it being there.
        SystemMessageBean.DataBean message = (SystemMessageBean.DataBean) getIntent().getSerializableExtra("entity");
        ((TextView) findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(message.getContent());
    }

    @Override
    public void initEvents() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMethod.rebackMethod(MessageDetailActivity.this);
            }
        });
    }
}
