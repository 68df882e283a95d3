/*
 * Shows one order fetched from the server and offers actions that depend on the order's status.
 * initViews sets the layout and injects views, initData reads the order id and list entity from
 * the launching Intent, and it starts the detail request. The success callback fills the header
 * through setOrderDetailData and refills mOrderBeanList for the inner list adapter. Clicks either
 * open another screen or, after a confirmation dialog, post a state change or a delete; a
 * successful state change fetches the detail again. Actions set isNeedRefresh, and finish() then
 * calls whichever static order-list listeners are registered so those lists can reload.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.ViewControlUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyOrderDetailBean;
import com.belvoro.tiger.belvoroShop1.domain.MyOrderListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderDetailActivity extends BaseActivity {


    /**
     * Each injected field is null until ButterKnife.inject runs in initViews.
     */
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.bt_cancel)
    TextView mBtCancel;
    @InjectView(R.id.tv_how_to_get_good)
    TextView mTvHowToGetGood;
    @InjectView(R.id.tv_get_address)
    TextView mTvGetAddress;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_user_address)
    TextView mTvUserAddress;
    /**
     * Shows one row per product of the order, with data served by MyListAdapter from
     * mOrderBeanList.
     */
    @InjectView(R.id.lv_my_order)
    ListViewForScrollView mLvMyOrder;
    @InjectView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @InjectView(R.id.tv_coupon)
    TextView mTvCoupon;
    @InjectView(R.id.tv_score_pay)
    TextView mTvScorePay;
    @InjectView(R.id.tv_transport_fee)
    TextView mTvTransportFee;
    @InjectView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @InjectView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @InjectView(R.id.tv_send_time)
    TextView mTvSendTime;
    @InjectView(R.id.tv_total_pay)
    TextView mTvTotalPay;
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;
    @InjectView(R.id.tv_order_type)
    TextView mTvOrderType;
    @InjectView(R.id.ll_get_address)
    LinearLayout mLlGetAddress;
    @InjectView(R.id.ll_change_address)
    LinearLayout mLlChangeAddress;
    @InjectView(R.id.ll_transport_fee)
    LinearLayout mLlTransportFee;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;
    @InjectView(R.id.tv_comment)
    TextView mTvComment;
    @InjectView(R.id.tv_delate)
    TextView mTvDelate;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_left_name_index)
    TextView mTvLeftNameIndex;
    @InjectView(R.id.tv_customer_note)
    TextView mTvCustomerNote;
    @InjectView(R.id.ll_customer_note)
    LinearLayout mLlCustomerNote;
    @InjectView(R.id.tv_get_point)
    TextView mTvGetPoint;
    @InjectView(R.id.ll_get_point)
    LinearLayout mLlGetPoint;
    @InjectView(R.id.tv_get_phone)
    TextView mTvGetPhone;
    @InjectView(R.id.ll_get_phone)
    LinearLayout mLlGetPhone;
    /**
     * Product rows for the adapter. Each successful fetch clears and refills this list, so
     * repeated fetches do not append duplicates.
     */
    private List<MyOrderDetailBean.DataBean.OrderBean> mOrderBeanList = new ArrayList<>();
    private MyListAdapter mMyListAdapter;
    /**
     * Read from the "entity" Intent extra and may be null. In that case the comment button opens
     * nothing and only raises the refresh flag.
     */
    private MyOrderListBean.DataBean mOrderDataBean; //传到评价页面的订单Bean
    /**
     * Identifies the order in every request here (detail, state change and delete), and is handed
     * to PayActivity.
     */
    private String mMainOrderId;
    private BitmapUtils mBitmapUtils;
    private String mUserId;
    /**
     * The last successful detail payload. The adapter reads the paid and shipping amounts from it
     * and skips the return-label logic while it is still null.
     */
    private MyOrderDetailBean.DataBean mDataBean;
    /**
     * The formatted actual-payment amount, set in setOrderDetailData and passed as total_fee to
     * PayActivity.
     */
    private String mTotalPay;
    /**
     * Raised when the user commits to an action, before the server answers, so finish() notifies
     * the lists even if the request later fails.
     */
    private boolean isNeedRefresh = false;  //标志订单状态是否发生了改变
    private CommonProgressDialog mDialog;   //标准ProgressDialog

    @Override
    public void initViews() {
        // Must run before initData: getOrderDetailData shows mDialog and initData sets the adapter
        // on mLvMyOrder, and both are created or injected here.
        setContentView(R.layout.activity_my_order_pay);
        ButterKnife.inject(this);
        mTopName.setText("我的订单");
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        //得到图片请求器
        mBitmapUtils = new BitmapUtils(this);
        // RGB_565 stores two bytes per pixel instead of four, which halves thumbnail memory but
        // drops alpha.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Rows whose picture fails to load show the placeholder drawable.
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra yields null; a Serializable of another type fails this cast.
        mOrderDataBean = (MyOrderListBean.DataBean) intent.getSerializableExtra("entity");
        mMainOrderId = intent.getStringExtra("MainOrderId");
        // Falls back to an empty string when no user id is stored, and that value is sent as-is
        // with delete requests.
        mUserId = Sptools.getString(mContext, "user_id", "");
        getOrderDetailData();
        // The adapter reads mOrderBeanList directly, so the list starts empty and fills once the
        // detail response arrives.
        mMyListAdapter = new MyListAdapter();
        mLvMyOrder.setAdapter(mMyListAdapter);
    }

    /**
     * Posts mainOrderId while the progress dialog is shown, and the dialog is dismissed on both
     * success and error. Called on first load, after a successful state change and when
     * ReturnGoodActivity reports a return.
     */
    private void getOrderDetailData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mainOrderId", mMainOrderId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/Order/Detail", params,
                new SMObjectCallBack<MyOrderDetailBean>() {
                    @Override
                    public void onSuccess(MyOrderDetailBean data) {
                        mDialog.dismiss();
                        // Result code 0 counts as success. Any other code only shows the server
                        // message and leaves the screen as it was.
                        if (data.getResultCode() == 0) {
                            // The header is filled from data directly, before mDataBean is
                            // replaced.
                            setOrderDetailData(data);
                            mDataBean = data.getData();
                            // Clearing and refilling keeps the same list instance the adapter
                            // reads, so notifyDataSetChanged picks up the new rows.
                            mOrderBeanList.clear();
                            mOrderBeanList.addAll(mDataBean.getOrder());
                            mMyListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }

                    }

                    @Override
                    public void onError(int error, String msg) {
                        mDialog.dismiss();
                        ToastUtil.showToast(msg, mContext);
                    }
                }
        );
    }

    /**
     * Hides every action button first, then shows only those that fit the current status, so a
     * refetch after a status change never leaves a stale button visible. Status strings are
     * matched exactly as the server sends them.
     */
    private void setOrderDetailData(MyOrderDetailBean data) {
        mTvConfirm.setVisibility(View.GONE);
        mTvSendTime.setVisibility(View.GONE);
        mBtCancel.setVisibility(View.GONE);
        mTvPay.setVisibility(View.GONE);
        mTvSendTime.setVisibility(View.GONE);
        mTvComment.setVisibility(View.GONE);
        mTvDelate.setVisibility(View.GONE);
        MyOrderDetailBean.DataBean dataBean = data.getData();
        // Besides choosing the buttons, the raw status becomes the default label.
        final String productStatues = dataBean.getOrderstatus();
        //订单状态
        mTvOrderType.setText(productStatues);
        //待付款
        if ("待付款".equals(productStatues)) {
            // Awaiting payment: the label is replaced by a longer phrase, and cancel plus pay are
            // offered.
            mTvOrderType.setText("等待买家付款");
            mBtCancel.setVisibility(View.VISIBLE);
            mTvPay.setVisibility(View.VISIBLE);
        } else if (!"待发货".equals(productStatues)) {  //待发货时不做处理
            if ("待收货".equals(productStatues)) {
                // Awaiting receipt offers confirm-receipt, which posts the awaiting-review state.
                mTvConfirm.setVisibility(View.VISIBLE);
                mTvSendTime.setVisibility(View.VISIBLE);
            } else if ("待评价".equals(productStatues)) {
                // Awaiting review offers the comment button, which opens GoodCommentActivity.
                mTvComment.setVisibility(View.VISIBLE);
                mTvSendTime.setVisibility(View.VISIBLE);
            } else if ("已完成".equals(productStatues)) {
                // Completed and cancelled orders both offer only delete.
                mTvDelate.setVisibility(View.VISIBLE);
                mTvSendTime.setVisibility(View.VISIBLE);
            } else if ("已取消".equals(productStatues)) {
                mTvDelate.setVisibility(View.VISIBLE);
                mTvSendTime.setVisibility(View.VISIBLE);
            } else {
                // An unrecognised status is shown verbatim, with confirm and send time kept hidden
                // as set above.
                mTvOrderType.setText(productStatues);
                mTvConfirm.setVisibility(View.GONE);
                mTvSendTime.setVisibility(View.GONE);
            }
        }
        String remark = dataBean.getRemark();
        // An empty or null remark leaves the note view with whatever text it already had.
        if (!TextUtils.isEmpty(remark))
            mTvCustomerNote.setText(remark);
        // Only delivery types 1 and 2 are handled; any other value leaves the address, contact and
        // fee views untouched.
        switch (dataBean.getDeliveryType()) {
            case 1:
                // Pickup: the address row shows the pickup address, the change-address row is
                // hidden, and contact name and phone go into the pickup-point rows.
                mTvHowToGetGood.setText("自提");
                ViewControlUtil.ControlTextGravity(mTvGetAddress);
                mLlChangeAddress.setVisibility(View.GONE);
                mTvGetAddress.setText(dataBean.getAddress());
                // This runs after the status block, so pickup orders hide the send time even when
                // a status branch showed it.
                mTvSendTime.setVisibility(View.GONE);
                mTvGetPoint.setText(dataBean.getUsername());
                mTvGetPhone.setText(dataBean.getTelphone());
                mTvTransportFee.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(dataBean.getSend()));
                break;
            case 2:
                // Delivery: the address row is relabelled to show the delivery time, the recipient
                // is shown as name then phone, and the pickup-only rows are hidden.
                mTvHowToGetGood.setText("配送");
                mTvGetAddress.setText(dataBean.getDeliveryTime());
                mTvLeftNameIndex.setText("配送时间");
                mTvSendTime.setText("发货时间: " + dataBean.getSendOutTime());
                mTvUserName.setText(dataBean.getUsername() + " " + dataBean.getTelphone());
                mTvUserAddress.setText(dataBean.getAddress().trim());
                mLlGetPoint.setVisibility(View.GONE);
                mLlGetPhone.setVisibility(View.GONE);
                mTvTransportFee.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(dataBean.getSend()));
                break;
        }
        // Coupon and points deductions get their minus sign from these literals, not from the
        // values.
        mTvTotalPrice.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(dataBean.getTotal()));
        mTvCoupon.setText("-¥" + BaseUtils.ForceSetDoubleRoundTwo(dataBean.getCoupon()));
        mTvScorePay.setText("-¥" + BaseUtils.ForceSetDoubleRoundTwo(dataBean.getKou()));
        mTvOrderSn.setText("订单编号: " + dataBean.getMainOrderId());
        mTvOrderSn.setText("订单编号: " + dataBean.getMainOrderId());
        mTvOrderTime.setText("下单时间: " + dataBean.getOrderDate());
        // Kept in a field as well as displayed, because the pay button passes this exact string to
        // PayActivity.
        mTotalPay = BaseUtils.ForceSetDoubleRoundTwo(dataBean.getActualpaymoney());
        mTvTotalPay.setText("¥" + mTotalPay);
    }

    /**
     * Registers static callbacks on two other activities. They keep a reference to this instance
     * until onDestroy clears them.
     */
    @Override
    public void initEvents() {
        //添加评价页面监听返回按钮事件
        GoodCommentActivity.setOnOrderDetailActivityListener(new GoodCommentActivity.OnOrderDetailActivityListener() {
            @Override
            public void OnOrderDetailActivity() {
                // When the comment screen reports back, this screen closes too, going through the
                // overridden finish() and its notifications.
                finish();
            }
        });

        //添加退货页面的监听，确认退货后需要刷新数据
        ReturnGoodActivity.setOnMyOrderDetailListener(new ReturnGoodActivity.OnMyOrderDetailListener() {
            @Override
            public void OnMyOrderDetail() {
                // A confirmed return changes product states, so the detail is fetched again.
                getOrderDetailData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the other activities stop calling into this screen.
        GoodCommentActivity.mOrderDetailActivityListener = null;
        ReturnGoodActivity.mMyOrderDetailListener = null;
        super.onDestroy();
    }


    /**
     * One handler serves the six ids wired in the view injector, where debouncing keeps double
     * taps from starting two requests.
     */
    @OnClick({R.id.back_btn, R.id.tv_pay, R.id.tv_delate,R.id.tv_comment, R.id.bt_cancel,  R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.tv_comment:
                // The flag is raised even when mOrderDataBean is null and nothing opens.
                isNeedRefresh = true;
                if (mOrderDataBean!=null)
                intentMethod.startMethodWithEntity(this,GoodCommentActivity.class,"entity",mOrderDataBean);
                break;
            case R.id.bt_cancel:
                // Cancelling posts the cancelled state rather than deleting; the callback runs
                // only when the dialog is confirmed.
                BaseUtils.showAlertDialog(this, "您确定要取消这条订单吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        isNeedRefresh = true;
                        changeOrderState("已取消");
                    }
                });
                break;
            case R.id.tv_confirm:  //确认收货
                BaseUtils.showAlertDialog(this, "您确定已经收到货了吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        isNeedRefresh = true;
                        changeOrderState("待评价");
                    }
                });
                break;
            case R.id.tv_pay:
                isNeedRefresh = true;
                // Passes the order id and the formatted total under the keys MainOrderId and
                // total_fee.
                intentMethod.startMethodTwoStringFinish(this, PayActivity.class, "MainOrderId", mMainOrderId, "total_fee", mTotalPay);
                break;
            case R.id.tv_delate:
                BaseUtils.showAlertDialog(this, "您确定要删除这条订单吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        isNeedRefresh = true;
                        // Type 2 selects the delete wording for cancelOrder's success toast.
                        cancelOrder(2);
                    }
                });
                break;
        }
    }

    /**
     * Posts the user id and main order id to the delete endpoint. type only picks the success
     * toast, and both branches then leave via rebackMethod; a non-zero result code shows nothing.
     */
    private void cancelOrder(final int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("Mainorderid", mMainOrderId);
        HttpTool.getInstance(mContext).httpWithParams("http://shop.example/Order/Delete", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                if (data.getResultCode() == 0) {
                    if (type == 1) { //直接取消订单
                        ToastUtil.showToast("取消订单成功", mContext);
                        intentMethod.rebackMethod(MyOrderDetailActivity.this);
                    } else {  //删除订单
                        ToastUtil.showToast("删除订单成功", mContext);
                        intentMethod.rebackMethod(MyOrderDetailActivity.this);
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, DeviceConfig.context);
            }
        });
    }

    //订单 待发货,待收货,待评价,已完成,已取消
    private void changeOrderState(final String orderState) {
        // Posts the requested state label; the callers send the cancelled label or the
        // awaiting-review label.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mainOrderId", mMainOrderId);
        params.addBodyParameter("orderState", orderState);
        HttpTool.getInstance(mContext).httpWithParams("http://shop.example//Order/UpdateOrderState", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                if (data.getResultCode() == 0) {
                    // The toast follows the requested state: awaiting-review means receipt was
                    // confirmed, and anything else is reported as a cancellation.
                    if ("待评价".equals(orderState)) {
                        ToastUtil.showToast("确认收货成功", mContext);
                    } else {
                        ToastUtil.showToast("取消订单成功", mContext);
                    }

                    //重新刷新此页面的数据
                    getOrderDetailData();
                }
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, mContext);
            }
        });
    }



    /**
     * Overridden so that any close through finish() notifies the order lists; if no action was
     * started, nothing is sent.
     */
    @Override
    public void finish() {
        if (isNeedRefresh) {
            // Each listener is optional, and each registered one is called once.
            if (mAllOrderFragmentListener != null)
                mAllOrderFragmentListener.OnAllOrderFragment();
            if (mWaitPayFragmentListener != null)
                mWaitPayFragmentListener.OnWaitPayFragment();
            if (mWaitSendFragmentListener != null)
                mWaitSendFragmentListener.OnWaitSendFragment();
            if (mWaitGetFragmentListener != null)
                mWaitGetFragmentListener.OnWaitGetFragment();
            if (mCommentFragmentListener != null)
                mCommentFragmentListener.OnCommentFragment();
        }
        super.finish();
    }

    /**
     * The listeners are static, so only the last registration of each kind is kept, and it
     * outlives any single detail screen.
     */
    public static void setOnAllOrderFragmentListener(OnAllOrderFragmentListener onAllOrderFragmentListener) {
        mAllOrderFragmentListener = onAllOrderFragmentListener;
    }

    /**
     * These two are typed with PayActivity's nested interfaces, and their setters take those same
     * types.
     */
    public static PayActivity.OnWaitPayFragmentListener mWaitPayFragmentListener;
    public static PayActivity.OnWaitSendFragmentListener mWaitSendFragmentListener;


    public static OnAllOrderFragmentListener mAllOrderFragmentListener;
    public static OnWaitGetFragmentListener mWaitGetFragmentListener;
    public static OnCommentFragmentListener mCommentFragmentListener;



    /**
     * A list implements this to reload when this screen finishes after a change.
     */
    public interface OnAllOrderFragmentListener {
        void OnAllOrderFragment();
    }

    public interface OnWaitPayFragmentListener {
        void OnWaitPayFragment();
    }

    public interface OnWaitSendFragmentListener {
        void OnWaitSendFragment();
    }

    public interface OnWaitGetFragmentListener {
        void OnWaitGetFragment();
    }
    public interface OnCommentFragmentListener {
        void OnCommentFragment();
    }

    public static void setOnWaitPayFragmentListener(PayActivity.OnWaitPayFragmentListener onWaitPayFragmentListener) {
        mWaitPayFragmentListener = onWaitPayFragmentListener;
    }

    public static void setOnWaitSendFragmentListener(PayActivity.OnWaitSendFragmentListener onWaitSendFragmentListener) {
        mWaitSendFragmentListener = onWaitSendFragmentListener;
    }

    public static void setOnWaitGetFragmentListener(OnWaitGetFragmentListener onWaitGetFragmentListener) {
        mWaitGetFragmentListener = onWaitGetFragmentListener;
    }

    public static void setOnCommentFragmentListener(OnCommentFragmentListener onCommentFragmentListener) {
        mCommentFragmentListener = onCommentFragmentListener;
    }

    /**
     * Reads mOrderBeanList and mDataBean from the outer activity.
     */
    private class MyListAdapter extends BaseAdapter {
        /**
         * Holds the holder of the row being bound; getView reassigns it on every call.
         */
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mOrderBeanList.size();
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
            // A row is inflated once and its ViewHolder is cached in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_confirm_order_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final MyOrderDetailBean.DataBean.OrderBean orderBean = mOrderBeanList.get(position);
            final String productState = orderBean.getProductState();
            boolean isReturn = false;  //是否显示退货
            // Until the detail has loaded, the return label keeps whatever state the recycled row
            // had.
            if (mDataBean != null) {
                //实付款大于邮费 && 商品价 > 0 && isAward == 0
                if (mDataBean.getActualpaymoney() > mDataBean.getSend() && orderBean.getProductPrice() > 0 &&orderBean.getIsAward()==0) {
                    // Example: paid 25.00, shipping 5.00, price 20.00 and isAward 0 make the item
                    // eligible. If paid equals shipping, say 5.00 and 5.00, it is not eligible.
                    isReturn = true;
                }
                mViewHolder.tvreturngoods.setText(productState);
                // The non-short-circuit | evaluates all five comparisons; the result is true when
                // the state matches any return-process label.
                boolean isReturnState = "申请退货".equals(productState) | "商家审核".equals(productState) | "退货给商家".equals(productState)
                        | "退货完成".equals(productState) | "卖家拒绝退货".equals(productState);
                // The label shows only for eligible items already in one of those states.
                if (isReturnState && isReturn) {
                    mViewHolder.tvreturngoods.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.tvreturngoods.setVisibility(View.GONE);
                }
            }
            mViewHolder.tvgoodname.setText(orderBean.getProductName());
            mViewHolder.tvgoodvalue.setText("¥ " + BaseUtils.ForceSetDoubleRoundTwo(orderBean.getProductPrice()));
            mViewHolder.tvsalenumber.setText("x " + orderBean.getProductNum());
            // The picture path goes through BaseUtils.makeUrlRight with the shop base address;
            // load failures show the placeholder set in initViews.
            mBitmapUtils.display(mViewHolder.ivitemshopping, BaseUtils.makeUrlRight("http://shop.example/", orderBean.getProductPic()));
            mViewHolder.tvreturngoods.setText(productState);
            // A new listener is set on every bind, so a recycled row acts on its current product
            // rather than the one it was first created for.
            mViewHolder.tvreturngoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the apply-for-return state opens ReturnGoodActivity with the sub-order
                    // id; the other return states show as text and ignore taps.
                    if ("申请退货".equals(productState)) {
                        isNeedRefresh = true;
                        intentMethod.startMethodWithInt(MyOrderDetailActivity.this, ReturnGoodActivity.class, "Subid", orderBean.getSubid());
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's subviews, which are looked up once per inflated row.
         */
        public class ViewHolder {
            public final ImageView ivitemshopping;
            public final TextView tvgoodname;
            public final TextView tvgoodvalue;
            public final TextView tvreturngoods;
            public final TextView tvvaluebefore;
            public final TextView tvsalenumber;
            public final View root;

            public ViewHolder(View root) {
                ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
                tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
                tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
                tvreturngoods = (TextView) root.findViewById(R.id.tv_return_goods);
                tvvaluebefore = (TextView) root.findViewById(R.id.tv_value_before);
                tvsalenumber = (TextView) root.findViewById(R.id.tv_sale_number);
                this.root = root;
            }

        }
    }

}
