/*
 * Lists goods as rows, each with a name, a price prefixed with ¥, a sold count prefixed with 已售
 * and an image from the shop host plus the item's image path. The caller's list becomes the
 * backing data as is. A single BitmapUtils, set to RGB_565 with a fallback icon for failed loads,
 * serves every row.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.domain.GoodListBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultListAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder mViewHolder;
    /**
     * Starts empty, but the constructor replaces it with the caller's list reference, so getCount
     * and getView read that list in place.
     */
    List<GoodListBean.DataBean> data = new ArrayList<>();
    private final BitmapUtils mBitmapUtils;

    public DefaultListAdapter(FragmentActivity mContext, List<GoodListBean.DataBean> goodListBean) {
        this.context = mContext;
        this.data = goodListBean;
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopping_list, null);
            // The holder is created once per inflated view and stored in its tag, so recycled
            // views reuse it. mViewHolder only points at the row being bound.
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tvgoodname.setText(data.get(position).getGoods_name());
        mViewHolder.tvgoodvalue.setText("¥" + data.get(position).getPrice());
        mViewHolder.tvsalenumber.setText("已售" + data.get(position).getSellnum());
        // The image path is appended directly to the host string, which already ends in a slash.
        // No other joining or checking happens.
        mBitmapUtils.display(mViewHolder.ivitemshopping, "http://shop.example/" + data.get(position).getGoods_img
                ());
        return convertView;
    }

    public class ViewHolder {
        public final View root;
        public final ImageView ivitemshopping;
        public final TextView tvgoodname;
        public final TextView tvgoodvalue;
        public final TextView tvsalenumber;

        public ViewHolder(View root) {
            ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
            tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
            tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
            tvsalenumber = (TextView) root.findViewById(R.id.tv_sale_number);
            this.root = root;
        }
    }
}
