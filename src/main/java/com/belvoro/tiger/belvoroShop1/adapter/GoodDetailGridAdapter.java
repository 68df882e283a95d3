/*
 * Feeds a grid with at most four products from a product-detail response. Each cell uses the
 * home-grid layout to show a price, a name and a main picture, with the cart icon hidden. Views
 * are reused through a ViewHolder stored as the cell's tag. Pictures load through one BitmapUtils
 * that the constructor sets up once.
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
import com.belvoro.tiger.belvoroShop1.domain.GoodDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailGridAdapter extends BaseAdapter{

private Context mContext;
/**
 * Replaced by the constructor's list, which is kept by reference and not copied, so later changes
 * to that list show on the next refresh; it must not be null.
 */
private   List<GoodDetailBean.DataBean.ProListBean> mListData=new ArrayList<>();
private   ViewHolder mViewHolder;
private final BitmapUtils mBitmapUtils;

    public GoodDetailGridAdapter(Context context,List<GoodDetailBean.DataBean.ProListBean>  ListData) {
        super();
        this.mContext =context;
        this.mListData =ListData;
        mBitmapUtils = new BitmapUtils(context);
        // RGB_565 uses two bytes per pixel instead of four, and a failed load shows the
        // placeholder drawable.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);

    }

    @Override
    public int getCount() {
        // Caps the cell count at four: 7 products give 4 cells, 2 give 2, and an empty list gives
        // none.
        return mListData.size()<=4?mListData.size():4;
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
            convertView = View.inflate(mContext, R.layout.item_home_grid, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The shared cell layout has a cart icon that this grid never shows, so it is hidden on
        // every bind, recycled cells included.
        mViewHolder.ivcart.setVisibility(View.GONE);
        mViewHolder.tvmoney.setText("¥"+mListData.get(position).getPrice());
        mViewHolder.tvdescribe.setText(mListData.get(position).getProductName());
        // The picture path goes through BaseUtils.makeUrlRight with the shop's base address,
        // rather than the plain concatenation used in the other adapters.
        mBitmapUtils.display(mViewHolder.ivgooditem, BaseUtils.makeUrlRight("http://shop.example/",mListData.get(position).getMainPic()));

        return convertView;
    }
    public class ViewHolder {
        public final TextView tvdescribe;
        public final ImageView ivgooditem;
        public final TextView tvmoney;
        public final ImageView ivcart;
        public final View root;

        public ViewHolder(View root) {
          ivgooditem = (ImageView) root.findViewById(R.id.iv_good_item);
          tvdescribe = (TextView) root.findViewById(R.id.tv_describe);
          tvmoney = (TextView) root.findViewById(R.id.tv_money);
          ivcart = (ImageView) root.findViewById(R.id.iv_cart);
          this.root=root;
        }
    }
}
