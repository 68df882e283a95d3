/*
 * Drives a column of ten fixed category labels, one of which the static index marks as selected.
 * setIndex redraws the list. getView styles each row by comparing its position with index: the
 * chosen row is selected, with its line marker and a solid background. The row just after it gets
 * a distinct shape, and the rest get the plain shape.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;

/**
 * @ Description：(分类页面的适配器)
 */
public class ClassificationListAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder mViewHolder;
    String[] strArr = {"果蔬生鲜", "粮油副食", "食品饮料", "母婴用品", "家庭清洁", "家居家电", "美容洗护", "文体用品", "数码配件", "储值卡"};
    /**
     * Static, so every instance shares the same selection, and the value survives when a new
     * adapter is created.
     */
    public static int index = 0;

    public ClassificationListAdapter(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // Matches the ten entries of strArr, which getView indexes directly by position.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setIndex(int i) {
        index = i;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_classification_list, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 9 gets font_color2; other rows get the layout's sel_text back, as a recycled view
        // may have shown row 9.
        if (position == 9) {
            mViewHolder.tvleft.setTextColor(mContext.getResources().getColor(R.color.font_color2));
        } else {
            mViewHolder.tvleft.setTextColor(mContext.getResources().getColorStateList(R.color.sel_text));
        }
        if (index == position) {
            mViewHolder.tvleft.setSelected(true);
            mViewHolder.ivline.setVisibility(View.VISIBLE);
            mViewHolder.tvleft.setBackgroundColor(mContext.getResources().getColor(R.color.login_bg));
        } else {
            setButtonColor(position);
        }
        mViewHolder.tvleft.setText(strArr[position]);
        return convertView;
    }

    private void setButtonColor(int position) {
        mViewHolder.tvleft.setSelected(false);
        mViewHolder.ivline.setVisibility(View.GONE);
        // Only the row directly after the selected one matches: with index 2, row 3 gets
        // shape_shengxian. With index 9, no row does.
        if (position == index + 1) {
            mViewHolder.tvleft.setBackgroundResource(R.drawable.shape_shengxian);
        } else {
            mViewHolder.tvleft.setBackgroundResource(R.drawable.shape_class);
        }
    }

    public class ViewHolder {
        public final View root;
        public final ImageView ivline;
        public final TextView tvleft;

        public ViewHolder(View root) {
            ivline = (ImageView) root.findViewById(R.id.iv_line);
            tvleft = (TextView) root.findViewById(R.id.tv_left);
            this.root = root;
        }
    }
}
