/*
 * Lists a user's coupons in one of two modes, chosen by the "from" intent extra. When it is 1 the
 * screen is a picker: rows come from the coupon list passed in the "entity" extra, and tapping one
 * hands that entry to the static OnConfirmOrderListener and closes the screen. Otherwise the
 * user's coupons are fetched from the server with the stored user id and each is styled by its
 * state. initViews fixes the mode, title and passed list, initData attaches one adapter that reads
 * mFrom on every call, and initEvents adds the row tap handler.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.ConfirmOrderBean;
import com.belvoro.tiger.belvoroShop1.domain.CouponsBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_coupon)
    TextView mTvCoupon;
    @InjectView(R.id.lv_coupon)
    ListView mLvCoupon;

    /**
     * A value of 1 selects picker mode. Any other value, including the default 0 when the extra is
     * absent, is the plain listing mode. The adapter, the item click handler and the server
     * callback all branch on it.
     */
    private int mFrom;
    private String mUserId;
    private MyListAdapter mMyListAdapter;
    private CommonProgressDialog mDialog;
    private List<CouponsBean.DataBean> mData = new ArrayList<>();
    /**
     * Picker-mode rows taken from the "entity" extra. They are read only when mFrom is 1, while
     * mData feeds listing mode.
     */
    private List<ConfirmOrderBean.DataBean.CouponmodelBean> mListBean;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.inject(this);
        //接受数据
        Intent intent = getIntent();
        mFrom = intent.getIntExtra("from", 0);
        mListBean = (List<ConfirmOrderBean.DataBean.CouponmodelBean>) intent.getSerializableExtra("entity");
        if (mFrom == 1) {
            // A passed list with exactly one entry is emptied, so the list view stays hidden and
            // nothing can be picked. With two or more entries, every entry is shown as a row.
            if (mListBean.size() == 1) {
                mListBean.clear();
            }
            mTopName.setText("选择优惠券");
            // Only a non-empty list swaps the empty-state text for the list view. Otherwise both
            // keep the visibility the layout gives them.
            if (mListBean.size() > 0) {
                mTvCoupon.setVisibility(View.GONE);
                mLvCoupon.setVisibility(View.VISIBLE);
            }
        } else {
            mTopName.setText("我的优惠券");
        }

        mDialog = new CommonProgressDialog(mContext, "");
    }

    @Override
    public void initData() {
        // The stored user id defaults to an empty string when none is saved, and that value is
        // still sent as userid.
        mUserId = Sptools.getString(mContext, "user_id", "");
        mMyListAdapter = new MyListAdapter();
        // The adapter is attached before any data arrives and reads mFrom on each call, so it
        // relies on initViews having set the mode.
        mLvCoupon.setAdapter(mMyListAdapter);

        // The server request runs in both modes, but in select mode the adapter counts mListBean
        // and the views stay as initViews set them.
        getDataFromNet();
    }

    private void getDataFromNet() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        // The progress dialog shown above is closed in both outcomes. Errors surface as a toast
        // carrying the server's message.
        HttpTool.getInstance(this).httpWithParams("http://shop.example/UserPage/GetUserCoupons", params, new SMObjectCallBack<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean data) {
                mDialog.dismiss();
                // On an empty result, or in select mode, the previous data and the empty-state views
                // are left as they are.
                if (mFrom != 1 && data.getData().size() > 0) {
                    mTvCoupon.setVisibility(View.GONE);
                    mLvCoupon.setVisibility(View.VISIBLE);
                    mData = data.getData();
                    mMyListAdapter.notifyDataSetChanged();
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
        mLvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing in listing mode. In picker mode the row position indexes
                // mListBean directly, matching getCount. The chosen entry goes to the listener if
                // one is registered, and the screen closes either way.
                if (mFrom == 1) {
                    if (mConfirmOrderListener != null) {
                        mConfirmOrderListener.OnConfirmOrder(mListBean.get(position));
                    }
                    intentMethod.rebackMethod(MyCouponActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }

    /**
     * One adapter serves both modes, and each data-reading method branches on mFrom to pick
     * mListBean or mData as its source.
     */
    private class MyListAdapter extends BaseAdapter {
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return (mFrom == 1) ? mListBean.size() : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; the click handler reads the list by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled. A new row is inflated only when none is offered, and its
            // ViewHolder is kept in the tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_coupon_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            if (mFrom == 1) {
                //选择优惠券
                ConfirmOrderBean.DataBean.CouponmodelBean entity = mListBean.get(position);
                // The minimum spend is shown as a whole number. For example, a restriction of 100
                // reads 【满100元可用】, meaning usable on orders of 100 yuan or more.
                int restrictions = (int) entity.getRestrictions();
                mViewHolder.tvfullmoney.setText("【" + "满" + restrictions + "元可用" + "】");
                //类型
                if (restrictions == 0) {
                    mViewHolder.tvcouponname.setText("不使用优惠券");
                } else {
                    mViewHolder.tvcouponname.setText(entity.getUsertype());
                } //时间
                // Picker entries take their expiry from getEndTime, while listing entries below
                // use getTimeStirng. An empty or null value leaves just the "有效期: " prefix.
                String timeStirng = entity.getEndTime();
                if (!TextUtils.isEmpty(timeStirng)) {
                    mViewHolder.tvdeadline.setText("有效期: " + timeStirng);
                } else {
                    mViewHolder.tvdeadline.setText("有效期: ");
                }
                //钱
                mViewHolder.tvmoney.setText(entity.getCost() + "");
                // Picker rows always use the ticket2 background with ll_un_effect hidden; no state
                // is read in this mode.
                mViewHolder.llcoupon.setBackground(getResources().getDrawable(R.drawable.ticket2));
                mViewHolder.lluneffect.setVisibility(View.GONE);
            } else {
                //我的优惠券
                CouponsBean.DataBean dataBean = mData.get(position);
                //钱
                int restrictions = (int) dataBean.getRestrictions();
                mViewHolder.tvfullmoney.setText("【" + "满" + restrictions + "元可用" + "】");
                //类型
                mViewHolder.tvcouponname.setText(dataBean.getUsertype());
                //时间
                String timeStirng = dataBean.getTimeStirng();
                if (!TextUtils.isEmpty(timeStirng)) {
                    mViewHolder.tvdeadline.setText("有效期: " + timeStirng);
                } else {
                    mViewHolder.tvdeadline.setText("有效期: ");
                }
                //钱
                mViewHolder.tvmoney.setText(dataBean.getCost() + "");
                //状态
                switch (dataBean.getState()) {
                    case 0:
                        mViewHolder.llcoupon.setBackground(getResources().getDrawable(R.drawable.ticket2));
                        mViewHolder.lluneffect.setVisibility(View.GONE);
                        break;
                    case 1:
                        mViewHolder.llcoupon.setBackground(getResources().getDrawable(R.drawable.ticket_four));
                        mViewHolder.lluneffect.setVisibility(View.VISIBLE);
                        break;
                }

            }
            return convertView;
        }

        /**
         * Caches a row's child views once per inflated row, with root kept alongside them.
         */
        public class ViewHolder {
            public final View root;
            public final TextView tvcouponname;
            public final TextView tvfullmoney;
            public final TextView tvdeadline;
            public final TextView tvmoney;
            public final LinearLayout llcoupon;
            public final LinearLayout lluneffect;

            public ViewHolder(View root) {
                tvcouponname = (TextView) root.findViewById(R.id.tv_coupon_name);
                tvfullmoney = (TextView) root.findViewById(R.id.tv_full_money);
                tvdeadline = (TextView) root.findViewById(R.id.tv_dead_line);
                tvmoney = (TextView) root.findViewById(R.id.tv_money);
                llcoupon = (LinearLayout) root.findViewById(R.id.ll_coupon);
                lluneffect = (LinearLayout) root.findViewById(R.id.ll_un_effect);
                this.root = root;
            }
        }
    }

    /**
     * Callback through which picker mode hands back the chosen coupon entry.
     */
    public interface OnConfirmOrderListener {
        void OnConfirmOrder(ConfirmOrderBean.DataBean.CouponmodelBean couponModelBean);
    }

    /**
     * This field is static, so one registration is shared by every instance of this screen and
     * stays set until replaced. If nothing is registered before a row is tapped, the choice is not
     * reported.
     */
    public static OnConfirmOrderListener mConfirmOrderListener;

    public static void setOnConfirmOrderListener(OnConfirmOrderListener confirmOrderListener) {
        mConfirmOrderListener = confirmOrderListener;
    }

}
