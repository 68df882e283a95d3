/*
 * Shows discounted goods in a grid and lets the user add one unit of an item to the cart from its
 * cell. getView fills each cell with name, price and image, and a tap on the image opens the
 * detail screen. A tap on the cart icon records its window position, then calls addToCart.
 * addToCart posts the item to the cart service. On result code zero it hands the recorded position
 * to the static listener; any other result or an error shows the server's message.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.CartParamBean;
import com.belvoro.tiger.belvoroShop1.domain.GoodsListBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;

import java.util.ArrayList;
import java.util.List;

public class DiscountGridAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder mViewHolder;
    List<GoodsListBean.DataBean> data = new ArrayList<>();
    private final BitmapUtils mBitmapUtils;
    private LinearLayout mLlCart;
    private ViewGroup anim_mask_layout;
    private ImageView buyImg;
    /**
     * Static, so it is shared by every instance and set through the static setter. While it is
     * null, a successful add triggers nothing.
     */
    public static OnMainActivityListener mMainActivityListener;
    private String mUserId;
    private String mJsonString;
    private CartParamBean mCartParamBean;
    /**
     * Written on each cart tap; addToCart keeps the array of its own tap for the reply.
     */
    private int[] mStart_location;

    public DiscountGridAdapter(Context mContext, ArrayList<GoodsListBean.DataBean> goodListBean) {
        this.context = mContext;
        this.data = goodListBean;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(200, 200);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
    }

    /**
     * Passing a cart layout turns on cart mode: getView checks mLlCart for null to decide whether
     * to show the cart icon.
     */
    public DiscountGridAdapter(FragmentActivity mContext, ArrayList<GoodsListBean.DataBean> list, LinearLayout llCart) {
        this.context = mContext;
        this.data = list;
        this.mLlCart = llCart;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(200, 200);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.shoppingmall_icon_img);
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_grid, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mLlCart != null) {
            mViewHolder.ivcart.setVisibility(View.VISIBLE);
            mViewHolder.tvsellnum.setVisibility(View.GONE);
        } else {
            mViewHolder.tvsellnum.setVisibility(View.VISIBLE);
            mViewHolder.tvsellnum.setText("销量: " + data.get(position).getSalesCount() + "笔");
        }
        mViewHolder.tvsellnum.setVisibility(View.GONE);
        mViewHolder.tvdescribe.setText(data.get(position).getProductName());
        double price = data.get(position).getPrice();
        double zkPrice = data.get(position).getZkPrice();
        // The regular price wins whenever it is positive, and the discount price shows only when
        // price is zero or below. With price 20 and zkPrice 15 the cell shows 20; with price 0 and
        // zkPrice 15 it shows 15.
        if (price > 0) {
            zkPrice = price;
        }
        Log.d("GoodsGridAdapter", "zkPrice:" + zkPrice);
        mViewHolder.tvmoney.setText("\u00A5" +BaseUtils.ForceSetDoubleRoundTwo(zkPrice));
        // 网络图片缓存显示
        mBitmapUtils.display(mViewHolder.ivgooditem, "http://shop.example/" + data.get(position)
                .getMainPic());
        // Every bind sets a new listener, replacing the one from the view's previous row, so a
        // recycled cell opens the product at its current position.
        mViewHolder.ivgooditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id reaches the detail screen as an int extra under the key
                // productId.
                new IntentMethod().startMethodWithInt(context, GoodDetailActivity.class, "productId", data.get
                        (position).getId());
            }
        });

        mViewHolder.ivcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Position capture and the cart request run only inside the success callback of
                // BaseUtils.ifLogin.
                BaseUtils.ifLogin(context, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        //获取购物车按钮点击位置的坐标
                        mStart_location = new int[2];
                        // Writes the icon's x into slot 0 and its y into slot 1, in window
                        // coordinates.
                        view.getLocationInWindow(mStart_location);
                        addToCart(data.get(position).getId());
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * 添加到购物车
     */
    private void addToCart(int id) {
        // If no user_id is stored, the empty default is still sent as userID.
        mUserId = Sptools.getString(context, "user_id", "");
        // Read before the request starts: a second tap before this reply replaces the field, but
        // this call still reports its own position.
        final int[] startLocation = mStart_location;
        // A new bean is made per call, so each request carries exactly one entry: this product
        // with quantity 1, both as strings.
        mCartParamBean = new CartParamBean();
        CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
        dataBean.setProductID(id + "");
        dataBean.setNum("1");
        mCartParamBean.getData().add(dataBean);

        // fastjson serialises the entry list, so Infos holds a JSON array with one object.
        mJsonString = JSON.toJSONString(mCartParamBean.getData());
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "0");
        params.addBodyParameter("userID", mUserId);
        params.addBodyParameter("Infos", mJsonString);
        HttpTool.getInstance(context).httpWithParams("http://shop.example/ShoppingCart/AddOrUpdateShoppingCartOne", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                // Result code 0 counts as success; any other code shows the reply's message.
                if (data.getResultCode() == 0) {
                    if (mMainActivityListener != null) {
                       mMainActivityListener.OnMainActivity(startLocation);
                    }
                } else {
                    ToastUtil.showToast(data.getMsg(), context);
                }
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, context);
            }
        });
    }
    public static void setOnMainActivityListener(OnMainActivityListener onMainActivityListener) {
        mMainActivityListener = onMainActivityListener;
    }
    public interface OnMainActivityListener {
        public void OnMainActivity(int[] mStart_location);
    }
    public class ViewHolder {
        public final View root;
        public final ImageView ivgooditem;
        public final ImageView ivcart;
        public final TextView tvsellnum;
        public final TextView tvdescribe;
        public final TextView tvmoney;
        public ViewHolder(View root) {
            ivgooditem = (ImageView) root.findViewById(R.id.iv_good_item);
            tvdescribe = (TextView) root.findViewById(R.id.tv_describe);
            tvmoney = (TextView) root.findViewById(R.id.tv_money);
            ivcart = (ImageView) root.findViewById(R.id.iv_cart);
            tvsellnum = (TextView) root.findViewById(R.id.tv_sell_num);
            this.root = root;
        }
    }
}
