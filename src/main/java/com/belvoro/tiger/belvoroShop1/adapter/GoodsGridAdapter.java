/*
 * Feeds a product grid in two modes: with a cart layout passed in, each cell shows an add-to-cart
 * icon, and without it, a sales count. Tapping the picture opens the product detail screen with
 * the product id. Tapping the cart icon, once BaseUtils.ifLogin runs its callback, records where
 * the icon sits in the window and posts a one-item cart request. When the server answers with
 * result code 0, the recorded position goes to the single static listener, so whichever screen
 * registered last receives every adapter's cart events.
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

public class GoodsGridAdapter extends BaseAdapter{
private Context context;
private   ViewHolder mViewHolder;
List<GoodsListBean.DataBean> data=new ArrayList<>();
private final BitmapUtils mBitmapUtils;
/**
 * Only compared with null: any non-null value switches getView to cart mode.
 */
private LinearLayout mLlCart;
/**
 * Static, so one listener is shared by all instances and replaced by each call to
 * setOnMainActivityListener.
 */
public  static  OnMainActivityListener mMainActivityListener;
    private ViewGroup anim_mask_layout;
    private ImageView buyImg;
    /**
     * Set to a new two-element array on each cart tap, holding the icon's x and y in window
     * coordinates.
     */
    private int[] mStart_location;// 记录起始坐标
    private CartParamBean mCartParamBean;
    private String mUserId;
    private String mJsonString;
    public GoodsGridAdapter(Context mContext, ArrayList<GoodsListBean.DataBean> goodListBean) {
        super();
        this.context =mContext;
        this.data =goodListBean;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(200,200);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
    }
    /**
     * Used when the grid should offer add-to-cart: llCart turns on the cart icon, and failed
     * pictures show a different drawable than the first constructor uses.
     */
    public GoodsGridAdapter(FragmentActivity mContext, ArrayList<GoodsListBean.DataBean> goodListBean, LinearLayout llCart) {
        super();
        this.context =mContext;
        this.data =goodListBean;
        mLlCart = llCart;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(200,200);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.shoppingmall_icon_img);
    }
    @Override
    public int getCount() {
        // No cap here, unlike the detail grid: every product gets a cell.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Holds the cell's views, looked up once per inflation and stored as the cell's tag.
     */
    public class ViewHolder {
        public final TextView tvdescribe;
        public final ImageView ivgooditem;
        public final TextView tvmoney;
        public final ImageView ivcart;
        public final View root;
        public final TextView tvsellnum;

        public ViewHolder(View root) {
          ivgooditem = (ImageView) root.findViewById(R.id.iv_good_item);
          tvdescribe = (TextView) root.findViewById(R.id.tv_describe);
          tvmoney = (TextView) root.findViewById(R.id.tv_money);
          ivcart = (ImageView) root.findViewById(R.id.iv_cart);
          tvsellnum = (TextView) root.findViewById(R.id.tv_sell_num);
          this.root=root;
        }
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
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Mode switch: cart mode shows the icon and hides the sales line, while the other mode
        // shows the sales line with the product's sales count.
        if (mLlCart != null) {
            mViewHolder.ivcart.setVisibility(View.VISIBLE);
            mViewHolder.tvsellnum.setVisibility(View.GONE);
        }else {
            mViewHolder.tvsellnum.setVisibility(View.VISIBLE);
            mViewHolder.tvsellnum.setText("销量: "+data.get(position).getSalesCount()+"笔");
        }
        mViewHolder.tvdescribe.setText(data.get(position).getProductName());
        double price = data.get(position).getPrice();
        double zkPrice = data.get(position).getZkPrice();
        // The regular price wins whenever it is above zero, and the discount price is used only as
        // a fallback. For example, price 30 and zkPrice 25 show 30, while price 0 and zkPrice 12.5
        // show 12.5.
        zkPrice = price > 0 ? price : zkPrice;
        Log.d("GoodsGridAdapter", "zkPrice:" + zkPrice);
        mViewHolder.tvmoney.setText("¥"+BaseUtils.ForceSetDoubleRoundTwo(zkPrice));
        mBitmapUtils.display(mViewHolder.ivgooditem, "http://shop.example/"+data.get(position).getMainPic());
        // Listeners are attached again on every bind, so a recycled cell always acts on its
        // current position rather than the one it first showed.
        mViewHolder.ivgooditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentMethod().startMethodWithInt(context, GoodDetailActivity.class, "productId", data.get(position).getId());
            }
        });
        mViewHolder.ivcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The cart action runs only inside the callback handed to BaseUtils.ifLogin.
                BaseUtils.ifLogin(context, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // A new array is made on every tap, and addToCart keeps it for its own
                        // request, so a request still in flight reports the location it was given.
                        mStart_location = new int[2];
                        view .getLocationInWindow(mStart_location);
                        addToCart(data.get(position).getId());
                    }
                });
            }
        });
        return convertView;
    }

    private void addToCart(final int id) {
        // The user id comes from stored preferences under user_id, and an empty string is sent if
        // none is stored.
        mUserId = Sptools.getString(context, "user_id", "");
        final int[] startLocation = mStart_location;
        // A fresh bean per call holds exactly one entry, this product with quantity one, which is
        // serialized to a JSON array for the Infos field.
        mCartParamBean = new CartParamBean();
        CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
        dataBean.setProductID(id+"");
        dataBean.setNum("1");
        mCartParamBean.getData().add(dataBean);
        mJsonString = JSON.toJSONString(mCartParamBean.getData());
        final RequestParams params = new RequestParams();
        // The body fields are type 0, the user id and the JSON item list, posted to the
        // add-or-update cart endpoint.
        params.addBodyParameter("type", "0");
        params.addBodyParameter("userID", mUserId);
        params.addBodyParameter("Infos", mJsonString);
        HttpTool.getInstance(context).httpWithParams("http://shop.example/ShoppingCart/AddOrUpdateShoppingCartOne", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                // Result code 0 counts as success and triggers the listener, if one is set; any
                // other code shows the server's message as a toast.
                if (data.getResultCode() == 0) {
                    if (null != mMainActivityListener) {
                        mMainActivityListener.OnMainActivity(startLocation);
                    }
                } else {
                    ToastUtil.showToast(data.getMsg(), context);
                }
            }

            @Override
            public void onError(int error, String msg) {
                // On error the callback's message is shown as a toast, and the listener is not
                // called.
                ToastUtil.showToast(msg, context);
            }
        });
    }
    public static void setOnMainActivityListener(OnMainActivityListener onMainActivityListener){
        mMainActivityListener=onMainActivityListener;
    }
    /**
     * Receives the start location of a successful add-to-cart, as the icon's window coordinates.
     */
    public interface OnMainActivityListener{
        void OnMainActivity(int[] mStart_location);
    }

}
