/*
 * Shows a member's level header and a paged, pull-to-refresh list of experience records. initViews
 * inflates and binds the layout and reads the stored user id; initData attaches an adapter over
 * mDataList and makes the first request through getMemberData. getMemberData posts userid, page
 * and a page size, fills the header from the first successful response only, and appends each
 * page's records. onRefresh restarts at page 1 with an emptied list, onLoadMore advances the page,
 * and onError steps it back, so page, mDataList and isFirst are state shared by all these
 * callbacks.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MemberCenterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.HorizontalLevelView;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;

/**
 * 经验值
 */

public class MemberCenterActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Holds twenty badge drawables in order; setTopView creates one progress item per entry, so
     * the array length fixes how many items the top strip gets.
     */
    int[] drawableArr = new int[]{R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
            R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten, R.drawable.eleven, R.drawable.twelve,
            R.drawable.thirteen, R.drawable.fourteen, R.drawable.fifteen, R.drawable.sixteen, R.drawable.seveteen,
            R.drawable.eighteen, R.drawable.nineteen, R.drawable.twenty, R.drawable.twenty_one};

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.iv_grade)
    TextView mIvGrade;
    @InjectView(R.id.rl_head)
    RelativeLayout mRlHead;
    @InjectView(R.id.tv_my_xp)
    TextView mTvMyXp;
    @InjectView(R.id.iv_level1)
    ImageView mIvLevel1;
    @InjectView(R.id.ll_top)
    LinearLayout mLlTop;
    @InjectView(R.id.tv_level1_bottom)
    TextView mTvLevel1Bottom;
    @InjectView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;
    @InjectView(R.id.xlv_default)
    XListView mXlvDefault;
    @InjectView(R.id.hsv_member_center)
    HorizontalScrollView mHsvMemberCenter;
    @InjectView(R.id.levelview)
    HorizontalLevelView mLevelview;
    /**
     * Widths read from the inflated top item's layout params in setTopView and reused by
     * setBottomView to place its label.
     */
    private float mIvWidth;
    private int mIvPbLevelWidth;
    private double mProcess;
    private int mLeft;
    private int mLastIndex;
    /**
     * Fraction of the partly filled bar, between 0 and 1, set in setTopView; it keeps its default
     * of 0 if no bar is partly filled.
     */
    private double myProgress;
    /**
     * A 1-based page number sent with each request; it is changed by onRefresh, onLoadMore and
     * onError.
     */
    private int page = 1;
    private CommonProgressDialog mDialog;
    private MyListAdapter mMyListAdapter;
    private ArrayList<MemberCenterBean.DataBean.RecordListBean> mDataList = new ArrayList<>();
    private String mUserId;
    /**
     * Lets only the first successful response fill the header. It is never set back to true, so
     * later pages and refreshes leave the header as it was.
     */
    private boolean isFirst = true;
    private MemberCenterBean mData;
    private int mX;

    @Override
    public void initViews() {
        // setContentView must come before ButterKnife.inject, which looks the annotated views up
        // in the inflated layout.
        setContentView(R.layout.activity_member_center);
        ButterKnife.inject(this);

        mTopName.setText("会员中心");
        mDialog = new CommonProgressDialog(mContext, "");
        // With the empty default, a user with no stored id is still sent, with an empty userid
        // parameter.
        mUserId = Sptools.getString(mContext, "user_id", "");
    }

    @Override
    public void initData() {
        // Needs initViews to have run first, since the list view and the dialog are bound there.
        mXlvDefault.setPullLoadEnable(true);
        mXlvDefault.setPullRefreshEnable(true);
        mXlvDefault.setXListViewListener(this);
        mMyListAdapter = new MyListAdapter();
        mXlvDefault.setAdapter(mMyListAdapter);

        getMemberData();
    }

    /**
     * Shows the dialog, then posts the current page with a fixed page size of 15; both callbacks
     * dismiss the dialog. That size must stay equal to the 15 used below to detect the last page.
     */
    private void getMemberData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid",mUserId);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("rows", "15");
        HttpTool.getInstance(this).httpWithParams("http://shop.example/Usercenter/UserLeval", params, new SMObjectCallBack<MemberCenterBean>() {
            @Override
            public void onSuccess(MemberCenterBean data) {
                mDialog.dismiss();

                // A result code of 0 on the first response fills the header and keeps the whole
                // response in mData for initLevelView.
                if (data.getResultCode() == 0 && isFirst) {
                    isFirst = false;
                    mData = data;
                    mIvGrade.setText("V"+data.getData().getLeval());

                    mTvMyXp.setText("我的经验值: "+BaseUtils.ForceSetDoubleRoundTwo(data.getData().getTopLeval())+"分");
                    initLevelView();
                }

                // A page shorter than the 15 rows requested is taken as the last page and disables
                // load-more; an empty page or a refused request does the same.
                if (data.getResultCode() == 0 && data.getData().getRecordList().size() > 0) {
                    if (data.getData().getRecordList().size() < 15) {
                        mXlvDefault.setPullLoadEnable(false);
                    } else {
                        mXlvDefault.setPullLoadEnable(true);
                    }
                    // Records are appended, not replaced, so onRefresh must clear mDataList before
                    // page 1 is requested again.
                    mDataList.addAll(data.getData().getRecordList());
                } else {
                    mXlvDefault.setPullLoadEnable(false);
                }
                mMyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                // Only pages above 1 are stepped back, undoing onLoadMore's increment. For
                // example, a failed load of page 3 leaves page at 2, while a failed page 1 stays
                // at 1.
                if (page > 1) {
                    page = page - 1;
                }
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /**
     * Reads the level values from the response saved in mData, so it can run only after the first
     * successful response has set mData.
     */
    private void initLevelView() {
        MemberCenterBean.DataBean data = mData.getData();
        mLevelview.setLevelData(this,data.getLeval(), data.getUpLeval(), data.getNextLeval());
    }

    /**
     * Adds one inflated item per drawable to mLlTop and needs mData to be set; mLastIndex ends at
     * 19, the last index.
     */
    private void setTopView() {
        for (int i = 0; i < drawableArr.length; i++) {
            mLastIndex = i;
            View viewTop = View.inflate(mContext, R.layout.item_level_top, null);
            ImageView ivLevel = ((ImageView) viewTop.findViewById(R.id.iv_level));
            ProgressBar pbLevel = ((ProgressBar) viewTop.findViewById(R.id.pb_level));

            mIvWidth = ivLevel.getLayoutParams().width;
            mIvPbLevelWidth = pbLevel.getLayoutParams().width;
            ivLevel.setImageResource(drawableArr[i]);

            // 当前等级进度（含小数部分）
            MemberCenterBean.DataBean data = mData.getData();
            mProcess =  (data.getLeval()+data.getUpLeval() / (data.getNextLeval()+data.getUpLeval())-1);

            Log.d("MemberCenterActivity", "process:" + mProcess);
            // Bars below mProcess are filled. With mProcess 2.4, items 0 and 1 get 100, item 2
            // gets 40 and myProgress becomes 0.4, and items 3 onward are not touched.
            if (i < mProcess) {
                if (i + 1 > mProcess) {
                    myProgress = (mProcess - i);
                    pbLevel.setProgress((int) (100 * (mProcess - i)));
                } else {
                    pbLevel.setProgress(100);
                }
            }

            ivLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mLlTop.addView(viewTop);
        }
    }

    /**
     * Places a 106 by 40 dp label below the strip, with its left margin set to dip2px(position*43)
     * plus the partial bar's filled width plus half an icon width. For example, position 2, a bar
     * width of 100 px, myProgress 0.4 and an icon width of 60 px give dip2px(86) + 40 + 30. It
     * relies on setTopView having set the widths and myProgress. Position 20 adds no label and
     * hides the whole bottom row instead.
     */
    private void setBottomView(int position, String text) {
        View viewBottom = View.inflate(mContext, R.layout.item_level_bottom, null);
        TextView levelBottom = ((TextView) viewBottom.findViewById(R.id.tv_level_bottom));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dip2px(mContext, 106),
                BaseUtils.dip2px(mContext, 40));
        mLeft = (int) (BaseUtils.dip2px(mContext, position * 43) + (mIvPbLevelWidth * myProgress) + (mIvWidth / 2));
        if (position != 20) {
            params.setMargins(mLeft, 0, 0, 0);//设置控件显示位置（left，top，right，bottom）；
            levelBottom.setLayoutParams(params);
            levelBottom.setText(text);
            mRlBottom.addView(viewBottom);
        } else {
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * Handles both ids wired in the view injector: the back button returns through rebackMethod,
     * and the header row opens XPSystemActivity.
     */
    @OnClick({R.id.back_btn, R.id.rl_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.rl_head:
                intentMethod.startMethodTwo(this, XPSystemActivity.class);
                break;
        }
    }

    /***
     * 下拉刷新
     */

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the list before requesting, because getMemberData appends.
        // The adapter is notified right away so the emptied list shows while loading.
        page = 1;
        mDataList.clear();
        mMyListAdapter.notifyDataSetChanged();

        getMemberData();
        // onLoad runs as soon as the request is started, not when it returns, so the list's
        // indicators stop before the data arrives.
        onLoad();
    }

    /***
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Advances the page before the request; a failed request steps it back in onError.
        page = page + 1;
        getMemberData();
        onLoad();
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started, and sets the
     * shown refresh time to a fixed text.
     */
    private void onLoad() {
        mXlvDefault.stopRefresh();
        mXlvDefault.stopLoadMore();
        mXlvDefault.setRefreshTime("刚刚");

    }

    /**
     * Reads rows straight from mDataList, so callers must call notifyDataSetChanged after changing
     * that list.
     */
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
            // Recycled rows reuse the ViewHolder stored in their tag, so the three findViewById
            // lookups run once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_member_center_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            MemberCenterBean.DataBean.RecordListBean recordListBean = mDataList.get(position);
            int mXp = recordListBean.getLevalscore();
            // Non-negative scores get an explicit plus sign, so 5 shows with a leading '+'. A
            // negative score such as -3 is shown without an added sign.
            if (mXp>=0) {
                mViewHolder.tvxp.setText("+" + BaseUtils.ForceSetDoubleRoundTwo(mXp));
            }else {
                mViewHolder.tvxp.setText(BaseUtils.ForceSetDoubleRoundTwo(mXp));
            }
            mViewHolder.tvtime.setText(recordListBean.getCreatetime());
            mViewHolder.tvleft.setText(recordListBean.getRemark());

            return convertView;
        }

        public class ViewHolder {
            public final View root;
            public final TextView tvxp;
            public final TextView tvtime;
            public final TextView tvleft;

            public ViewHolder(View root) {
                tvleft = ((TextView) root.findViewById(R.id.tv_left));
                tvxp = ((TextView) root.findViewById(R.id.tv_xp));
                tvtime = ((TextView) root.findViewById(R.id.tv_time));

                this.root = root;
            }
        }
    }
}
