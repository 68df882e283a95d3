/*
 * Shows the signed-in user's return and refund orders in a pull-to-refresh list, ten per page.
 * initViews binds the views and reads the stored user id. initData resets to page 1 and sends the
 * first request, and the XListView callbacks onRefresh and onLoadMore change page before calling
 * getDataFromNet. Each fetched page is appended to mListBean, the same list the inner
 * MyOrderListAdapter holds, so the rows only update after a notifyDataSetChanged. The loading
 * dialog is shown for each request and dismissed in both callbacks.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.ReturnGoodListInListAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.ReturnMoneyBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class ReturnMoneyActivity extends BaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    private MyOrderListAdapter mOrderListAdapter;
    /**
     * The adapter holds this list by reference, so clearing it or appending to it changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private List<ReturnMoneyBean.DataBean> mListBean = new ArrayList<ReturnMoneyBean.DataBean>();
    private String mUserId;
    /**
     * One-based page number sent as Page. Refresh resets it to 1, load-more raises it, and a
     * failed request lowers it again.
     */
    private int page;
    CommonProgressDialog dialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_foot_print);
        ButterKnife.inject(this);
        mTopName.setText("退款退货");
        mTvCartDefault.setText("暂无退货信息");
        dialog = new CommonProgressDialog(mContext, "");
        // This is an empty string when no user id was stored, and it is sent as userid just as
        // read.
        mUserId = Sptools.getString(mContext, "user_id", "");
        mXlvDefault.setPullLoadEnable(true);//是否可以加载更多
        mXlvDefault.setPullRefreshEnable(true);//是否可以刷新
        mXlvDefault.setXListViewListener(this);
    }


    @Override
    public void initData() {
        page = 1;
        // Clearing here means the list holds only pages fetched after this call.
        mListBean.clear();
        getDataFromNet();
        mOrderListAdapter = new MyOrderListAdapter(mContext, mListBean, android.R.attr.type, mUserId);
        mXlvDefault.setAdapter(mOrderListAdapter);
    }

    @Override
    public void initEvents() {
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }

    /**
     * Renders one card per return order: the order number, the item count, a nested list of its
     * goods, the total paid and the goods status.
     */
    public class MyOrderListAdapter extends BaseAdapter {
        List<ReturnMoneyBean.DataBean> data = new ArrayList<>();
        private ViewHolder mViewHolder;
        private Context context;
        private int type;
        private final CommonProgressDialog dialog;
        private String userId;
        private final BitmapUtils mBitmapUtils;

        public MyOrderListAdapter(Context mContext, List<ReturnMoneyBean.DataBean> listBean, int type, String userId) {
            this.context = mContext;
            // data.clear() only empties the adapter's own initial list. The next line replaces
            // that list with the caller's list, which is kept by reference.
            data.clear();
            this.data = listBean;
            this.type = type;
            this.userId = userId;
            mBitmapUtils = new BitmapUtils(mContext);
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            dialog = new CommonProgressDialog(context, "加载中..");
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * getView indexes data directly, so these fixed return values take no part in rendering.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its child views looked up once. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_my_order_list2, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final String mainOrderId = data.get(position).getMainOrderId();
            // A null or empty order id shows the 暂无 placeholder after the label.
            if (!TextUtils.isEmpty(mainOrderId)) {
                mViewHolder.tvordernum.setText("订单号: " + mainOrderId);
            } else {
                mViewHolder.tvordernum.setText("订单号: 暂无");
            }
            mViewHolder.tvtotalnum.setText("共" + data.get(position).getNum() + "件商品");
            // A new nested adapter is built on every bind, so the inner list always shows this
            // row's goods even when the row view is recycled.
            ReturnGoodListInListAdapter myOrderListInListAdapter = new ReturnGoodListInListAdapter(context,  data.get(position));
            mViewHolder.lvitem.setAdapter(myOrderListInListAdapter);

            // BaseUtils formats the order total, which is shown after a ¥ sign.
            String totalPay = BaseUtils.ForceSetDoubleRoundTwo(data.get(position).getTMoney());
            mViewHolder.tvtotalpay.setText("¥" + totalPay);

            String productStatues = data.get(position).getGoodStatus();
            mViewHolder.tvordertype.setText(productStatues);
            return convertView;
        }

        public class ViewHolder {
            public final LinearLayout llorder;
            public final TextView tvordernum;
            public final TextView tvordertype;
            public final ListViewForScrollView lvitem;
            public final TextView tvtotalnum;
            public final TextView tvtotalpay;
            public final View root;

            public ViewHolder(View root) {
                tvordernum = (TextView) root.findViewById(R.id.tv_order_num);
                tvordertype = (TextView) root.findViewById(R.id.tv_order_type);
                lvitem = (ListViewForScrollView) root.findViewById(R.id.lv_item);
                tvtotalnum = (TextView) root.findViewById(R.id.tv_total_num);
                tvtotalpay = (TextView) root.findViewById(R.id.tv_total_pay);
                llorder = (LinearLayout) root.findViewById(R.id.ll_order);
                this.root = root;
            }
        }

        /**
         * Posts the main order id to the delete endpoint. On result code 0 it reloads from page 1
         * and shows the cancel message when type is 1, or the delete message for any other type. A
         * nonzero result code leaves the list unchanged and shows nothing.
         */
        private void cancelOrder(final String Mainorderid, final int type) {

            RequestParams params = new RequestParams();
            params.addBodyParameter("Mainorderid", Mainorderid);

            HttpTool.getInstance(context).httpWithParams("http://shop.example/Order/Delete", params, new SMObjectCallBack<MyRegisterBean>() {
                @Override
                public void onSuccess(MyRegisterBean data) {
                    if (data.getResultCode() == 0) {
                        // Clearing and notifying before the refetch empties the visible list at
                        // once, so old rows do not stay on screen until the new page arrives.
                        page = 1;
                        mListBean.clear();
                        mOrderListAdapter.notifyDataSetChanged();
                        getDataFromNet();
                        if(type == 1){
                            ToastUtil.showToast("取消订单成功", context);
                        }else {
                            ToastUtil.showToast("删除订单成功", context);
                        }
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    ToastUtil.showToast(msg, context);
                }
            });
        }
    }

    //***************************************************下拉刷新，上拉加载更多***************************************************//

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        page = 1;
        mListBean.clear();
        // The notify right after the clear makes the empty list appear immediately, before the
        // fresh first page comes back.
        mOrderListAdapter.notifyDataSetChanged();
        getDataFromNet();
        // onLoad runs as soon as getDataFromNet returns rather than from the response callbacks,
        // so the pull indicators stop without waiting for the data.
        onLoad();
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // The page is incremented before the request; a failed load steps it back, so the next
        // load-more asks for that page again.
        page++;
        getDataFromNet();
        onLoad();
    }

    /**
     * 停止加载或刷新
     */
    private void onLoad() {
        // Both indicators are stopped whichever gesture started them, and the header's time label
        // is set to 刚刚.
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    private void getDataFromNet() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        // Page and Rows request one ten-row page. The 10 here has to match the size check in
        // onSuccess.
        params.addBodyParameter("Page", page + "");
        params.addBodyParameter("Rows", "10");


        HttpTool.getInstance(mContext).httpWithParams("http://shop.example/Order/ReturnList", params, new SMObjectCallBack<ReturnMoneyBean>() {
            @Override
            public void onSuccess(ReturnMoneyBean data) {
                dialog.dismiss();
                // A page with fewer than ten rows counts as the last one. For example, 23 orders
                // come back as pages of 10, 10 and 3, and the third page turns load-more off. An
                // empty page also turns it off and leaves the empty-state text as it was.
                if (data.getData().size() > 0) {
                    if (data.getData().size() < 10) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    mTvCartDefault.setVisibility(View.GONE);
                    mXlvDefault.setVisibility(View.VISIBLE);
                    // Rows are appended, not replaced, so a reload has to clear mListBean first,
                    // as onRefresh and cancelOrder do.
                    mListBean.addAll(data.getData());
                } else {
                    mXlvDefault.setPullLoadEnable(false);
                }
                mOrderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                // Only pages above 1 are stepped back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(msg, mContext);
            }
        });
    }
}
