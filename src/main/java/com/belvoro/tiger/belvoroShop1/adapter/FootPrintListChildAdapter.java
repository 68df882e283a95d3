/*
 * Lists FootPrintBean entries as rows, reusing the confirm-order item layout in reduced form. The
 * background is forced to white and the old-price and sales labels are hidden, leaving image, name
 * and discount price. Each row opens the detail screen for its product, with NoDoubleClickListener
 * guarding against repeated taps. The caller's list is read in place, and one BitmapUtils with
 * RGB_565 and a placeholder for failed loads fetches every image.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.IntentMethod;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.domain.FootPrintBean;

import java.util.ArrayList;
import java.util.List;

public class FootPrintListChildAdapter extends BaseAdapter {
    private Context mContext;
    private ViewHolder mViewHolder;
    /**
     * Made once and shared by every row's click listener.
     */
    private final IntentMethod mIntentMethod;
    private final BitmapUtils mBitmapUtils;
    // 数据集合对象
    List<FootPrintBean.DataBean.FootListBean> dataList = new ArrayList<>();

    public FootPrintListChildAdapter(Context context, List<FootPrintBean
            .DataBean.FootListBean> footList) {
        mContext = context;
        dataList = footList;
        mIntentMethod = new IntentMethod();
        mBitmapUtils = new BitmapUtils(context);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
    }

    @Override
    public int getCount() {
        return dataList.size();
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
            convertView = View.inflate(mContext, R.layout.item_confirm_order_list, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets the row's look, so recycled rows always end up with an opaque white
        // background and both labels hidden, whatever the layout defines.
        mViewHolder.llitem.setBackgroundColor(Color.parseColor("#ffffffff"));
        mViewHolder.tvvaluebefore.setVisibility(View.GONE);
        mViewHolder.tvsalenumber.setVisibility(View.GONE);
        // 显示图片
        mBitmapUtils.display(mViewHolder.ivitemshopping, BaseUtils.makeUrlRight
                ("http://shop.example/", dataList.get(position).getMainPic()));
        // 显示文字
        mViewHolder.tvgoodname.setText(dataList.get(position).getProductName());
        // Shows the discount price (zkPrice) after ¥ and a space, formatted by
        // ForceSetDoubleRoundTwo. This adapter does not show a regular price.
        mViewHolder.tvgoodvalue.setText("¥ " + BaseUtils.ForceSetDoubleRoundTwo(dataList
                .get(position).getZkPrice()));
        // The whole row is the click target. A new listener on each bind captures the current
        // position, so recycled rows open their current item.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The entry's productId goes to the detail screen as the int extra productId.
                mIntentMethod.startMethodWithInt(mContext, GoodDetailActivity.class, "productId",
                        dataList.get(position).getProductId());
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public final View root;
        public final ImageView ivitemshopping;
        public final TextView tvgoodname;
        public final TextView tvgoodvalue;
        public final TextView tvreturngoods;
        public final TextView tvvaluebefore;
        public final TextView tvsalenumber;
        public final LinearLayout llitem;
        public final ImageView ivbottom;

        public ViewHolder(View root) {
            ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
            tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
            tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
            tvreturngoods = (TextView) root.findViewById(R.id.tv_return_goods);
            tvvaluebefore = (TextView) root.findViewById(R.id.tv_value_before);
            tvsalenumber = (TextView) root.findViewById(R.id.tv_sale_number);
            llitem = (LinearLayout) root.findViewById(R.id.ll_item);
            ivbottom = (ImageView) root.findViewById(R.id.iv_bottom);
            this.root = root;
        }
    }
}
