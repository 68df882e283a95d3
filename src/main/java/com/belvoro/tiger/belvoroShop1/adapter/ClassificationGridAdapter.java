/*
 * Backs a grid of third-level classification entries, where each cell shows the entry's name and
 * its image. Images are sized so three squares fit across the screen after a fixed 130 dp margin.
 * The data is the list handed to the second constructor, and getCount and getView read it in
 * place. One BitmapUtils, set up once with RGB_565 and a placeholder for failed loads, loads every
 * cell's image.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.DensityUtil;
import com.belvoro.tiger.belvoroShop1.domain.ClassificationGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description：(分类页面的适配器)
 */
public class ClassificationGridAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder mViewHolder;
    private BitmapUtils mBitmapUtils;
    private ClassificationGoodsBean.DataBean.TwoListBean mTwoListBean = null;
    private List<ClassificationGoodsBean.DataBean.TwoListBean.ThreeListBean> mThreeList = new
            ArrayList<ClassificationGoodsBean.DataBean.TwoListBean.ThreeListBean>();
    int from;

    /**
     * Stores only the context and the two-level bean, so mThreeList stays empty and mBitmapUtils
     * is not created. An adapter built this way reports zero rows.
     */
    public ClassificationGridAdapter(Context context, ClassificationGoodsBean.DataBean.TwoListBean twoListBean) {
        mContext = context;
        mTwoListBean = twoListBean;
    }

    public ClassificationGridAdapter(Context context, List<ClassificationGoodsBean.DataBean.TwoListBean
            .ThreeListBean> threeList) {
        this.mContext = context;
        mThreeList.clear();
        // The field now refers to the caller's list itself, so later changes to that list show
        // after notifyDataSetChanged. The clear above only empties the initial empty list.
        mThreeList = threeList;
        mBitmapUtils = new BitmapUtils(context);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
    }

    @Override
    public int getCount() {
        return mThreeList.size();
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
            convertView = View.inflate(mContext, R.layout.item_classifition_grid, null);
            // One field is reused by every call, so mViewHolder only holds the holder of the row
            // being bound right now.
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final ClassificationGoodsBean.DataBean.TwoListBean.ThreeListBean threeListBean = mThreeList.get(position);
        // 设置item中图片的宽高
        int width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 130)) / 3;
        // The side length in pixels is (screen width - 130 dp) / 3. On a 1080 px screen where 130
        // dp comes to 390 px, each image is (1080 - 390) / 3 = 230 px square. Integer division
        // drops any remainder.
        mViewHolder.ivgooditem.setLayoutParams(new LinearLayout.LayoutParams(
                width, width));
        mViewHolder.tvgoodname.setText(threeListBean.getName());
        mBitmapUtils.display(mViewHolder.ivgooditem, BaseUtils.makeUrlRight
                ("http://shop.example/", threeListBean.getImgUrl()));
        return convertView;
    }

    public class ViewHolder {
        public final View root;
        public final ImageView ivgooditem;
        public final TextView tvgoodname;

        public ViewHolder(View root) {
            ivgooditem = (ImageView) root.findViewById(R.id.iv_good_item);
            tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
            this.root = root;
        }
    }
}
