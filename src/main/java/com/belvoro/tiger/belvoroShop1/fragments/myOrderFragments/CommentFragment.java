/*
 * Shows a paged list of orders of one type for the stored user and lets the user act on each
 * order. Every full reload sets page to 1, clears mListBean and calls getDataFromNet, which
 * appends the answered rows and switches between the list and the empty-state text. The adapter
 * holds that same list object, so changes to mListBean only reach the screen through
 * notifyDataSetChanged. Reload callbacks are placed in static hooks on four other screens and
 * cleared when the views go away. The row buttons call changeOrderState or cancelOrder, and both
 * reload from page 1 when the server reports success.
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
 * type is only passed through the constructor, so the lint check that asks fragments for a
 * no-argument constructor is suppressed here.
 */
@SuppressLint("ValidFragment")
public class CommentFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    /**
     * Package-private so the generated injector can assign it; it is null again after
     * ButterKnife.reset.
     */
    @InjectView(R.id.tv_cart_default)
    TextView mTvDefault;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;

    private MyOrderListAdapter mOrderListAdapter;
    private CommonProgressDialog dialog;
    private String mUserId;
    /**
     * One-based page number sent as "Page"; onLoadMore raises it, every full reload resets it to
     * 1, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * The adapter is given this exact object rather than a copy, so clear and addAll here change
     * what the list shows.
     */
    private List<MyOrderListBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Sent as "Type" in each request, and handed on to the adapter and to the detail screen as the
     * "from" extra.
     */
    private int type;

    @SuppressLint("ValidFragment")
    public CommentFragment(int type) {
        this.type = type;
    }

    @Override
    public View initView() {
        mView = View.inflate(mContext, R.layout.fragment_default, null);
        ButterKnife.inject(this, mView);
        dialog = new CommonProgressDialog(mContext, "正在加载..");
        // An empty string is used when no id is stored, and that value is then sent as "Userid".
        mUserId = Sptools.getString(mContext, "user_id", "");
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);
        return mView;
    }

    /**
     * onSuccess calls mOrderListAdapter.notifyDataSetChanged, so the adapter must be assigned
     * before any answer is delivered.
     */
    @Override
    public void initData() {
        page = 1;
        mListBean.clear();
        getDataFromNet();
        mOrderListAdapter = new MyOrderListAdapter(getActivity(), mListBean, type, mUserId);
        mXlvDefault.setAdapter(mOrderListAdapter);
    }

    /**
     * Empties the static hooks filled in initEvent, so the other screens stop calling reloads into
     * this fragment once its views are released.
     */
    @Override
    public void onDestroyView() {
        WaitToGetFragment.mCommentFragmentListener = null;
        MyOrderDetailActivity.mCommentFragmentListener = null;
        AllOrderFragment.mCommentFragmentListener = null;
        GoodCommentActivity.mCommentFragmentListener = null;
        // A list answer that comes later finds no views and returns before dismissing it.
        dialog.dismiss();
        super.onDestroyView();
        // Nulls mXlvDefault and mTvDefault. The null check at the top of onSuccess relies on this.
        ButterKnife.reset(this);
    }

    /**
     * Registers one reload callback with each of four other screens. Three of them always reset to
     * page 1, clear the rows and fetch again.
     */
    @Override
    public void initEvent() {
        AllOrderFragment.setOnCommentFragmentListener(new AllOrderFragment.OnCommentFragmentListener() {
            @Override
            public void OnCommentFragment() {
                page = 1;
                mListBean.clear();
                getDataFromNet();
            }
        });
        WaitToGetFragment.setOnCommentFragmentListener(new WaitToGetFragment.OnCommentFragmentListener() {
            @Override
            public void OnCommentFragment() {
                page = 1;
                mListBean.clear();
                getDataFromNet();
            }
        });
        GoodCommentActivity.setOnCommentFragmentListener(new GoodCommentActivity.OnCommentFragmentListener() {
            @Override
            public void OnCommentFragment() {
                page = 1;
                mListBean.clear();
                getDataFromNet();
            }
        });
        MyOrderDetailActivity.setOnCommentFragmentListener(new MyOrderDetailActivity.OnCommentFragmentListener() {
            @Override
            public void OnCommentFragment() {
                // The detail screen's callback reloads only while the views exist and the
                // empty-state text is hidden, which means the list is showing rows.
                if (null != mTvDefault && mTvDefault.getVisibility() == View.GONE) {
                    page = 1;
                    mListBean.clear();
                    getDataFromNet();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        WaitToGetFragment.mCommentFragmentListener = null;
        MyOrderDetailActivity.mCommentFragmentListener = null;
        super.onDestroy();
    }


    /**
     * POSTs user, type, page and a fixed page size of 5. The size check in onSuccess compares
     * against that same 5.
     */
    private void getDataFromNet() {
        // The loading dialog is closed in onError, or in onSuccess when the views still exist.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("Type", type + "");
        params.addBodyParameter("Page", page + "");
        params.addBodyParameter("Rows", "5");
        HttpTool.getInstance(getActivity()).
                httpWithParams("http://shop.example/Order/OrderList", params, new SMObjectCallBack<MyOrderListBean>() {
                    // Holds the first row's main order id. It is used only to decide whether the
                    // answer carries real rows.
                    private String mMainOrderId;

                    @Override
                    public void onSuccess(MyOrderListBean data) {
                        if (mXlvDefault == null) {
                            return;
                        }
                        dialog.dismiss();
                        // Example: 3 rows whose first id is non-empty are appended and load-more
                        // is switched off because 3 < 5. With 5 rows load-more stays on. An empty
                        // answer, or a first id that is empty or the text "null", appends nothing
                        // and switches load-more off.
                        if (data.getData().size() > 0) {
                            mMainOrderId = data.getData().get(0).getMainOrderId();
                        } else {
                            mMainOrderId = "";
                        }
                        if (!TextUtils.isEmpty(mMainOrderId) && !"null".equals(mMainOrderId)) {
                            if (data.getData().size() < 5) {
                                mXlvDefault.setPullLoadEnable(false);
                            } else {
                                mXlvDefault.setPullLoadEnable(true);
                            }
                            mListBean.addAll(data.getData());
                        } else {
                            mXlvDefault.setPullLoadEnable(false);
                        }

                        // The check uses the whole accumulated list, so an empty later page still
                        // leaves the earlier rows visible.
                        if (mListBean.size() > 0) {
                            mTvDefault.setVisibility(View.GONE);
                            mXlvDefault.setVisibility(View.VISIBLE);
                        } else {
                            mTvDefault.setVisibility(View.VISIBLE);
                            mXlvDefault.setVisibility(View.GONE);
                        }
                        mOrderListAdapter.notifyDataSetChanged();
                    }

                    // Example: if loading page 3 fails, page drops back to 2 and the next
                    // onLoadMore asks for page 3 again. Page 1 never goes below 1.
                    @Override
                    public void onError(int error, String msg) {
                        dialog.dismiss();
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showToast(msg, mContext);
                    }
                });
    }

    /**
     * The list is cleared and notified before the request is sent, so the old rows disappear at
     * once. onLoad then stops the pull header while the progress dialog covers the wait.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mListBean.clear();
        mOrderListAdapter.notifyDataSetChanged();
        getDataFromNet();
        onLoad();
    }

    /**
     * Asks for the next page and appends to the current rows; the page number is rolled back when
     * the request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        getDataFromNet();
        onLoad();
    }

    /**
     * Stops both the header and the footer animation. The text "刚刚" is set as the last refresh
     * time shown by the list.
     */
    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }


    /**
     * Builds one row per main order, with a nested list of its goods and the action buttons that
     * match its status.
     */
    public class MyOrderListAdapter extends BaseAdapter {
        List<MyOrderListBean.DataBean> data = new ArrayList<>();
        private final BitmapUtils mBitmapUtils;
        private final CommonProgressDialog dialog;
        private int type;
        private Context context;
        private String userId;
        private ViewHolder mViewHolder;

        public MyOrderListAdapter(FragmentActivity mContext, List<MyOrderListBean.DataBean> listBean, int type, String userId) {
            this.context = mContext;
            data.clear();
            // The starting empty list is replaced by the fragment's list, so both point to the
            // same rows.
            data = listBean;
            this.type = type;
            this.userId = userId;
            mBitmapUtils = new BitmapUtils(mContext);
            // RGB_565 keeps 2 bytes per pixel instead of the 4 used by ARGB_8888, with no alpha
            // channel.
            mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            dialog = new CommonProgressDialog(context, "加载中..");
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

        /**
         * Recycled rows reuse the ViewHolder stored in the view's tag. Every call builds a fresh
         * inner adapter for this order's goods.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_my_order_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            List<MyOrderListBean.DataBean.OrderBean> goods = data.get(position).getOrder();
            final String mainOrderId = data.get(position).getMainOrderId();
            // An empty main order id shows the "暂无" placeholder instead of a number.
            if (!TextUtils.isEmpty(mainOrderId)) {
                mViewHolder.tvordernum.setText("订单号: " + mainOrderId);
            } else {
                mViewHolder.tvordernum.setText("订单号: " + "暂无");
            }
            mViewHolder.tvtotalnum.setText("共" + data.get(position).getProductcount() + "件商品");
            MyOrderListInListAdapter myOrderListInListAdapter = new MyOrderListInListAdapter(context, goods, type, mainOrderId, data.get(position));
            mViewHolder.lvitem.setAdapter(myOrderListInListAdapter);
            // The same formatted string is displayed and also passed to PayActivity as
            // "total_fee".
            final String totalPay = BaseUtils.ForceSetDoubleRoundTwo(data.get(position).getMainTotalMoney());
            mViewHolder.tvtotalpay.setText("¥" + totalPay);
            final String productStatues = data.get(position).getProductStatues();
            mViewHolder.tvordertype.setText(productStatues);
            // hide all action buttons, then show the ones for the current status
            mViewHolder.rlbottom.setVisibility(View.GONE);
            mViewHolder.btcancle.setVisibility(View.GONE);
            mViewHolder.btpay.setVisibility(View.GONE);
            mViewHolder.btconfirmgetgood.setVisibility(View.GONE);
            mViewHolder.btcomment.setVisibility(View.GONE);
            mViewHolder.btdelate.setVisibility(View.GONE);
            mViewHolder.tvbg.setVisibility(View.GONE);
            // Recycled rows still carry the previous row's visibility, which is why the reset
            // above has to run first. "待发货" and any status not listed here show only tvbg without
            // the bottom bar.
            if ("待付款".equals(productStatues)) {
                mViewHolder.rlbottom.setVisibility(View.VISIBLE);
                mViewHolder.btcancle.setVisibility(View.VISIBLE);
                mViewHolder.btpay.setVisibility(View.VISIBLE);
            } else if ("待发货".equals(productStatues)) {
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
                mViewHolder.tvbg.setVisibility(View.VISIBLE);
            }

            // After confirmation, changeOrderState sets the order to "订单关闭". Because that state is
            // not "待评价", its success toast is the cancel message.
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

            // NoDoubleClickListener filters repeated taps. The 2 passed to cancelOrder selects the
            // delete toast instead of the cancel one.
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
            // Moving the order to "待评价" makes changeOrderState show the receipt-confirmed toast on
            // success.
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
            mViewHolder.btpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentMethod.startMethodTwoString(getActivity(), PayActivity.class, "MainOrderId", mainOrderId, "total_fee", totalPay);
                }
            });
            mViewHolder.btcomment.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // position is captured when the row is bound, and the bean is read from the
                    // shared list when the click happens.
                    intentMethod.startMethodWithEntity(getActivity(), GoodCommentActivity.class, "entity", data.get(position));
                }
            });
            mViewHolder.llorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order id, the list type as "from" and the row bean to the detail
                    // screen, then plays the slide-in-from-right transition.
                    Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                    intent.putExtra("MainOrderId", mainOrderId);
                    intent.putExtra("from", type);
                    intent.putExtra("entity", data.get(position));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                }
            });
            return convertView;
        }

        /**
         * Sends the id to the Delete endpoint. Only a result code of 0 reloads page 1 and shows a
         * toast, chosen by type: 1 gives the cancel text and any other value the delete text.
         * Other codes are silent.
         */
        private void cancelOrder(final String Mainorderid, final int type) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("Mainorderid", Mainorderid);
            HttpTool.getInstance(context).httpWithParams("http://shop.example/Order/Delete", params, new SMObjectCallBack<MyRegisterBean>() {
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
                    ToastUtil.showToast(msg, context);
                }
            });
        }

        /**
         * Looks up each child view once per inflated row, so rebinding a recycled row does no
         * findViewById calls.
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
            public final View root;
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
     * Posts the new state for one main order. Result code 0 reloads from page 1; the toast is the
     * receipt text for "待评价" and the cancel text for any other state. Other result codes show
     * nothing.
     */
    private void changeOrderState(String orderId, final String orderState) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mainOrderId", orderId);
        params.addBodyParameter("orderState", orderState);
        HttpTool.getInstance(DeviceConfig.context).httpWithParams("http://shop.example//Order/UpdateOrderState", params, new SMObjectCallBack<MyRegisterBean>() {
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
                ToastUtil.showToast(msg, DeviceConfig.context);
            }
        });
    }
}
