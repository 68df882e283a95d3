/*
 * Shows the user's browsing footprints as a paged pull-to-refresh list of time groups, each
 * holding its own nested list of items. Pages of three groups are fetched with the stored user id
 * and the current page, appended to mDataList, and shown by the adapter. Pull-to-refresh resets to
 * page one and clears the list, while load-more advances the page. The page counter, mDataList and
 * the load-more switch are shared between the scroll callbacks and the response handler.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.FootPrintListChildAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.DateUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.FootPrintBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
public class MyFootPrintActivity extends BaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;

    /**
     * A 1-based page number sent to the server. onRefresh resets it, onLoadMore raises it, and a
     * failed later page lowers it.
     */
    private int page = 1;
    private String mUserId;
    private CommonProgressDialog dialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_foot_print);
        ButterKnife.inject(this);
        mTopName.setText("我的足迹");
    }

    @Override
    public void initData() {
        dialog = new CommonProgressDialog(mContext, "");
        // Both pull gestures start enabled. onSuccess turns load-more off once a page comes back
        // short or empty.
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);

        mUserId = Sptools.getString(mContext, "user_id", "");
        // The request is sent before the adapter exists. onSuccess calls notifyDataSetChanged on
        // mMyListAdapter, which is assigned on the next lines.
        getDataFromNet();
        mMyListAdapter = new MyListAdapter();
        mXlvDefault.setAdapter(mMyListAdapter);

    }

    private void getDataFromNet() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("page", page + "");
        // Pages hold 3 groups, and the short-page check in onSuccess relies on the same number.
        params.addBodyParameter("rows", "3");
        HttpTool.getInstance(this).httpWithParams("http://shop.example/userpage/FootprintList", params, new SMObjectCallBack<FootPrintBean>() {
            @Override
            public void onSuccess(FootPrintBean data) {
                dialog.dismiss();
                if (data.getData().size() > 0) {

                    // A page of fewer than 3 groups is taken as the last one. For example, page 2
                    // returning 2 groups turns load-more off, while 3 groups keep it on.
                    if (data.getData().size() < 3) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    mTvCartDefault.setVisibility(View.GONE);
                    mXlvDefault.setVisibility(View.VISIBLE);
                    // Results are appended, so each page extends what earlier pages loaded;
                    // onRefresh empties the list first.
                    mDataList.addAll(data.getData());
                } else {
                    // An empty page shows the empty-state text only when nothing at all has been
                    // loaded. After earlier pages, it just ends load-more.
                    if (mDataList.size()==0){
                        mTvCartDefault.setVisibility(View.VISIBLE);
                        mXlvDefault.setVisibility(View.GONE);
                    }
                    mXlvDefault.setPullLoadEnable(false);
                }
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }

    private MyListAdapter mMyListAdapter;
    List<FootPrintBean.DataBean> mDataList = new ArrayList<>();

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the rows at once, so the list shows empty until the first
        // page returns.
        page = 1;
        mDataList.clear();
        mMyListAdapter.notifyDataSetChanged();
        getDataFromNet();
        // onLoad runs right after the request is sent, stopping the pull indicators without
        // waiting for the response. The progress dialog stays up until the callback.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onError steps it back if the request fails.
        page++;
        getDataFromNet();
        onLoad();
    }

    private void onLoad() {
        // Stops both the refresh header and the load-more footer, whichever gesture started, and
        // labels the last refresh as "just now".
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    private class MyListAdapter extends BaseAdapter {
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mDataList.size();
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
                convertView = View.inflate(mContext, R.layout.item_list_footprint, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            //时间
            String time = mDataList.get(position).getTime();
            // Each group header shows its time in one of two DateUtils formats, chosen by whether
            // it is more than a year old. If that throws, the error is printed and the text keeps
            // whatever the reused row had.
            try {
                if (DateUtils.isLaterThanOneYear(time)) {
                    mViewHolder.tvtime.setText(DateUtils.getAnotherTypeTime(time));
                } else {
                    mViewHolder.tvtime.setText(DateUtils.getAnotherTypeTime2(time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //child
            mViewHolder.lvfootitem.setAdapter(new FootPrintListChildAdapter(MyFootPrintActivity.this, mDataList.get(position).getFootList()));
            return convertView;
        }

        public class ViewHolder {
            public final View root;
            public final TextView tvtime;
            public final ListViewForScrollView lvfootitem;

            public ViewHolder(View root) {
                tvtime = (TextView) root.findViewById(R.id.tv_time);
                lvfootitem = (ListViewForScrollView) root.findViewById(R.id.lv_foot_item);
                this.root = root;
            }
        }
    }
}
