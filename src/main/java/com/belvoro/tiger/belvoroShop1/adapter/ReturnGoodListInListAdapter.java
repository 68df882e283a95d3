/*
 * Shows a single returned product as one row in the order-item layout, filled from one
 * ReturnMoneyBean.DataBean with its name, price, quantity and picture. The row is disabled as a
 * list item and has no click handling, so it is display only.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.domain.ReturnMoneyBean;

public class ReturnGoodListInListAdapter extends BaseAdapter{

private Context context;
private   ViewHolder mViewHolder;
private ReturnMoneyBean.DataBean mData;
private final BitmapUtils mBitmapUtils;
private int type;
String orderSn;

    public ReturnGoodListInListAdapter(Context mContext,
                                       ReturnMoneyBean.DataBean data) {
        super();
        this.mData = data;
        this.context =mContext;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.shoppingmall_icon_img);
    }
    @Override
    public int getCount() {
        // Always one row, whatever the data bean holds; the bean must not be null, since getView
        // reads it directly.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * False for the only row, so the list does not treat it as clickable.
     */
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
        mViewHolder.tvgoodname.setText(mData.getProductName());
        // The price goes through BaseUtils.ForceSetDoubleRoundTwo as in the order list, and the
        // quantity is shown after an x.
        mViewHolder.tvgoodvalue.setText("¥ "+ BaseUtils.ForceSetDoubleRoundTwo(mData.getPrice()));
        mViewHolder.tvsalenumber.setText("x "+mData.getNum());
        mBitmapUtils.display(mViewHolder.ivitemshopping, "http://shop.example/"+mData.getMainPic());
        // With one row the position is always 0, so the divider below it is always hidden; the
        // else branch is never reached while getCount returns 1.
        if (position == 0){
            mViewHolder.ivbottom.setVisibility(View.GONE);
        }else {
            mViewHolder.ivbottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's views once per inflated cell so recycled cells skip findViewById; it also
     * looks up the return and before-price labels, which getView leaves untouched.
     */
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
