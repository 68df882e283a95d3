package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.BigImageActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures of one goods comment. commentPic is the comment's comma-separated list of
 * picture paths (split like the goods pictures in GoodDetailActivity); empty means no cells.
 */
public class CommentGridAdapter extends BaseAdapter {

    private Context mContext;
    private final List<String> mPicList;
    /**
     * Only the holder of the view being bound; it is reassigned on every getView call.
     */
    private ViewHolder mViewHolder;
    private final BitmapUtils mBitmapUtils;

    public CommentGridAdapter(Context context, String commentPic) {
        super();
        this.mContext = context;
        // Empty parts are dropped, so "a.jpg,,b.jpg" gives two cells and a null commentPic gives
        // none.
        mPicList = BaseUtils.multiSubString(",", commentPic);
        mBitmapUtils = new BitmapUtils(context);
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
    }

    @Override
    public int getCount() {
        return mPicList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_comment_grid, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Same server base as the commenter's head image in AllGoodsCommentActivity.
        mBitmapUtils.display(mViewHolder.ivcomment, BaseUtils.makeUrlRight("http://mall.example/", mPicList.get(position)));
        // A tap shows the comment's pictures full screen, from this one on (BigImageActivity adds the same host).
        mViewHolder.ivcomment.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled cell opens at its current
            // position.
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BigImageActivity.class)
                        .putStringArrayListExtra("urlList", new ArrayList<>(mPicList)).putExtra("position", position));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public final ImageView ivcomment;
        public final View root;

        public ViewHolder(View root) {
            ivcomment = (ImageView) root.findViewById(R.id.iv_comment);
            this.root = root;
        }
    }
}
