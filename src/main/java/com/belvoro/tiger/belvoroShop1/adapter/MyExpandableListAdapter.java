/*
 * Adapts a list of service types for an ExpandableListView: each DataBean is a group, and the
 * entries of its getList() are that group's children. Group and child rows are inflated once and
 * then reused through holders kept in the view tag. The highlight comes from two sources: mCheck,
 * set through setCheck, and the expanded flag the list passes to getGroupView. As a result, a
 * clicked group goes back to font_color when it collapses even though mCheck still holds it.
 * Positions double as ids, which is why hasStableIds is false.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.domain.ClintServiceBean;

import java.util.List;

/**
 * Customer service topics on ClientServiceActivity: one group per DataBean (titled by its
 * TypeName), its List entries as children showing ServiceName. The group last clicked is drawn
 * in red_text while it is expanded.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied. Changes the caller makes to this list appear after a
     * notifyDataSetChanged.
     */
    private List<ClintServiceBean.DataBean> mListData;
    /**
     * Group position passed to setCheck; -1 until a group is clicked.
     */
    private int mCheck = -1;

    public MyExpandableListAdapter(Context context, List<ClintServiceBean.DataBean> listData) {
        super();
        this.mContext = context;
        this.mListData = listData;
    }

    /**
     * Marks group i as the one being opened and redraws.
     */
    public void setCheck(int i) {
        mCheck = i;
        // Makes the list call getGroupView again, so the new colour appears without the adapter
        // being set again.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ClintServiceBean.DataBean.ListBean> list = mListData.get(groupPosition).getList();
        // A null child list counts as zero children, so that group opens onto nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here: the list asks for children only below getChildrenCount, which is 0
        // when the list is null.
        return mListData.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions and change whenever the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expandable_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvgroup.setText(mListData.get(groupPosition).getTypeName());
        // Example: with mCheck 2, group 2 is red only while it is expanded, and a collapsed group
        // 2 or any other group gets font_color. Both colours are set on every call because a
        // reused view still carries its last colour.
        boolean checked = groupPosition == mCheck && isExpanded;
        holder.tvgroup.setTextColor(mContext.getResources().getColor(checked ? R.color.red_text : R.color.font_color));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expandable_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Safe from the null case for the same reason as getChild: children are only requested
        // when the count is above zero.
        holder.tvchild.setText(mListData.get(groupPosition).getList().get(childPosition).getServiceName());
        return convertView;
    }

    /**
     * Children must be selectable, or ClientServiceActivity's child click never fires.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {
        public final TextView tvgroup;
        public final View root;

        public GroupViewHolder(View root) {
            tvgroup = (TextView) root.findViewById(R.id.tv_group);
            this.root = root;
        }
    }

    public class ChildViewHolder {
        public final TextView tvchild;
        public final View root;

        public ChildViewHolder(View root) {
            tvchild = (TextView) root.findViewById(R.id.tv_child);
            this.root = root;
        }
    }
}
