/*
 * Shows a paged list of system messages fetched from the server, with pull-to-refresh, load-more,
 * an empty-state text and a tap that opens a message's detail. initViews binds the views and
 * registers the activity as the list's listener; initData creates the progress dialog before the
 * first fetch and then attaches the adapter. page and mListBean are shared by every fetch: refresh
 * resets page to 1 and empties the list, load-more increments page, and each successful response
 * appends its rows. The adapter reads mListBean directly, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.SystemMessageBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.xlv_message)
    XListView mXlvDefault;
    @InjectView(R.id.tv_cart_default)
    TextView mTvDefault;
    private MyListAdapter mMyListAdapter;
    private SystemMessageBean mData;
    private List<SystemMessageBean.DataBean> mListBean = new ArrayList<>();
    /**
     * Page number sent with the next request; starts at 1 and is moved only by onRefresh,
     * onLoadMore and the error rollback.
     */
    private int page = 1;
    private CommonProgressDialog mDialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_system_message);
        ButterKnife.inject(this);
        mTopName.setText("系统消息");
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // The dialog has to exist before getDataFromNet runs, because that method shows it
        // straight away.
        mDialog = new CommonProgressDialog(mContext, "正在加载..");

        getDataFromNet();
        mMyListAdapter = new MyListAdapter();
        mXlvDefault.setAdapter(mMyListAdapter);
    }

    private void getDataFromNet() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        // Ten rows per page; the success handler compares against the same 10 to decide whether
        // another page may exist.
        params.addBodyParameter("rows", "10");
        HttpTool.getInstance(this).httpWithParams("http://api.example/UserPage/GetAdvierList", params, new SMObjectCallBack<SystemMessageBean>() {
            @Override
            public void onSuccess(SystemMessageBean data) {
                mDialog.dismiss();
                mData = data;
                if (data.getData().size() > 0) {
                    // A short page ends paging: 7 rows turns load-more off, while exactly 10
                    // leaves it on because a further page may follow.
                    if (data.getData().size() < 10) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    mTvDefault.setVisibility(View.GONE);
                    mXlvDefault.setVisibility(View.VISIBLE);
                    mListBean.addAll(data.getData());
                } else {
                    // An empty page also turns load-more off, but the rows already shown stay.
                    mXlvDefault.setPullLoadEnable(false);
                }

                // The empty-state text appears only when nothing at all has loaded, so an empty
                // later page leaves earlier rows visible.
                if (mListBean.size() == 0) {
                    mTvDefault.setVisibility(View.VISIBLE);
                    mXlvDefault.setVisibility(View.GONE);
                }
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // On error the rows already loaded stay as they are, and a failed load-more steps
                // the page back so the next one asks for it again.
                mDialog.dismiss();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {
        mXlvDefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListBean.size() > 0) {
                    // The clicked position is one higher than the row's index in mListBean, so
                    // position 1 opens the first message; the raw position is passed on as well.
                    intentMethod.startMethodWithEntityInt(SystemMessageActivity.this, MessageDetailActivity.class, mListBean.get(position - 1), position);
                }
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and clears the rows first, so the response replaces rather
        // than appends; notifying before the fetch empties the list on screen at once.
        page = 1;
        mListBean.clear();
        mMyListAdapter.notifyDataSetChanged();
        getDataFromNet();
        // onLoad runs as soon as the request is started, not when it returns, so the list's
        // refresh and load-more indicators stop right away.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances page before fetching; a failed fetch steps it back in onError.
        page++;
        getDataFromNet();
        onLoad();
    }

    //停止刷新，刷新时间
    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    private class MyListAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound; getView reassigns it on every call.
         */
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mListBean.size();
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
            // A row is inflated only when no recycled view is given, and its ViewHolder is kept in
            // the tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_system_message, null);
                mViewHolder = new ViewHolder(convertView);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.tvcontent.setText(mListBean.get(position).getTitle());
            mViewHolder.tvtime.setText(mListBean.get(position).getCreatetime());
            return convertView;
        }

        public class ViewHolder {
            public final View root;
            public final TextView tvcontent;
            public final TextView tvtime;

            public ViewHolder(View root) {
                tvcontent = (TextView) root.findViewById(R.id.tv_content);
                tvtime = (TextView) root.findViewById(R.id.tv_time);

                this.root = root;
            }
        }
    }
}
