/*
 * Shows the user's remaining score and a paged history of score entries in a pull-to-refresh list.
 * getScoreData posts the user id, the current page and a page size of 15. It appends each returned
 * page to mDataList and decides from the page's length whether load-more stays on. onRefresh
 * resets page to 1 and clears the list before fetching. onLoadMore advances page, and the error
 * path steps it back. The remaining score is written only from the first successful response.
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
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyScoreBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivity implements XListView.IXListViewListener {
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.tv_save)
    TextView mTvScoreRule;
    @InjectView(R.id.tv_rest_score)
    TextView mTvRestScore;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;
    /**
     * 1-based page number sent with each request. It is changed only by onRefresh, onLoadMore and
     * a failed request.
     */
    private int page = 1;
    private CommonProgressDialog mDialog;
    private MyListAdapter mMyListAdapter;
    private List<MyScoreBean.DataBean.PageListBean> mDataList = new ArrayList<>();
    private String mUserId;
    /**
     * Cleared by the first successful response and never set back, so a pull to refresh leaves the
     * remaining-score text as it was.
     */
    private boolean isFirst = true;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_score);
        ButterKnife.inject(this);
        mTopName.setText("我的积分");
        // tv_save is shown here as the score-rules link, and onClick opens the rules screen from
        // it.
        mTvScoreRule.setVisibility(View.VISIBLE);
        mTvScoreRule.setText("积分规则");
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
    }

    @Override
    public void initData() {
        // Load-more starts on and is switched off once a short or refused page arrives.
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);
        mUserId = Sptools.getString(mContext, "user_id", "");
        getScoreData();
        mMyListAdapter = new MyListAdapter();
        mXlvDefault.setAdapter(mMyListAdapter);

    }

    private void getScoreData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("page", page + "");
        // Fixed at 15, the same number the success handler compares against to detect the last
        // page.
        params.addBodyParameter("rows", "15");
        HttpTool.getInstance(this).httpWithParams("http://shop.example/UserCenter/UserScore", params, new SMObjectCallBack<MyScoreBean>() {
            @Override
            public void onSuccess(MyScoreBean data) {
                mDialog.dismiss();
                // A non-zero result code skips the score update and, below, disables load-more.
                if (data.getResultCode() == 0) {
                    if (isFirst) {
                        isFirst = false;
                        mTvRestScore.setText(data.getData().getScore() + "");
                    }
                }
                // A page shorter than 15 rows is taken as the last one. For example, 15 rows keeps
                // load more on, while 7 or 0 (or a refused request) turns it off.
                if (data.getResultCode() == 0 && data.getData().getPageList().size() > 0) {
                    if (data.getData().getPageList().size()< 15){
                        mXlvDefault.setPullLoadEnable(false);
                    }else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    // Pages are only appended, so the list shrinks only through onRefresh.
                    mDataList.addAll(data.getData().getPageList());
                }else {
                    mXlvDefault.setPullLoadEnable(false);
                }
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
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

    @OnClick({R.id.back_btn, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.tv_save:
                // Opens ClintServiceDetailActivity with the int extra "from" set to -1.
                intentMethod.startMethodWithInt(this, ClintServiceDetailActivity.class,"from", -1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying first removes the old rows from view before the new first page
        // arrives.
        mDataList.clear();
        mMyListAdapter.notifyDataSetChanged();
        getScoreData();
        // onLoad runs right after the request is sent, so the pull indicators stop at once and
        // mDialog covers the wait.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Example: after pages 1 and 2 have loaded, this asks for page 3. If that request fails,
        // onError sets page back to 2.
        page++;
        getScoreData();
        onLoad();

    }

    //停止刷新操作
    private void onLoad() {
        // Stops both the header and the footer indicator, whichever gesture started them, and
        // labels the refresh time as "just now".
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");
    }

    /**
     * Renders mDataList rows with a recycled ViewHolder. getItem and getItemId return null and 0.
     */
    private class MyListAdapter extends BaseAdapter {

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
                convertView = View.inflate(mContext, R.layout.item_member_center_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the entry's type, score and creation time, read fresh on every bind.
            MyScoreBean.DataBean.PageListBean pageListBean = mDataList.get(position);
            mViewHolder.tvleft.setText(pageListBean.getType());
            mViewHolder.tvxp.setText(pageListBean.getScore());
            mViewHolder.tvtime.setText(pageListBean.getCreateTime());
            return convertView;
        }

        private ViewHolder mViewHolder;

        public class ViewHolder {
            public final View root;
            public final TextView tvleft;
            public final TextView tvxp;
            public final TextView tvtime;

            public ViewHolder(View root) {
                tvleft = (TextView) root.findViewById(R.id.tv_left);
                tvxp = (TextView) root.findViewById(R.id.tv_xp);
                tvtime = (TextView) root.findViewById(R.id.tv_time);
                this.root = root;
            }
        }
    }
}
