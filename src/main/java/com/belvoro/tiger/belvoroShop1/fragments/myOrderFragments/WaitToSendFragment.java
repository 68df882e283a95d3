/*
 * Shows a paged list of the user's orders for one status type, fetched five rows at a time from
 * the order-list service, with pull-to-refresh and load-more on an XListView. The fragment owns
 * mListBean, and the inner adapter holds that same list object, so each fetch appends into it and
 * then calls notifyDataSetChanged. Each row offers pay, cancel, confirm-receipt, comment or delete
 * actions according to its status text. The calls that change an order end by resetting page to 1,
 * clearing the list and fetching again. Static hooks in PayActivity and MyOrderDetailActivity
 * trigger the same reload and are cleared in onDestroyView and onDestroy.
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

/**
 * 待发货
 */
@SuppressLint("ValidFragment")
public class WaitToSendFragment extends BaseFragment implements XListView.IXListViewListener {


    /**
     * Bound by ButterKnife.inject in initView and set to null by reset in onDestroyView; onSuccess
     * tests it for null to skip answers that arrive after the view is gone.
     */
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;
    /**
     * Empty-state text, shown when mListBean is empty and hidden otherwise; the reload hooks act
     * only while it is GONE.
     */
    @InjectView(R.id.tv_cart_default)
    TextView mTvDefault;


    private View mView;
    /**
     * 1-based page number sent as Page; onLoadMore raises it before fetching, and onError lowers
     * it again so that a failed page is asked for once more, never going below 1.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter: clearing or appending here changes what the list shows
     * after notifyDataSetChanged.
     */
    private List<MyOrderListBean.DataBean> mListBean = new ArrayList<>();
    private MyOrderListAdapter mOrderListAdapter;
    private String mUserId;
    private CommonProgressDialog dialog;

    /**
     * Status type sent as the Type parameter and passed to each row's inner adapter; only the
     * constructor sets it.
     */
    private int type = 0;

    /**
     * Takes the status type directly as a constructor argument; the ValidFragment suppression
     * silences the lint check on fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public WaitToSendFragment(int type) {
        this.type = type;
    }

    @Override
    public View initView() {
        // Inflates with no parent, then injects the ButterKnife bindings before mXlvDefault is
        // used below.
        mView = View.inflate(mContext, R.layout.fragment_default, null);
        ButterKnife.inject(this, mView);
        dialog = new CommonProgressDialog(mContext, "正在加载..");
        // Reads the stored user id, defaulting to the empty string; it is sent as Userid with
        // every list request and passed to the adapter.
        mUserId = Sptools.getString(mContext, "user_id", "");

        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);
        return mView;
    }

    @Override
    public void initData() {

        // Starts each initData from page 1 with an empty list, so a repeated call does not
        // duplicate rows.
        page = 1;
        mListBean.clear();
        getDataFromNet();

        // The adapter wraps the same mListBean object, so rows appended by onSuccess appear once
        // notifyDataSetChanged runs.
        mOrderListAdapter = new MyOrderListAdapter(getActivity(), mListBean, type, mUserId);
        mXlvDefault.setAdapter(mOrderListAdapter);

    }

    @Override
    public void initEvent() {

        // Reload hook for PayActivity: refetches page 1 only when the empty-state view still
        // exists and is hidden, so nothing reloads after the bindings are reset or while the empty
        // message is showing.
        PayActivity.setOnWaitSendFragmentListener(new PayActivity.OnWaitSendFragmentListener() {
            @Override
            public void OnWaitSendFragment() {
                if (mTvDefault != null && mTvDefault.getVisibility() == View.GONE) {
                    page = 1;
                    mListBean.clear();
                    getDataFromNet();
                }
            }
        });

        // Same reload hook for MyOrderDetailActivity, using the listener type declared in
        // PayActivity.
        MyOrderDetailActivity.setOnWaitSendFragmentListener(new PayActivity.OnWaitSendFragmentListener() {
            @Override
            public void OnWaitSendFragment() {
                if (mTvDefault != null && mTvDefault.getVisibility() == View.GONE) {
                    page = 1;
                    mListBean.clear();
                    getDataFromNet();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears both static hooks so that the activities stop holding this fragment's anonymous
        // listeners.
        MyOrderDetailActivity.mWaitSendFragmentListener = null;
        PayActivity.mWaitSendFragmentListener = null;
        super.onDestroy();
    }

    /**
     * Posts Userid, Type, Page and a fixed Rows of 5 to the order-list service and appends the
     * returned page to mListBean; callers set page and clear the list first when they want a fresh
     * load.
     */
    private void getDataFromNet() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("Type", "" + type);
        params.addBodyParameter("Page", page + "");
        params.addBodyParameter("Rows", "5");
        HttpTool.getInstance(getActivity()).httpWithParams("http://api.mall.example/Order/OrderList", params, new SMObjectCallBack<MyOrderListBean>() {
            private String mMainOrderId;

            @Override
            public void onSuccess(MyOrderListBean data) {
                // Returns without touching any view once the ButterKnife fields have been reset.
                if (mXlvDefault == null) {
                    return;
                }
                dialog.dismiss();
                // Uses the first row's MainOrderId to test for a real page: an empty list, an
                // empty id or the text "null" all count as no data.
                if (data.getData().size() > 0) {
                    mMainOrderId = data.getData().get(0).getMainOrderId();
                } else {
                    mMainOrderId = "";
                }
                if (!TextUtils.isEmpty(mMainOrderId) && !"null".equals(mMainOrderId)) {
                    // A page shorter than the 5 requested rows is taken as the last one, so
                    // load-more is turned off; for example 3 rows disables it, while 5 rows keeps
                    // it on.
                    if (data.getData().size() < 5) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    mListBean.addAll(data.getData());
                } else {
                    // No data: nothing is appended, and load-more is turned off.
                    mXlvDefault.setPullLoadEnable(false);
                }

                // Chooses between the list and the empty text by the size of the whole accumulated
                // list, not this page's size, so an empty second page keeps earlier rows visible.
                if (mListBean.size() > 0) {
                    mTvDefault.setVisibility(View.GONE);
                    mXlvDefault.setVisibility(View.VISIBLE);
                } else {
                    mTvDefault.setVisibility(View.VISIBLE);
                    mXlvDefault.setVisibility(View.GONE);
                }
                mOrderListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again; page 1 is left as it is.
                if (page > 1) {
                    page--;
                }

                ToastUtil.showToast(msg, mContext);
            }
        });

    }

    @Override
    public void onDestroyView() {
        //注销监听器
        MyOrderDetailActivity.mWaitSendFragmentListener = null;
        PayActivity.mWaitSendFragmentListener = null;
        // A list answer that comes later finds no views and returns before dismissing it.
        dialog.dismiss();
        super.onDestroyView();
        // Runs after super and sets both bound view fields to null, which the success callback and
        // the reload hooks check for.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // Clears the list and notifies at once so old rows vanish, then requests page 1; onLoad
        // stops the pull indicators right after the request is issued.
        page = 1;
        mListBean.clear();
        mOrderListAdapter.notifyDataSetChanged();
        getDataFromNet();
        onLoad();

    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching; onError steps back if the request fails.
        page++;
        getDataFromNet();
        onLoad();
    }

    /**
     * Ends both the header and footer pull indicators and sets the refresh-time label shown in the
     * header.
     */
    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    /**
     * Builds one row per order from the fragment's shared list. Each row holds an inner list of
     * its goods and a bottom bar of action buttons chosen by the order's status text.
     */
    public class MyOrderListAdapter extends BaseAdapter {

        List<MyOrderListBean.DataBean> data = new ArrayList<>();
        private final CommonProgressDialog dialog;
        private Context context;
        private ViewHolder mViewHolder;
        private final BitmapUtils mBitmapUtils;
        private int type;
        private String userId;

        /**
         * Keeps a reference to listBean rather than a copy. The clear runs on the adapter's own
         * initial empty list before data is replaced, so listBean is left untouched. Bitmaps are
         * configured as RGB_565.
         */
        public MyOrderListAdapter(FragmentActivity mContext, List<MyOrderListBean.DataBean> listBean, int type, String userId) {
            context = mContext;
            data.clear();
            data = listBean;
            this.type = type;
            this.userId = userId;
            mBitmapUtils = new BitmapUtils(mContext);
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            dialog = new CommonProgressDialog(context, "加载中..");
        }

        @Override
        public int getCount() {
            // Counts the shared list directly, so every change made by the fragment must be
            // followed by notifyDataSetChanged.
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
            // Recycles row views: a new row is inflated, and its ViewHolder stored as the tag,
            // only when convertView is null.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_my_order_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            final List<MyOrderListBean.DataBean.OrderBean> goods = data.get(position).getOrder();
            final String mainOrderId = data.get(position).getMainOrderId();
            if (!TextUtils.isEmpty(mainOrderId)) {
                mViewHolder.tvordernum.setText("订单号: "+mainOrderId);
            } else {
                mViewHolder.tvordernum.setText("订单号: 暂无");
            }
            mViewHolder.tvtotalnum.setText("共" + data.get(position).getProductcount() + "件商品");
            // Sets a new inner adapter on every getView, so a recycled row always shows the goods
            // of the current position.
            MyOrderListInListAdapter myOrderListInListAdapter = new MyOrderListInListAdapter(context, goods, type, mainOrderId, data.get(position));
            mViewHolder.lvitem.setAdapter(myOrderListInListAdapter);
            // Formats the order total with BaseUtils.ForceSetDoubleRoundTwo; the same string is
            // shown after the currency sign and passed to PayActivity as total_fee.
            final String totalPay = BaseUtils.ForceSetDoubleRoundTwo(data.get(position).getMainTotalMoney());
            mViewHolder.tvtotalpay.setText("¥" + totalPay);
            String productStatues = data.get(position).getProductStatues();
            mViewHolder.tvordertype.setText(productStatues);

            // Hides the bottom bar and every button first because rows are recycled; the status
            // branch below then shows only the ones this order needs.
            mViewHolder.rlbottom.setVisibility(View.GONE);
            mViewHolder.btcancle.setVisibility(View.GONE);
            mViewHolder.btpay.setVisibility(View.GONE);
            mViewHolder.btconfirmgetgood.setVisibility(View.GONE);
            mViewHolder.btcomment.setVisibility(View.GONE);
            mViewHolder.btdelate.setVisibility(View.GONE);
            mViewHolder.tvbg.setVisibility(View.GONE);

            //根据订单状态控制底部按钮，
            if ("待付款".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btcancle.setVisibility(View.VISIBLE);
                mViewHolder.btpay.setVisibility(View.VISIBLE);

            } else if ("待发货".equals(productStatues)) {
                // An order waiting to ship gets no action buttons, only the tvbg label.
                mViewHolder.tvbg.setVisibility(View.VISIBLE);

            } else if ("待收货".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btconfirmgetgood.setVisibility(View.VISIBLE);

            } else if ("待评价".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btcomment.setVisibility(View.VISIBLE);

            } else if ("已完成".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btdelate.setVisibility(View.VISIBLE);

            } else if ("订单关闭".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btdelate.setVisibility(View.VISIBLE);
            } else {
                // Any status text not matched above also gets only the tvbg label, as in the
                // waiting-to-ship case.
                mViewHolder.tvbg.setVisibility(View.VISIBLE);

            }


            // Cancel asks for confirmation and then sets the order to the closed status through
            // changeOrderState, not through cancelOrder.
            mViewHolder.btcancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定要取消这条订单吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            changeOrderState(mainOrderId, "订单关闭");
                        }
                    });

                }
            });

            // Delete drops rapid repeat taps through NoDoubleClickListener; after confirmation it
            // calls cancelOrder with 2, which picks the delete success message.
            mViewHolder.btdelate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定要删除这条订单吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            cancelOrder(mainOrderId, 2);
                        }
                    });

                }
            });

            // Confirm-receipt moves the order to the awaiting-review status; changeOrderState
            // picks its success message from that status.
            mViewHolder.btconfirmgetgood.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定已经收到货了吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            changeOrderState(mainOrderId, "待评价");
                        }
                    });

                }
            });

            // Opens PayActivity with the main order id and the formatted total.
            mViewHolder.btpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentMethod.startMethodTwoString(getActivity(), PayActivity.class, "MainOrderId", mainOrderId, "total_fee", totalPay);

                }
            });

            // Passes the whole order entity for this position to GoodCommentActivity.
            mViewHolder.btcomment.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    intentMethod.startMethodWithEntity(getActivity(), GoodCommentActivity.class, "entity", data.get(position));
                }
            });
            // Opens the detail screen with the id and the entity, reading data.get(position) from
            // the shared list at tap time, then plays the slide-in animation.
            mViewHolder.llorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                    intent.putExtra("MainOrderId", mainOrderId);
                    intent.putExtra("entity", data.get(position));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
            return convertView;
        }


        /**
         * Posts the main order id to the delete service. On result code 0 it reloads page 1 of the
         * fragment's list and shows a cancel message for type 1 and a delete message for any other
         * type; any other result code shows nothing.
         */
        private void cancelOrder(String Mainorderid, final int type) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("Mainorderid", Mainorderid);
            HttpTool.getInstance(context).httpWithParams("http://api.mall.example/Order/Delete", params, new SMObjectCallBack<MyRegisterBean>() {
                @Override
                public void onSuccess(MyRegisterBean data) {
                    if (data.getResultCode() == 0) {


                        page = 1;
                        mListBean.clear();
                        getDataFromNet();
                        if (type == 1) {
                            ToastUtil.showToast("取消订单成功", context);
                        } else {
                            ToastUtil.showToast("删除订单成功", context);

                        }
                    }
                }

                @Override
                public void onError(int error, String msg) {
                    // An error only shows the server message; the list is left as it is.
                    ToastUtil.showToast(msg, context);
                }
            });
        }

        /**
         * Looks up each row subview once per inflated row, so getView can rebind recycled rows
         * without calling findViewById again.
         */
        public class ViewHolder {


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
            public final View root;

            public ViewHolder(View root) {

                this.tvordernum = (TextView) root.findViewById(R.id.tv_order_num);
                this.tvordertype = (TextView) root.findViewById(R.id.tv_order_type);
                this.lvitem = (ListViewForScrollView) root.findViewById(R.id.lv_item);
                this.tvtotalnum = (TextView) root.findViewById(R.id.tv_total_num);
                this.tvtotalpay = (TextView) root.findViewById(R.id.tv_total_pay);
                this.tvbg = (TextView) root.findViewById(R.id.tv_bg);
                this.btcancle = (TextView) root.findViewById(R.id.bt_cancle);
                this.btpay = (TextView) root.findViewById(R.id.bt_pay);
                this.btconfirmgetgood = (TextView) root.findViewById(R.id.bt_confirm_get_good);
                this.btcomment = (TextView) root.findViewById(R.id.bt_comment);
                this.btdelate = (TextView) root.findViewById(R.id.bt_delate);

                this.rlbottom = (RelativeLayout) root.findViewById(R.id.rl_bottom);
                this.llorder = (LinearLayout) root.findViewById(R.id.ll_order);
                this.root = root;
            }

        }
    }

    /**
     * Posts the main order id and the new state text to the update-state service. On result code 0
     * it reloads page 1 and shows the confirm-receipt message when the new state is awaiting
     * review, and the cancel message otherwise. It uses DeviceConfig.context rather than the
     * fragment's context.
     */
    private void changeOrderState(String orderId, final String orderState) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mainOrderId", orderId);
        params.addBodyParameter("orderState", orderState);
        HttpTool.getInstance(DeviceConfig.context).httpWithParams("http://api.mall.example//Order/UpdateOrderState", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                if (data.getResultCode() == 0) {
                    page = 1;
                    mListBean.clear();
                    getDataFromNet();
                    if ("待评价".equals(orderState)) {
                        ToastUtil.showToast("确认收货成功", mContext);
                    } else {
                        ToastUtil.showToast("取消订单成功", mContext);


                    }
                }

            }

            @Override
            public void onError(int error, String msg) {
                // An error only shows the server message; the list and the page are not reloaded.
                ToastUtil.showToast(msg, DeviceConfig.context);
            }
        });

    }
}
