/*
 * Lists stored-value cards for sale and starts a purchase for the one tapped. initData creates the
 * dialog, reads the saved user id and fetches the card list; a successful fetch builds a fresh
 * adapter over mBeanList and sets it on the grid. Each cell shows a card's face value and selling
 * price, both formatted by BaseUtils.ForceSetDoubleRoundTwo. Its buy button passes those same
 * strings to CarePay, which posts them with the user id and, on success, opens PayActivity with
 * the response.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.StoreCardPayBean;
import com.belvoro.tiger.belvoroShop1.domain.StoredCardBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class StoredValueCardActivity extends BaseActivity {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.gv_store_value_card)
    GridView mGvStoreValueCard;

    private CommonProgressDialog mDialog;
    /**
     * Starts empty, and the grid has no adapter at all until the first successful load.
     */
    private List<StoredCardBean.DataBean> mBeanList = new ArrayList<>();
    private MyGridAdapter mMyGridAdapter;
    private String mUserId;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_stored_value_card);
        ButterKnife.inject(this);
        mTopName.setText("储值卡");

    }

    @Override
    public void initData() {
        // The dialog is created here, before getCardData shows it, rather than in initViews.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        mUserId = Sptools.getString(mContext, "user_id", "");
        getCardData();
    }

    private void getCardData() {
        mDialog.show();
        // The list request carries no parameters, so the same cards come back for every user.
        HttpTool.getInstance(this).http("http://mall.example/prizedraw/prepaidlist", new SMObjectCallBack<StoredCardBean>() {
            @Override
            public void onSuccess(StoredCardBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    // A new adapter is built on each success instead of notifying an existing one;
                    // on failure the grid keeps whatever it had.
                    mBeanList = data.getData();
                    mMyGridAdapter = new MyGridAdapter();
                    mGvStoreValueCard.setAdapter(mMyGridAdapter);
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentMethod.rebackMethod(StoredValueCardActivity.this);
            }
        });
    }

    /**
     * The money argument is the card's formatted face value and payMoney its formatted price, so
     * the server receives exactly the text shown in the cell. The dialog stays up until the
     * response or the error arrives.
     */
    private void CarePay(String money, String payMoney) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);//用户id
        params.addBodyParameter("money", money);//充值金额
        params.addBodyParameter("prepaidRecordMoney", payMoney);//支付金额
        HttpTool.getInstance(this).httpWithParams("http://mall.example/prepaids/AppPrepaidRecord", params, new SMObjectCallBack<StoreCardPayBean>() {
            @Override
            public void onSuccess(StoreCardPayBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    // The whole response object is handed to PayActivity under the key "entity".
                    intentMethod.startMethodWithEntity(StoredValueCardActivity.this, PayActivity.class, "entity", data);
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    private class MyGridAdapter extends BaseAdapter {

        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_value_card_grid, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listener below can capture the values computed for this
            // position.
            final String money = BaseUtils.ForceSetDoubleRoundTwo(mBeanList.get(position).getMoney());
            final String payMoney = BaseUtils.ForceSetDoubleRoundTwo(mBeanList.get(position).getSellingPrice());
            mViewHolder.tvcardmoney.setText(money + "元");
            mViewHolder.tvpaymoney.setText("售价: " + payMoney);
            // The listener is replaced on every bind, so a recycled cell buys the card it
            // currently shows rather than the one it was first created for.
            mViewHolder.tvbuynow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarePay(money, payMoney);
                }
            });

            return convertView;
        }

        /**
         * Caches the three child views of a card cell so a recycled cell is rebound without
         * repeating findViewById.
         */
        public class ViewHolder {
            public final TextView tvcardmoney;
            public final TextView tvpaymoney;
            public final TextView tvbuynow;
            public final View root;


            public ViewHolder(View root) {
                tvcardmoney = (TextView) root.findViewById(R.id.tv_card_money);
                tvpaymoney = (TextView) root.findViewById(R.id.tv_pay_money);
                tvbuynow = (TextView) root.findViewById(R.id.tv_buy_now);
                this.root = root;
            }
        }
    }

}
