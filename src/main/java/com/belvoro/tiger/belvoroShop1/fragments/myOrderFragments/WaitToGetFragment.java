/*
 * Shows a paged list of the user's orders for the order type given to the constructor, with
 * actions on each order. initData starts the first fetch and wraps mListBean in the adapter. Each
 * reload resets page to 1, clears mListBean and calls getDataFromNet, whose callback appends rows
 * and notifies the adapter. The row buttons reach the server through changeOrderState or the
 * adapter's cancelOrder, which reload the list on success. Static listener slots on
 * MyOrderActivity and MyOrderDetailActivity are set in initEvent and cleared on destruction, and
 * they let those screens trigger a reload.
 */
package com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.GoodCommentActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.PayActivity;
import com.belvoro.tiger.belvoroShop1.adapter.MyOrderListInListAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseFragment;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyOrderListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.XListView;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class WaitToGetFragment extends BaseFragment implements XListView.IXListViewListener{
     /**
      * ButterKnife.inject in initView fills this through the ViewInjector, and ButterKnife.reset
      * in onDestroyView sets it back to null.
      */
     @InjectView(R.id.xlv_default)
     XListView mXlvDefault;
     /**
      * This empty-state text is shown when mListBean is still empty after a fetch and hidden
      * otherwise. initEvent also reads its GONE state as a sign that rows are on screen.
      */
     @InjectView(R.id.tv_cart_default)
     TextView mTvDefault;
    private MyOrderListAdapter mOrderListAdapter;
    private String mUserId;
    /**
     * This is the one list behind the adapter. The adapter keeps this same object, so clearing or
     * appending here and then calling notifyDataSetChanged is how the rows change.
     */
    private List<MyOrderListBean.DataBean> mListBean = new ArrayList<>();
    private  View mView;
    /**
     * A 1-based page number, sent as "Page" with 5 rows per page. onLoadMore increments it,
     * reloads reset it to 1, and a failed fetch steps it back unless it is already 1.
     */
    private int page = 1;
    /**
     * Sent as "Type" in the list request, passed to both adapters and put in the detail screen's
     * "from" extra. It stays 0 when the no-argument constructor is used.
     */
    private int type;
    private CommonProgressDialog dialog ;
    /**
     * Static, so one slot serves every instance. changeOrderState calls it after a successful
     * receipt confirmation if it is non-null.
     */
    public static OnCommentFragmentListener mCommentFragmentListener;

    public WaitToGetFragment() {
    }

    public WaitToGetFragment(int type) {
        this.type = type;
    }

    @Override
    public View initView() {
        mView = View.inflate(mContext, R.layout.fragment_default,null);
        ButterKnife.inject(this,mView);

        dialog = new CommonProgressDialog(mContext,"正在加载..");
        // The stored user id, or an empty string if none is stored. It is sent as "Userid" on
        // every list request and handed to the adapter.
        mUserId = Sptools.getString(mContext,"user_id","");
        // Turns on both pull gestures. With this fragment as the listener, pulling down calls
        // onRefresh and pulling up calls onLoadMore.
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);

        return mView;
    }
    @Override
    public void initData() {

        // Starts from page 1 with an empty list. The adapter built after the fetch call wraps this
        // same mListBean, so rows appended in the callback appear once it calls
        // notifyDataSetChanged.
        page = 1;
        mListBean.clear();
        getDataFromNet();
        mOrderListAdapter = new MyOrderListAdapter(getActivity(),mListBean,type,mUserId);
        mXlvDefault.setAdapter(mOrderListAdapter);
    }

    @Override
    public void initEvent() {
        // Puts a listener in MyOrderActivity's static slot that always reloads from page 1.
        MyOrderActivity.setOnWaitToGetFragmentListener(new MyOrderActivity.OnWaitToGetFragmentListener() {
            @Override
            public void OnWaitToGetFragment() {
                page = 1;
                mListBean.clear();
                getDataFromNet();
            }
        });

        MyOrderDetailActivity.setOnWaitGetFragmentListener(new MyOrderDetailActivity.OnWaitGetFragmentListener() {
            @Override
            public void OnWaitGetFragment() {
                // mTvDefault is null after ButterKnife.reset, so the reload is skipped once the
                // view is torn down. The GONE check limits reloads to the times when rows are
                // showing.
                if(mTvDefault != null) {
                    if (mTvDefault.getVisibility() == View.GONE) {
                        page = 1;
                        mListBean.clear();
                        getDataFromNet();
                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        // Empties both static slots. Each anonymous listener holds a reference to this fragment,
        // and onDestroyView clears the same slots, so they end up empty whichever of the two runs.
        MyOrderActivity.mWaitToGetFragmentListener = null;
        MyOrderDetailActivity.mWaitGetFragmentListener = null;
        super.onDestroy();
    }

    private void getDataFromNet() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("Type", type+"");
        params.addBodyParameter("Page", page + "");
        // A fixed page size of 5. onSuccess compares the returned count against this same 5 to
        // decide whether another page may exist.
        params.addBodyParameter("Rows", "5");
        HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/Order/OrderList", params, new SMObjectCallBack<MyOrderListBean>() {
            // The order id of the first returned row, or empty when the page is empty. It alone
            // decides whether the page is kept.
            private String mMainOrderId = "";
            @Override
            public void onSuccess(MyOrderListBean data) {
                if(mXlvDefault == null){
                    return;
                }
                dialog.dismiss();
                if(data.getData().size() > 0){
                    mMainOrderId = data.getData().get(0).getMainOrderId();
                }else{
                    mMainOrderId = "";
                }
                // The whole page is kept only if its first row's id is neither empty nor the text
                // "null". Example: a full page of 5 keeps pull-to-load on, a page of 3 is added
                // and turns it off, and an empty page adds nothing and turns it off.
                if(!TextUtils.isEmpty(mMainOrderId) && !"null".equals(mMainOrderId)) {
                    if (data.getData().size() < 5) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    mListBean.addAll(data.getData());
                }else{
                    mXlvDefault.setPullLoadEnable(false);
                }
                // Visibility follows the accumulated list, not just this page. If a second page
                // comes back empty, the earlier rows stay and the empty text stays hidden.
                if(mListBean.size() >0 ) {
                    mTvDefault.setVisibility(View.GONE);
                    mXlvDefault.setVisibility(View.VISIBLE);
                }else{
                    mTvDefault.setVisibility(View.VISIBLE);
                }
                    mOrderListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                // Undoes onLoadMore's increment so the next pull-up asks for the same page.
                // Example: page 2 becomes 3, the request fails, and page goes back to 2.
                if(page > 1){
                    page--;
                }
                ToastUtil.showToast(msg,mContext);
            }
        });
    }
    /**
     * 将要销毁时候，取消view注入
     */
    @Override
    public void onDestroyView() {
        MyOrderActivity.mWaitToGetFragmentListener = null;
        MyOrderDetailActivity.mWaitGetFragmentListener = null;
        // A list answer that comes later finds no views and returns before dismissing it.
        dialog.dismiss();
        super.onDestroyView();
        // Runs last. The injector sets mXlvDefault and mTvDefault to null, and the null checks in
        // onSuccess and in the detail-screen listener test for exactly that.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // Clears the list and notifies the adapter before fetching, so the old rows vanish at once
        // instead of staying until the answer arrives.
        page = 1;
        mListBean.clear();
        mOrderListAdapter.notifyDataSetChanged();
        getDataFromNet();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching; a failed request steps it back.
        page++;
        getDataFromNet();
        onLoad();
    }
    /**
     * Called right after the request is sent. It ends both pull animations at once, so only the
     * progress dialog from getDataFromNet stays up until the answer.
     */
    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }
    /**
     * The row adapter over the fragment's mListBean. As an inner class it reaches page, mListBean,
     * getDataFromNet and changeOrderState, so its actions reload the list in place.
     */
    public class MyOrderListAdapter extends BaseAdapter {
        List<MyOrderListBean.DataBean> data = new ArrayList<>();
        private MyOrderListAdapter.ViewHolder mViewHolder;
        private final BitmapUtils mBitmapUtils;
        private final CommonProgressDialog dialog;
        private Context context;
        private int type;
        private String userId;
        /**
         * Keeps the passed list itself rather than a copy, so the fragment's clears and appends
         * change what getCount and getView see.
         */
        public MyOrderListAdapter(FragmentActivity mContext, List<MyOrderListBean.DataBean> listBean, int type, String userId){
            this.context = mContext;
            this.data.clear();
            this.data =listBean;
            this.type = type;
            this.userId = userId;
            mBitmapUtils = new BitmapUtils(mContext);
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            mBitmapUtils.configDefaultBitmapMaxSize(200, 200);
            mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
            dialog = new CommonProgressDialog(this.context,"加载中..");
        }

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycling: a new row gets a ViewHolder stored as its tag, and a reused row hands its
            // holder back. mViewHolder is a field, so it only holds the holder of the row being
            // bound right now.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_my_order_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            final List<MyOrderListBean.DataBean.OrderBean> goods= data.get(position).getOrder();
            final String mainOrderId = data.get(position).getMainOrderId();
            if(!TextUtils.isEmpty(mainOrderId)){
                mViewHolder.tvordernum.setText("订单号: "+mainOrderId);
            }else{
                mViewHolder.tvordernum.setText("订单号: 暂无");
            }
            mViewHolder.tvtotalnum.setText("共"+data.get(position).getProductcount()+"件商品");

            // Each bind builds a new nested adapter for this order's goods, and passes it the
            // type, the order id and the whole order.
            MyOrderListInListAdapter myOrderListInListAdapter = new MyOrderListInListAdapter(context,goods,type,mainOrderId,data.get(position));
            mViewHolder.lvitem.setAdapter(myOrderListInListAdapter);
            //已经四舍五入了
            final String totalPay = BaseUtils.ForceSetDoubleRoundTwo(data.get(position).getMainTotalMoney());
            mViewHolder.tvtotalpay.setText("¥"+totalPay);
            final String productStatues = data.get(position).getProductStatues();
            mViewHolder.tvordertype.setText(productStatues);
            // Every action view is hidden first, because a recycled row may still show the buttons
            // of the order it held before. The chain below then shows only what this status needs.
            mViewHolder.rlbottom.setVisibility(View.GONE);
            mViewHolder.btcancle.setVisibility(View.GONE);
            mViewHolder.btpay.setVisibility(View.GONE);
            mViewHolder.btconfirmgetgood.setVisibility(View.GONE);
            mViewHolder.btcomment.setVisibility(View.GONE);
            mViewHolder.btdelate.setVisibility(View.GONE);
            mViewHolder.tvbg.setVisibility(View.GONE);
            // The status text picks the actions. '待付款' gets cancel and pay, '待收货' gets confirm
            // receipt, '待评价' gets comment, and '已完成' and '订单关闭' get delete. '待发货' and any unknown
            // status show only tvbg, with the bottom bar hidden.
            if("待付款".equals(productStatues)){
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btcancle.setVisibility(View.VISIBLE);
                mViewHolder.btpay.setVisibility(View.VISIBLE);
            }else if("待发货".equals(productStatues)){
                mViewHolder.tvbg.setVisibility(View.VISIBLE);

            }else if("待收货".equals(productStatues)){
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btconfirmgetgood.setVisibility(View.VISIBLE);
            }else if("待评价".equals(productStatues)){
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btcomment.setVisibility(View.VISIBLE);
            }else if("已完成".equals(productStatues)){
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btdelate.setVisibility(View.VISIBLE);
            }else if("订单关闭".equals(productStatues)){
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btdelate.setVisibility(View.VISIBLE);
            }
            else{
                mViewHolder.tvbg.setVisibility(View.VISIBLE);
            }
            /**
             * 点击取消订单方法
             */
            mViewHolder.btcancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定要取消这条订单吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            // Cancelling changes the state to '订单关闭' through changeOrderState; it
                            // does not remove the order.
                            changeOrderState(mainOrderId,"订单关闭");
                        }
                    });

                }
            });
            /**
             * 点击删除订单方法
             */
            mViewHolder.btdelate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定要删除这条订单吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            // Type 2 makes cancelOrder show the delete toast.
                            cancelOrder(mainOrderId, 2);
                        }
                    });
                }
            });
            /**
             * 点击确认收货方法
             */
            mViewHolder.btconfirmgetgood.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定已经收到货了吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            // Moves the order to '待评价'. On success, changeOrderState also notifies
                            // the comment and all-orders listeners.
                            changeOrderState(mainOrderId,"待评价");
                        }
                    });
                }
            });
            /**
             * 点击跳转到支付界面
             */
            mViewHolder.btpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentMethod.startMethodTwoString(getActivity(),PayActivity.class,"MainOrderId",mainOrderId,"total_fee",totalPay);
                }
            });
            /**
             * 点击跳转到评论界面
             */
            mViewHolder.btcomment.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    intentMethod.startMethodWithEntity(getActivity(),GoodCommentActivity.class,"entity",data.get(position));
                }
            });
            /**
             * 点击跳转到订单详情的界面
             */
            mViewHolder.llorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the order id, this list's type as "from" and
                    // the whole order as "entity", using the in_from_right and out_to_left
                    // transition.
                    Intent intent = new Intent(getActivity(),MyOrderDetailActivity.class);
                    intent.putExtra("MainOrderId",mainOrderId);
                    intent.putExtra("from",type);
                    intent.putExtra("entity",data.get(position));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

            return convertView;
        }

        /**
         * Posts only the order id to the Delete endpoint. The type parameter shadows the field and
         * only picks the toast: 1 gives the cancel message and any other value gives the delete
         * message.
         */
        private void cancelOrder(String Mainorderid, final int type) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("Mainorderid",Mainorderid);
            HttpTool.getInstance(context).httpWithParams("http://shop.example/Order/Delete", params, new SMObjectCallBack<MyRegisterBean>() {
                @Override
                public void onSuccess(MyRegisterBean data) {
                    // Only result code 0 counts as success; it reloads the list from page 1 and
                    // then shows the toast. Other codes change nothing here.
                    if(data.getResultCode() == 0){
                        page = 1;
                        mListBean.clear();
                        getDataFromNet();
                        if(type ==1)
                            ToastUtil.showToast("取消订单成功",context);
                        else
                            ToastUtil.showToast("删除订单成功",context);
                    }
                }
                @Override
                public void onError(int error, String msg) {
                    ToastUtil.showToast(msg,context);
                }
            });
        }

        /**
         * Holds the views of one item_my_order_list row, looked up once when the row is inflated
         * so that rebinding does not search again.
         */
        public class ViewHolder {
            public final View root;
            public final TextView tvordernum;
            public final TextView tvordertype;
            public final ListViewForScrollView lvitem;
            public final TextView tvtotalnum;
            public final TextView tvtotalpay;
            public final TextView tvbg;
            public final TextView btcancle;
            public final TextView btpay;
            public final TextView btconfirmgetgood;
            public final TextView btcomment;
            public final TextView btdelate;
            public final RelativeLayout rlbottom;
            public final LinearLayout llorder;

            public ViewHolder(View root) {
                tvordernum = (TextView) root.findViewById(R.id.tv_order_num);
                tvordertype = (TextView) root.findViewById(R.id.tv_order_type);
                lvitem = (ListViewForScrollView) root.findViewById(R.id.lv_item);
                tvtotalnum = (TextView) root.findViewById(R.id.tv_total_num);
                tvtotalpay = (TextView) root.findViewById(R.id.tv_total_pay);
                tvbg = (TextView) root.findViewById(R.id.tv_bg);
                btcancle = (TextView) root.findViewById(R.id.bt_cancle);
                btpay = (TextView) root.findViewById(R.id.bt_pay);
                btconfirmgetgood = (TextView) root.findViewById(R.id.bt_confirm_get_good);
                btcomment = (TextView) root.findViewById(R.id.bt_comment);
                btdelate = (TextView) root.findViewById(R.id.bt_delate);
                rlbottom = (RelativeLayout) root.findViewById(R.id.rl_bottom);
                llorder = (LinearLayout) root.findViewById(R.id.ll_order);
                this.root = root;
            }
        }
    }

    /**
     * Posts the order id and the new state text. The request and its error toast use
     * DeviceConfig.context, while the success toasts use mContext.
     */
    private void changeOrderState(String orderId, final  String orderState) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mainOrderId", orderId);
        params.addBodyParameter("orderState", orderState);

        HttpTool.getInstance(DeviceConfig.context).httpWithParams("http://shop.example//Order/UpdateOrderState", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                // On code 0 the list reloads from page 1. Only the '待评价' state counts as a receipt
                // confirmation and notifies the other lists; any other state, such as '订单关闭' from
                // the cancel button, shows the cancel toast.
                if (data.getResultCode() == 0) {
                    page = 1;
                    mListBean.clear();
                    getDataFromNet();
                    if("待评价".equals(orderState)) {
                        ToastUtil.showToast("确认收货成功", mContext);
                        if(mCommentFragmentListener != null){
                            mCommentFragmentListener.OnCommentFragment();
                        }
                        if(mAllOrderFragmentListener != null){
                            mAllOrderFragmentListener.OnAllOrderFragment();
                        }
                    }
                    else
                        ToastUtil.showToast("取消订单成功", mContext);

                }
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, DeviceConfig.context);
            }
        });
    }

    //从待收货界面跳转到待评价界面
    public static void setOnCommentFragmentListener ( OnCommentFragmentListener onCommentFragmentListener){
        // Replaces any earlier listener. The slot is static, so the last caller wins for every
        // instance.
        mCommentFragmentListener = onCommentFragmentListener;
    }
    public  interface OnCommentFragmentListener {
        void OnCommentFragment();
    }
    /**
     * Like mCommentFragmentListener, this process-wide slot is notified after a confirmed receipt.
     * Nothing in this class clears either slot.
     */
    public static OnAllOrderFragmentListener mAllOrderFragmentListener;

    public static void setOnAllOrderFragmentListener(OnAllOrderFragmentListener onAllOrderFragmentListener) {
        mAllOrderFragmentListener = onAllOrderFragmentListener;
    }

    public interface OnAllOrderFragmentListener {
        void OnAllOrderFragment();
    }
}
