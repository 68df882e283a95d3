/*
 * Feeds one level of area names to a ListView, with each row showing a DataBean's city name. Row
 * views are recycled through a ViewHolder kept in each view's tag, so scrolling inflates no new
 * rows.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.domain.AreaBean;

import java.util.List;

/**
 * List of provinces, cities or districts on SelectAreaActivity; one name per row.
 */
public class SelectAreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<AreaBean.DataBean> mListData;
    /**
     * One shared field that getView overwrites on every call. It is only meaningful for the row
     * being bound at that moment.
     */
    private ViewHolder mViewHolder;

    public SelectAreaAdapter(Context context, List<AreaBean.DataBean> listData) {
        super();
        this.mContext = context;
        // Kept by reference: the activity refills this list for each level and then calls
        // notifyDataSetChanged.
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_select_area, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // getCityName is used whichever level the list currently holds.
        mViewHolder.tvarea.setText(mListData.get(position).getCityName());
        return convertView;
    }

    public class ViewHolder {
        public final TextView tvarea;
        public final View root;

        public ViewHolder(View root) {
            tvarea = (TextView) root.findViewById(R.id.tv_area);
            this.root = root;
        }
    }
}
