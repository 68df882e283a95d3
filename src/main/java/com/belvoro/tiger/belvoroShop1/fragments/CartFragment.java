/*
 * Shows the user's shopping cart. It loads the cart from the server, lets the user check rows,
 * change quantities, delete checked items and go to checkout. getCartListData posts the stored
 * user id and refills mCartListData from the first data entry's product list. setTotalPriceAndNum
 * then rebuilds the checked-row snapshot (productIdArr, goodsNumArr, calculateNum, totalPay) that
 * checkout and delete read. CartListAdpter draws mCartListData, and its row buttons change that
 * same list and call back into the fragment. Static listeners registered in initEvent let four
 * activities trigger a reload, and they are cleared again when the view or fragment is destroyed.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.ConfirmOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyRewordCardActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseFragment2;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.CartParamBean;
import com.belvoro.tiger.belvoroShop1.domain.GoodCartListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.RegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The injected fields below are filled by ButterKnife.inject and nulled by ButterKnife.reset. Code
 * that runs after onDestroyView must check them for null.
 */
public class CartFragment extends BaseFragment2 implements View.OnClickListener, View.OnTouchListener {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    @InjectView(R.id.lv_cart)
    ListView mLvCart;
    @InjectView(R.id.iv_is_selected)
    ImageView mIvIsSelected;
    @InjectView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @InjectView(R.id.tv_should_pay)
    TextView mTvShouldPay;
    @InjectView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @InjectView(R.id.ll_bottom_price)
    LinearLayout mLlBottomPrice;
    @InjectView(R.id.tv_calculate)
    TextView mTvCalculate;
    @InjectView(R.id.tv_delete)
    TextView mTvDelete;
    @InjectView(R.id.ll_cart_show)
    LinearLayout mLlCartShow;
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh2)
    SwipeRefreshLayout mSwipeRefresh2;
    @InjectView(R.id.rl_cart)
    RelativeLayout mRlCart;

    /**
     * Fade-in for the cart area. It is created on the first successful load and reused if the
     * first-load branch runs again.
     */
    private AlphaAnimation mAlphaAnimation;
    /**
     * Loads product images into rows. initView sets it to RGB_565 with a placeholder for failed
     * loads.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * The one list the adapter reads. Reloads clear it and add into it in place, so the adapter
     * keeps seeing the same object.
     */
    private List<GoodCartListBean.DataBean.ProductListBean> mCartListData = new ArrayList<>();
    /**
     * Holder of whichever row getView bound most recently. It is shared by all rows, so it is only
     * valid during a single getView call.
     */
    private CartListAdpter.ViewHolder mViewHolder;
    private CartListAdpter mCartListadpter;
    /**
     * Number of checked rows as of the last setTotalPriceAndNum run. Checkout and delete both
     * require it to be above 0.
     */
    private int calculateNum = 0;
    /**
     * Product ids of the checked rows, rebuilt by setTotalPriceAndNum. deleteOrder joins them and
     * checkout pairs them with goodsNumArr.
     */
    ArrayList<Integer> productIdArr = new ArrayList<>();
    ArrayList<Integer> goodsNumArr = new ArrayList<>();
    /**
     * True when no row is unchecked. With an empty list the loop never runs, so it stays true.
     */
    private boolean mIfAllSelected = true;
    private GoodCartListBean mCartDataBean;
    private CartParamBean mCartParamBean;
    private double mTotalPrice;
    /**
     * Running sum of zkPrice times quantity over checked rows. setValue sets it back to 0 after
     * displaying it.
     */
    private double totalPay;
    private double state = 1;
    private String mUserId;
    private String mProductIds;
    private CommonProgressDialog mDialog;
    /**
     * True until the first successful load. While true, each load shows the progress dialog. A
     * failed load leaves it true, so the next attempt shows the dialog again.
     */
    private boolean isFirst = true;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The views must be injected before the setText and listener calls below, or those fields
        // would still be null.
        View view = inflater.inflate(R.layout.activity_cart, container, false);
        ButterKnife.inject(this, view);
        mTopName.setText("购物车");
        mTvSave.setText("编辑");
        mTvSave.setVisibility(View.VISIBLE);
        mBitmapUtils = new BitmapUtils(getActivity());
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
        // The back arrow is hidden and the right-hand text becomes the edit toggle handled in
        // onClick under tv_save.
        mIvBack.setVisibility(View.GONE);
        mTvCalculate.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mIvIsSelected.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.red_bg);
        mSwipeRefresh2.setColorSchemeResources(R.color.red_bg);
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        return view;
    }

    @Override
    public void initData() {
        // The user id comes from preferences with "" as the default, and it is sent as-is in the
        // request.
        mUserId = Sptools.getString(mContext, "user_id", "");
        //获取购物车信息
        getCartListData();
        // The request above only starts the load. Its callback later calls notifyDataSetChanged on
        // this adapter, which reads mCartListData.
        mCartListadpter = new CartListAdpter();
        mLvCart.setAdapter(mCartListadpter);
    }

    @Override
    public void onResume() {
        // Only the select-all icon is reset here. Each row's check flag keeps its value.
        mIvIsSelected.setSelected(false);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_selected://全选判断逻辑
                // If the icon is on, every row is unchecked; otherwise every row is checked. For
                // example, with 3 rows of which 1 is checked and the icon off, all 3 become
                // checked and calculateNum becomes 3 after the recompute.
                if (mIvIsSelected.isSelected()) {
                    for (int i = 0; i < mCartListData.size(); i++) {
                        mCartListData.get(i).setCheck(false);
                    }
                    mIvIsSelected.setSelected(false);
                } else {
                    for (int i = 0; i < mCartListData.size(); i++) {
                        mCartListData.get(i).setCheck(true);
                    }
                    mIvIsSelected.setSelected(true);
                }
                setTotalPriceAndNum();
                mCartListadpter.notifyDataSetChanged();
                break;
            case R.id.tv_calculate://去结算
                // Builds one CartParamBean entry per checked row from the paired id and quantity
                // lists. Both values are sent as strings.
                if (calculateNum > 0) {
                    mCartParamBean = new CartParamBean();
                    for (int i = 0; i < productIdArr.size(); i++) {
                        CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
                        dataBean.setProductID("" + String.valueOf(productIdArr.get(i)));
                        dataBean.setNum("" + String.valueOf(goodsNumArr.get(i)));
                        mCartParamBean.getData().add(dataBean);
                    }
                    int cartId = 0;
                    String cartIds = "";
                    for (int i = 0; i < mCartListData.size(); i++) {
                        if (mCartListData.get(i).isCheck()) {
                            // cartId keeps only the id of the last checked row. It is passed
                            // on as "restid", while "Shopcartids" carries every checked row id.
                            cartId = mCartListData.get(i).getId();
                            cartIds += cartId + ",";
                        }
                    }
                    // Drops the trailing comma, so "12,15," becomes "12,15".
                    cartIds = cartIds.substring(0, cartIds.length() - 1);
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    // These extras are what ConfirmOrderActivity receives: the product and
                    // quantity list, the source flag 1, one cart row id and the comma-joined cart
                    // row ids.
                    intent.putExtra("productId", mCartParamBean);
                    intent.putExtra("from", 1);
                    intent.putExtra("restid", cartId);
                    intent.putExtra("Shopcartids", cartIds);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_delete://执行删除订单操作
                // Deletion runs only after the user confirms the alert. deleteOrder then works
                // from the current productIdArr.
                if (calculateNum > 0) {
                    BaseUtils.showAlertDialog(getActivity(), "您确定要删除所选商品吗?", new BaseUtils.OnConfirm() {
                        @Override
                        public void onConfirm() {
                            CartFragment.this.deleteOrder();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_save://点击编辑状态改变
                // state toggles between 1 and 2. Moving to 2 calls setFinishWriteData (edit mode,
                // "完成"), and moving back to 1 calls setWriteData. Totals are recomputed either way
                // so the bottom bar matches the rows.
                if (state == 1) {
                    state = 2;
                    setFinishWriteData();
                } else {
                    state = 1;
                    setWriteData();
                }
                setTotalPriceAndNum();
                break;
        }
    }

    /**
     * Sends the checked product ids, joined with commas, together with the user id. On code 0 it
     * reloads the cart, and that reload recomputes the totals and counts.
     */
    private void deleteOrder() {
        mUserId = Sptools.getString(mContext, "user_id", "");
        mProductIds = "";
        if (productIdArr != null) {
            for (int s : productIdArr) {
                mProductIds += s + ",";
            }
            // Drops the trailing comma from the joined ids. Delete is only reachable when
            // calculateNum > 0, which keeps productIdArr non-empty here. An empty list would make
            // substring(0, -1) throw.
            mProductIds = mProductIds.substring(0, mProductIds.length() - 1);
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("ProductIDs", mProductIds);
        // Rows are deleted by product id, not by cart row id as in checkout.
        HttpTool.getInstance(mContext).httpWithParams("http://store.example/ShoppingCart/DeleteMenuInShoppingCart", params, new SMObjectCallBack<RegisterBean>() {

            @Override
            public void onSuccess(RegisterBean o) {
                // A code of 0 means the delete succeeded. Any other code shows the delete_filed
                // message and leaves the list as it was.
                if (o.getCode() == 0) {
                    getCartListData();        //重新刷新购物车列表数据
                } else {
                    ToastUtil.showToast(getString(R.string.delete_filed), mContext);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                ToastUtil.showToast(strMsg, mContext);
            }
        });
    }

    /**
     * Edit mode: the top text becomes "完成", the price bar and checkout button are hidden, and
     * delete is shown. Each row's write flag is set so getView shows the plus and minus controls.
     */
    private void setFinishWriteData() {
        mTvSave.setText("完成");
        mLlBottomPrice.setVisibility(View.GONE);
        mTvCalculate.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.VISIBLE);
        for (int i = 0; i < mCartListData.size(); i++) {
            mCartListData.get(i).setWrite(true);
        }
        mCartListadpter.notifyDataSetChanged();
    }

    /**
     * Normal mode: the reverse of setFinishWriteData. Each row's write flag is cleared so rows
     * show "x n" again.
     */
    private void setWriteData() {
        mTvSave.setText("编辑");
        mLlBottomPrice.setVisibility(View.VISIBLE);
        mTvCalculate.setVisibility(View.VISIBLE);
        mTvDelete.setVisibility(View.GONE);
        for (int i = 0; i < mCartListData.size(); i++) {
            mCartListData.get(i).setWrite(false);
        }
        mCartListadpter.notifyDataSetChanged();
    }

    /**
     * Y positions of the touch down and of the latest move, compared on release.
     */
    private float y1;
    private float y2;

    /**
     * Every branch enables both refresh layouts. Because it returns true, the touched view's own
     * handling of the event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y1 = event.getY();
                mSwipeRefresh.setEnabled(true);
                mSwipeRefresh2.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                y2 = event.getY();
                mSwipeRefresh.setEnabled(true);
                mSwipeRefresh2.setEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("y2-y1", "y2-y1:" + (y2 - y1));
                // A drag of more than 10 pixels in either direction counts. For example, y1 100
                // and y2 115 give 15.
                if (y2 - y1 > 10 || y1 - y2 > 10) {
                    mSwipeRefresh.setEnabled(true);
                    mSwipeRefresh2.setEnabled(true);
                }
                break;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are bound to the view the base class returns, so they match the view
        // this fragment displays.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    //计算数量和全选是否
    private void setTotalPriceAndNum() {
        // Rebuilds the checkout snapshot from scratch. productIdArr and goodsNumArr stay
        // index-aligned: position i in both lists describes the same checked row. Checkout and
        // delete rely on that pairing and on calculateNum matching their size.
        productIdArr.clear();
        // Every counter is reset before the loop, so repeated calls never add to an earlier
        // result.
        goodsNumArr.clear();
        calculateNum = 0;
        totalPay = 0;
        mIfAllSelected = true;
        for (GoodCartListBean.DataBean.ProductListBean dataBean : mCartListData) {
            if (dataBean.isCheck()) {//如果是选中的则在这里进行判断
                // Uses the discounted price. For example, one checked row at zkPrice 12.5 with num
                // 3 and another at 10 with num 1 give 37.5 + 10 = 47.5, shown as ¥ with two
                // decimals.
                totalPay += dataBean.getZkPrice() * dataBean.getNum();
                calculateNum++;
                productIdArr.add(dataBean.getProductID());
                goodsNumArr.add(dataBean.getNum());
            }
            // One unchecked row makes this false for the rest of the loop. The caller reads it to
            // set the select-all icon.
            mIfAllSelected = mIfAllSelected && dataBean.isCheck();
        }
        mTvShouldPay.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(totalPay));
        // The label counts checked rows, not units. Two checked rows with quantities 3 and 1 show
        // "去结算(2件)".
        mTvCalculate.setText("去结算(" + calculateNum + "件)");
    }

    /**
     * Recomputes only the amount due from the checked rows and rounds it to two places with
     * GetDoubleRound. It then sets totalPay back to 0. calculateNum and the id and quantity lists
     * keep the values from the last setTotalPriceAndNum.
     */
    private void setValue(int num, int position) {
        totalPay = 0;
        for (GoodCartListBean.DataBean.ProductListBean dataBean : mCartListData) {
            if (dataBean.isCheck()) {//如果是选中的则在这里进行判断
                totalPay += (dataBean.getZkPrice() * dataBean.getNum());
            }
        }
        totalPay = BaseUtils.GetDoubleRound(totalPay, 2);
        mTvShouldPay.setText("¥" + totalPay);
        totalPay = 0;
    }

    /**
     * Draws mCartListData directly. getItem returns null and getItemId returns 0, so the
     * item-click handler indexes the list by position itself.
     */
    private class CartListAdpter extends BaseAdapter {
        private int index = -1;

        @Override
        public int getCount() {
            return mCartListData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setIndex(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_list_cart, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            //赋值
            if (!TextUtils.isEmpty(mViewHolder.tvlittlesum.getText().toString().trim())) {
                mBitmapUtils.display(mViewHolder.ivitemshopping, BaseUtils.makeUrlRight("http://store.example/", mCartListData.get(position).getMainPic()));
            }
            mViewHolder.tvgoodname.setText(mCartListData.get(position).getProductName());
            double price = mCartListData.get(position).getPrice();
            double zkPrice = mCartListData.get(position).getZkPrice();
            // The shown price is price when it is positive, otherwise zkPrice. For example, price
            // 0 with zkPrice 19.9 shows ¥19.90, and price 25 shows ¥25.00.
            if (price > 0) {
                zkPrice = price;
            }
            mViewHolder.tvgoodvalue.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(zkPrice));
            mViewHolder.tvbeforeprice.setText("¥ " + BaseUtils.ForceSetDoubleRoundTwo(mCartListData.get(position).getSalesPrice()));
            mViewHolder.tvbuynumber.setText("" + mCartListData.get(position).getNum());
            mViewHolder.ivisselectedtop.setSelected(mCartListData.get(position).isCheck());//对选中的状态进行赋值
            // The original sales price gets a strike-through line from BaseUtils.addDeleteLine.
            BaseUtils.addDeleteLine(mViewHolder.tvbeforeprice);
            // Plus and minus controls appear only in edit mode for rows with isAward 0. Every
            // other row shows "x n".
            if (mCartListData.get(position).isWrite() && mCartListData.get(position).getIsAward() == 0) {//中奖商品不能进行加减
                mViewHolder.lladdnum.setVisibility(View.VISIBLE);
                mViewHolder.tvbuynum.setVisibility(View.GONE);
            } else {
                mViewHolder.lladdnum.setVisibility(View.GONE);
                mViewHolder.tvbuynum.setVisibility(View.VISIBLE);
                mViewHolder.tvbuynum.setText("x " + mCartListData.get(position).getNum());
            }
            // Every bound row also sets the top and bottom bars from its own write flag, so the
            // last row bound decides what those bars show.
            if (mCartListData.get(position).isWrite()) {
                mTvSave.setText("完成");
                mLlBottomPrice.setVisibility(View.GONE);
                mTvCalculate.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
            } else {
                mTvSave.setText("编辑");
                mLlBottomPrice.setVisibility(View.VISIBLE);
                mTvCalculate.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind, so position always points at the row currently
            // shown. Minus fires only above 1, so the lowest quantity is 1. It sends the delta
            // "-1" and the new count, for example 3 becomes 2. The list itself changes only after
            // the server succeeds.
            mViewHolder.tvmim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = mCartListData.get(position).getNum();
                    if (num > 1) {
                        num--;
                        addtoCart(mCartListData.get(position).getProductID(), "-1", num, position);
                    }
                }
            });
            // Plus fires only below 99, so the highest quantity is 99. For example, 98 sends "1"
            // with count 99.
            mViewHolder.tvadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = mCartListData.get(position).getNum();
                    if (num < 99) {
                        num++;
                        addtoCart(mCartListData.get(position).getProductID(), "1", num, position);
                    }
                }
            });
            mViewHolder.ivisselectedtop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles one row, then recomputes the totals. The select-all icon is set
                    // after the recompute because it depends on mIfAllSelected from that pass.
                    mCartListData.get(position).setCheck(!mCartListData.get(position).isCheck());
                    mCartListadpter.notifyDataSetChanged();//修改选中的状态赋值
                    setTotalPriceAndNum();
                    if (mIfAllSelected) {
                        mIvIsSelected.setSelected(true);
                    } else {
                        mIvIsSelected.setSelected(false);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views, each looked up once by id when the row is inflated.
         */
        public class ViewHolder {
            public final ImageView ivisselectedtop;
            public final ImageView ivitemshopping;
            public final TextView tvgoodname;
            public final TextView tvgoodvalue;
            public final TextView tvbeforeprice;
            public final TextView tvlittlesum;
            public final TextView tvbuynum;
            public final TextView tvmim;
            public final TextView tvbuynumber;
            public final TextView tvadd;
            public final LinearLayout lladdnum;

            public final View root;

            public ViewHolder(View root) {
                ivisselectedtop = (ImageView) root.findViewById(R.id.iv_is_selected_top);
                ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
                tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
                tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
                tvbeforeprice = (TextView) root.findViewById(R.id.tv_before_price);
                tvlittlesum = (TextView) root.findViewById(R.id.tv_little_sum);
                tvbuynum = (TextView) root.findViewById(R.id.tv_buy_num);
                tvmim = (TextView) root.findViewById(R.id.tv_mim);
                tvbuynumber = (TextView) root.findViewById(R.id.tv_buy_number);
                tvadd = (TextView) root.findViewById(R.id.tv_add);
                lladdnum = (LinearLayout) root.findViewById(R.id.ll_add_num);
                this.root = root;
            }
        }
    }

    /**
     * 获取购物车列表
     */
    private void getCartListData() {
        // The progress dialog appears only for loads that run while isFirst is still true. Later
        // pull-to-refresh and listener reloads rely on the refresh spinner instead.
        if (isFirst) {
            mDialog.show();
        }
        mUserId = Sptools.getString(mContext, "user_id", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(mContext).httpWithParams("http://store.example/ShoppingCart/GetShoppingCartList", params, new SMObjectCallBack<GoodCartListBean>() {

            @Override
            public void onSuccess(GoodCartListBean o) {
                // mLlBottom is null once the views were reset, so the response is dropped.
                if (mLlBottom == null) {
                    return;
                }
                mLlBottom.setVisibility(View.VISIBLE);
                // First success only: the cart area fades from alpha 0 to 1 over 500 ms, keeps the
                // final alpha because of fillAfter, and the dialog is dismissed.
                if (isFirst) {
                    if (mAlphaAnimation == null) {
                        mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        mAlphaAnimation.setFillAfter(true);
                        mAlphaAnimation.setDuration(500);
                    }
                    mRlCart.startAnimation(mAlphaAnimation);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    isFirst = false;
                }
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh2.setRefreshing(false);
                // Only the first data entry's product list is used. A non-empty list shows the
                // cart and hides the empty text with its refresh layout. An empty list shows them
                // instead.
                if (o.getData().size() > 0) {//如果有购物车数据，则加载进来
                    List<GoodCartListBean.DataBean.ProductListBean> productList = o.getData().get(0).getProductList();
                    mCartDataBean = o;
                    if (productList.size() > 0) {
                        mTvCartDefault.setVisibility(View.GONE);
                        mSwipeRefresh.setVisibility(View.GONE);
                        mLlCartShow.setVisibility(View.VISIBLE);
                    } else {
                        mTvCartDefault.setVisibility(View.VISIBLE);
                        mSwipeRefresh.setVisibility(View.VISIBLE);
                        mLlCartShow.setVisibility(View.GONE);
                    }
                    // The list is refilled in place before the totals are recomputed, so the
                    // adapter and the bottom bar read the same rows.
                    mCartListData.clear();
                    mCartListData.addAll(productList);
                    setTotalPriceAndNum();
                } else {
                    mCartListData.clear();
                    mTvCartDefault.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    mLlCartShow.setVisibility(View.GONE);
                }
                mCartListadpter.notifyDataSetChanged();
                // The select-all icon is turned off after every reload, whatever check flags the
                // rows arrived with.
                mIvIsSelected.setSelected(false);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // A null view means the views were reset, so the callback does nothing. Otherwise
                // it dismisses the dialog, stops both spinners and shows the message. The list
                // keeps its previous rows.
                if (mSwipeRefresh == null) {
                    return;
                }
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh2.setRefreshing(false);
                ToastUtil.showToast(strMsg, mContext);
            }
        });
    }

    //页面销毁释放回调监听
    @Override
    public void onDestroy() {
        // Clears the static listeners so none of these activities calls into this fragment after
        // it is destroyed.
        ConfirmOrderActivity.mCartFragmentListener = null;
        MainActivity.mCartFragmentListener = null;
        GoodDetailActivity.mCartFragmentListener = null;
        MyRewordCardActivity.mCartFragmentListener = null;
        super.onDestroy();
    }

    //fragment页面销毁释放回调监听
    @Override
    public void onDestroyView() {
        // The same clearing runs when only the view is destroyed, because every listener
        // registered in initEvent reloads the cart.
        ConfirmOrderActivity.mCartFragmentListener = null;
        MainActivity.mCartFragmentListener = null;
        GoodDetailActivity.mCartFragmentListener = null;
        MyRewordCardActivity.mCartFragmentListener = null;
        // This nulls the injected views, so a network callback finishing after this point returns
        // without touching them.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // This layout is shown only for the empty cart. It reloads only when the list is empty;
        // otherwise it stops its spinner at once.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCartListData.size() == 0) {
                    getCartListData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
        // The second layout always reloads, and getCartListData stops its spinner when the reply
        // arrives.
        mSwipeRefresh2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCartListData();
            }
        });

        // Reloads only when MyRewordCardActivity reports true.
        MyRewordCardActivity.setOnCartFragmentListener(new MyRewordCardActivity.OnCartFragmentListener() {
            @Override
            public void OnCartFragment(boolean isHaveNewGood) {
                if (isHaveNewGood) {
                    getCartListData();
                }
            }
        });

        // ConfirmOrderActivity and GoodDetailActivity trigger a reload on every call. MainActivity
        // reloads only when it passes true.
        ConfirmOrderActivity.setOnCartFragmentListener(new ConfirmOrderActivity.OnCartFragmentListener() {
            @Override
            public void OnCartFragment() {
                getCartListData();
            }
        });
        MainActivity.setOnCartFragmentListener(new MainActivity.OnCartFragmentListener() {
            @Override
            public void OnCartFragment(boolean isFreshCart) {
                if (isFreshCart) {
                    getCartListData();
                }
            }
        });
        GoodDetailActivity.setOnCartFragmentListener(new GoodDetailActivity.OnCartFragmentListener() {
            @Override
            public void OnCartFragment() {
                getCartListData();
            }
        });

        mLvCart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//需要判断是否为中奖商品
                // Rows with isAward 0 open the product detail page with their product id. Award
                // rows, and clicks while the list is empty, show a toast instead.
                if (mCartListData.size() > 0 && mCartListData.get(position).getIsAward() == 0) {
                    intentMethod.startMethodWithInt(getActivity(), GoodDetailActivity.class, "productId", mCartListData.get(position).getProductID());
                } else {
                    Toast.makeText(mContext, "中奖商品,请直接结算", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Sends the quantity change addNum as Num in a one-element JSON array with type "0". count is
     * the new absolute quantity, applied to the row at position only when the server reports
     * success. For example, quantity 2 plus one sends "1" and stores 3.
     */
    public void addtoCart(int mProductId, final String addNum, final int count, final int position) {
        mUserId = Sptools.getString(mContext, "user_id", "");
        CartParamBean cartParamBean = new CartParamBean();
        CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
        dataBean.setProductID("" + mProductId);//productId
        dataBean.setNum(addNum);
        cartParamBean.getData().add(dataBean);
        // fastjson serialises the list as a JSON array of objects with the product id and num
        // fields.
        String Infos = JSON.toJSONString(cartParamBean.getData());
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "0");
        params.addBodyParameter("userID", mUserId);
        params.addBodyParameter("Infos", Infos);
        HttpTool.getInstance(getActivity()).httpWithParams("http://store.example/ShoppingCart/AddOrUpdateShoppingCartOne", params, new SMObjectCallBack<MyRegisterBean>() {

            @Override
            public void onSuccess(MyRegisterBean o) {
                // mTvShouldPay is null once the views were reset, so the response is dropped.
                if (mTvShouldPay == null) {
                    return;
                }
                if (o.getResultCode() == 0) {
                    // The quantity is stored first so that setValue and the redraw both see the
                    // new count.
                    mCartListData.get(position).setNum(count);
                    setValue(count, position);
                    mCartListadpter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getString(R.string.add_filed), mContext);
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                ToastUtil.showToast(strMsg, mContext);
            }
        });
    }

}
