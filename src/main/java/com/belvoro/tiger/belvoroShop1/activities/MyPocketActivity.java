/*
 * Shows the user's wallet balance and a paged list of balance movements fetched from a server.
 * getPocketData posts the user id, the page number and a page size of 10. On success it updates
 * the balance text, appends the returned rows to mDataList and refreshes the adapter.
 * Pull-to-refresh resets to page 1 and clears the list, and pull-up loads the next page. Payment
 * listeners registered in initEvents mark a recharge as done and refresh, so the next response can
 * report how much the balance grew; finish clears those static listeners.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.AliPay.AliPay;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyPocketBean;
import com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments.ExchangeFragment;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.XListView;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPocketActivity extends BaseActivity implements XListView.IXListViewListener {


    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_rest_money)
    TextView mTvRestMoney;
    @InjectView(R.id.tv_online_recharge)
    TextView mTvOnlineRecharge;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * advances it before fetching.
     */
    private int page = 1;
    private String mUserId;
    private CommonProgressDialog mDialog;
    private List<MyPocketBean.DataBean.WaterBean> mDataList = new ArrayList<>();
    private MyListAdapter mMyListAdapter;
    private boolean isFirst = true;
    /**
     * Set by a payment callback just before a refresh and cleared by the first successful
     * response, which then shows the recharge toast once.
     */
    private boolean isPayed = false;
    /**
     * Balance from the previous successful response, used as the baseline for the recharge amount.
     */
    private double mBalance;

    @Override
    public void initViews() {

        setContentView(R.layout.activity_my_pocket);
        ButterKnife.inject(this);

        mTopName.setText("我的钱包");

        mDialog = new CommonProgressDialog(mContext, "");
    }

    @Override
    public void initData() {
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);

        mUserId = Sptools.getString(mContext, "user_id", "");

        getPocketData();

        mMyListAdapter = new MyListAdapter();
        mXlvDefault.setAdapter(mMyListAdapter);
    }

    private void getPocketData() {

        mDialog.show();

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userid", mUserId);
        rp.addBodyParameter("page", page + "");
        // Page size; the success handler compares the returned row count against this same 10 to
        // decide whether more pages remain.
        rp.addBodyParameter("rows", "10");


        HttpTool.getInstance(MyPocketActivity.this).httpWithParams("http://shop.example/UserPage/GetPredepositList", rp, new SMObjectCallBack<MyPocketBean>() {
            @Override
            public void onSuccess(MyPocketBean data) {

                mDialog.dismiss();

                if (isPayed) {
                    isPayed = false;

                    // The recharge amount is the new balance minus the one from the last response:
                    // for example, 50.00 before and 80.00 now reports 30.00 recharged.
                    double restBalance = data.getData().getBalance() - mBalance;

                    Toast.makeText(getApplicationContext(), "恭喜您充值成功 本次充值" + BaseUtils.ForceSetDoubleRoundTwo(restBalance) + "元 您的账户余额" + BaseUtils.ForceSetDoubleRoundTwo(data.getData().getBalance()) + "元", Toast.LENGTH_LONG).show();
                }
                // Stored after the toast so that the subtraction above uses the old balance.
                mBalance = data.getData().getBalance();
                mTvRestMoney.setText("" + BaseUtils.ForceSetDoubleRoundTwo(mBalance));

                // A page with 1–9 rows is taken as the last, so pull-up loading is turned off;
                // exactly 10 rows leaves it on, and an empty page turns it off without adding
                // anything.
                if (data.getData().getWater().size() > 0) {
                    if (data.getData().getWater().size() < 10) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    // Rows are appended, not replaced, so pages accumulate; only onRefresh empties
                    // the list.
                    mDataList.addAll(data.getData().getWater());
                } else {
                    mXlvDefault.setPullLoadEnable(false);
                }
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int resultCode, String resultMsg) {
                mDialog.dismiss();
                ToastUtil.showToast(resultMsg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        // All three payment sources react the same way: they flag the payment, then reload from
        // page 1 so the balance and list show the new state.
        ExchangeFragment.setOnMyPocketActivityListener(new ExchangeFragment.OnMyPocketActivityListener() {
            @Override
            public void OnMyPocketActivity() {
                isPayed = true;
                onRefresh();
            }
        });

        AliPay.setOnMyPocketActivityListener(new AliPay.OnMyPocketActivityListener() {
            @Override
            public void OnMyPocketActivity() {
                isPayed = true;
                onRefresh();
            }
        });

        WXPayEntryActivity.setOnMyPocket2Listener(new WXPayEntryActivity.OnMyPocket2Listener() {
            @Override
            public void OnMyPocket2() {
                isPayed = true;
                onRefresh();
            }
        });
    }

    /**
     * Handles both clicks bound in the view injector; the back button returns via intentMethod,
     * and the recharge text opens OnlineRechargeActivity.
     */
    @OnClick({R.id.back_btn, R.id.tv_online_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:

                intentMethod.rebackMethod(MyPocketActivity.this);

                break;

            case R.id.tv_online_recharge:

                intentMethod.startMethodTwo(MyPocketActivity.this, OnlineRechargeActivity.class);

                break;
        }
    }

    @Override
    public void onRefresh() {

        // Clearing and notifying before the fetch empties the list on screen at once, so the
        // response's rows are not appended to stale ones.
        page = 1;

        mDataList.clear();
        mMyListAdapter.notifyDataSetChanged();

        getPocketData();

        onLoad();
    }

    @Override
    public void onLoadMore() {

        page++;

        getPocketData();

        onLoad();
    }

    @Override
    public void finish() {
        // These listeners are static, so nulling them here stops payment callbacks from refreshing
        // this closed screen.
        AliPay.mMyPocketActivityListener = null;
        WXPayEntryActivity.mMyPocket2Listener = null;
        ExchangeFragment.mMyPocketActivityListener = null;
        super.finish();
    }

    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    /**
     * Adapter over mDataList that reuses row views through a ViewHolder kept in each row's tag.
     */
    private class MyListAdapter extends BaseAdapter {

        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated, and its holder stored in the tag, only when no recycled
            // view is offered; otherwise the stored holder is read back.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_my_pocket_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            MyPocketBean.DataBean.WaterBean waterBean = mDataList.get(position);

            mViewHolder.tvrestmoney.setText(waterBean.getYongtu() + "    余额: " + BaseUtils.ForceSetDoubleRoundTwo(waterBean.getCurrentMoney()));
            mViewHolder.tvtime.setText(waterBean.getTime());
            // State 1 marks money coming in and shows a plus sign; any other state shows a minus
            // before the same amount.
            if (waterBean.getState() == 1) {
                mViewHolder.tvaddmoney.setText("+" + BaseUtils.ForceSetDoubleRoundTwo(waterBean.getMoney()));
            } else {
                mViewHolder.tvaddmoney.setText("-" + BaseUtils.ForceSetDoubleRoundTwo(waterBean.getMoney()));
            }

            return convertView;
        }

        public class ViewHolder {
            public final View root;
            public final TextView tvrestmoney;
            public final TextView tvtime;
            public final TextView tvaddmoney;


            public ViewHolder(View root) {
                tvrestmoney = (TextView) root.findViewById(R.id.tv_rest_money);
                tvtime = (TextView) root.findViewById(R.id.tv_time);
                tvaddmoney = (TextView) root.findViewById(R.id.tv_add_money);

                this.root = root;
            }
        }
    }
}
