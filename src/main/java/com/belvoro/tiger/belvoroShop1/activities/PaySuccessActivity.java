/*
 * Shows the outcome of a stored-card payment: the card number and password from the
 * StoreCardPayBean passed as the intent extra "entity". The bean read in initViews is used in
 * initData, so initViews has to run first. The back button returns through intentMethod.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.domain.StoreCardPayBean;

public class PaySuccessActivity extends BaseActivity{
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_card_num)
    TextView mTvCardNum;
    @InjectView(R.id.tv_password)
    TextView mTvPassword;
    private StoreCardPayBean mCardPayBean;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.inject(this);

        mTopName.setText("支付成功");
        // The extra must be present and be a StoreCardPayBean, because initData calls getData on
        // it with no null check.
        mCardPayBean = (StoreCardPayBean) getIntent().getSerializableExtra("entity");
    }

    @Override
    public void initData() {
        // Both values come from the same nested data object, so that object must be non-null.
        mTvCardNum.setText(mCardPayBean.getData().getPrepaidRecordCard());
        mTvPassword.setText(mCardPayBean.getData().getPrepaidRecordPass());
    }

    @Override
    public void initEvents() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentMethod.rebackMethod(PaySuccessActivity.this);
            }
        });
    }
}
