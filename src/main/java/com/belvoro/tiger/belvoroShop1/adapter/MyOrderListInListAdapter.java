/*
 * Lists the products inside one order as rows showing name, price, quantity and picture, with a
 * divider under every row but the last. Rows are disabled as list items. Each row instead carries
 * its own NoDoubleClickListener, which opens the order detail screen with the order number, the
 * origin type and the whole order entity given to the constructor. The context must be an
 * Activity, since the click casts it to set the slide transition.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderDetailActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.domain.MyOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListInListAdapter extends BaseAdapter{

private Context context;
private   ViewHolder mViewHolder;
/**
 * The adapter's own list: the constructor copies the given items into it, so later changes to the
 * caller's list do not show here.
 */
List<MyOrderListBean.DataBean.OrderBean> data = new ArrayList<>();
private final BitmapUtils mBitmapUtils;
private int type;
String orderSn;
private final MyOrderListBean.DataBean mDataBean;

    public MyOrderListInListAdapter(Context mContext,
                                    List<MyOrderListBean.DataBean.OrderBean> listBean, int type, String orderSn, MyOrderListBean.DataBean dataBean) {
        super();
        this.context =mContext;
        this.data.clear();
        // A null listBean leaves the adapter with no rows rather than failing.
        if (listBean != null) {
            this.data.addAll(listBean);
        }
        this.type = type;
        this.orderSn=orderSn;
        this.mDataBean = dataBean;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(180,180);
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

    /**
     * Returning false here and in isEnabled for every row stops the list from treating rows as
     * clickable items, so clicks arrive only through the row listener set in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_confirm_order_list, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tvgoodname.setText(data.get(position).getProductName());
        mViewHolder.tvgoodvalue.setText("¥ "+BaseUtils.ForceSetDoubleRoundTwo(data.get(position).getProductPrice()));
        mViewHolder.tvsalenumber.setText("x "+data.get(position).getProductNum());
        mBitmapUtils.display(mViewHolder.ivitemshopping, "http://shop.example/"+data.get(position).getProductPic());
        // The divider is hidden only on the last row, and it is set both ways because cells are
        // recycled. With three items, rows 0 and 1 show it and row 2 does not.
        if (position == data.size()-1){
            mViewHolder.ivbottom.setVisibility(View.GONE);
        }else {
            mViewHolder.ivbottom.setVisibility(View.VISIBLE);
        }
        // Every row opens the same order, because the extras come from constructor fields and not
        // from the tapped product.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("MainOrderId", orderSn);
                intent.putExtra("from", type);
                intent.putExtra("entity", mDataBean);
                // Starting first and then overriding the transition applies the slide animation to
                // this launch; the cast throws if context is not an Activity.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public final TextView tvgoodname;
        public final ImageView ivitemshopping;
        public final TextView tvgoodvalue;
        public final TextView tvreturngoods;
        public final TextView tvvaluebefore;
        public final TextView tvsalenumber;
        public final View root;
        public final ImageView ivbottom;

        public ViewHolder(View root) {
          ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
          tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
          tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
          tvreturngoods = (TextView) root.findViewById(R.id.tv_return_goods);
          tvvaluebefore = (TextView) root.findViewById(R.id.tv_value_before);
          tvsalenumber = (TextView) root.findViewById(R.id.tv_sale_number);
          ivbottom = (ImageView) root.findViewById(R.id.iv_bottom);
            this.root=root;
        }
    }
}
