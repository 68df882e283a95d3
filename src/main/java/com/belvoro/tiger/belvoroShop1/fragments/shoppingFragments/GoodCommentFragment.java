/*
 * Shows a pageable grid of goods from a product list endpoint, ordered by orderNum and filtered by
 * menu id and search text. initView reads the arguments and binds the views, so it must run before
 * initData and initEvent, which both use the bound grid. initData starts the first fetch and
 * attaches the adapter. initEvent wires pull-down (restart at page 1), pull-up (next page), item
 * clicks, and a static search listener on ShoppingMallActivity. Every fetch appends to
 * mGoodListBean, so each restart clears the list first, and onDestroyView unbinds the views and
 * drops the static listener.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.ShoppingMallActivity;
import com.belvoro.tiger.belvoroShop1.adapter.GoodsGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseFragment2;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.GoodsListBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GoodCommentFragment extends BaseFragment2 {
    private ExpandableListView mExpandableListView;
    @InjectView(R.id.xlv_default)
    PullToRefreshGridView mPullToRefreshGridView;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    private CommonProgressDialog dialog;
    private GoodsGridAdapter mDefaultListAdapter;
    private String mUserId;
    @InjectView(R.id.ll_main)
    LinearLayout mLlMain;
    /**
     * Replaced in initView by the orderNum argument, and sent as the orderNum body parameter.
     */
    private int mOrderNum = 3;
    /**
     * The page number sent with each request; pull-down and a new search reset it to 1, and
     * pull-up increments it.
     */
    private int page = 1;
    /**
     * The list handed to the adapter; successful fetches append to it, and each restart clears it
     * before fetching.
     */
    private ArrayList<GoodsListBean.DataBean> mGoodListBean = new ArrayList<GoodsListBean.DataBean>();
    public static WindowManager.LayoutParams mLp;
    public static PopupWindow popupWindow;
    private boolean isFirst = true;
    /**
     * 0 means no menu filter, which getDataFromNet sends as an empty Menuid.
     */
    private int mMenuid;
    /**
     * Sent as producetName. It is set only by the three-argument constructor and the activity's
     * search listener, not stored in the arguments, so a fragment recreated through the
     * no-argument constructor starts with "".
     */
    private String mSearchWhat = "";

    /**
     * The system recreates the fragment through this one; orderNum and Menuid come back from the
     * arguments.
     */
    public GoodCommentFragment() {
    }

    /**
     * Puts orderNum and Menuid in the arguments, which initView reads into the fields.
     */
    @SuppressLint("ValidFragment")
    public GoodCommentFragment(int orderNum, int menuid) {
        Bundle args = new Bundle();
        args.putInt("orderNum", orderNum);
        args.putInt("Menuid", menuid);
        setArguments(args);
    }

    public GoodCommentFragment(int orderNum, int menuid, String searchWhat) {
        this(orderNum, menuid);
        this.mSearchWhat = searchWhat;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Reading the arguments here rather than in the constructor keeps orderNum and Menuid
        // after the system recreates the fragment.
        mOrderNum = getArguments().getInt("orderNum");
        mMenuid = getArguments().getInt("Menuid");
        View view = inflater.inflate(R.layout.fragment_shopping_default, container, false);
        // Must follow inflate; it fills mPullToRefreshGridView, mTvCartDefault and mLlMain from
        // view.
        ButterKnife.inject(this, view);
        dialog = new CommonProgressDialog(mContext, "正在加载..");
        return view;

    }

    @Override
    public void initData() {
        // The fetch starts before mDefaultListAdapter is assigned below, while onSuccess calls
        // notifyDataSetChanged on that adapter, so it depends on the answer arriving afterwards.
        if (mPullToRefreshGridView != null) {
            getDataFromNet();
        }
        // The fragment changes only mGoodListBean and then calls notifyDataSetChanged to refresh
        // the grid.
        mDefaultListAdapter = new GoodsGridAdapter(mContext, mGoodListBean);
        initPullToRefresh();
        GridView refreshableView = mPullToRefreshGridView.getRefreshableView();
        refreshableView.setAdapter(mDefaultListAdapter);
    }

    //上拉加载的提示文字设置
    private void initPullToRefresh() {
        // (false, true) selects only the end (pull-up) loading layout, so the pull-down labels
        // keep their defaults.
        ILoadingLayout endLabels = mPullToRefreshGridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Posts a request for one page of 10 rows, using the current page, menu, search text and
     * order; Userid is added only when a stored user id is non-empty.
     */
    private void getDataFromNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("rows", "10");
        // For example, mMenuid 5 sends "5", while 0 sends an empty string.
        if(mMenuid!=0){
            params.addBodyParameter("Menuid", mMenuid + "");
        }else{
            params.addBodyParameter("Menuid", "");
        }
        params.addBodyParameter("producetName",mSearchWhat);
        params.addBodyParameter("orderNum", mOrderNum + "");
        mUserId = Sptools.getString(mContext, "user_id", "");
        if (!TextUtils.isEmpty(mUserId)) {
            params.addBodyParameter("Userid", mUserId);
        }
        HttpTool.getInstance(mContext).httpWithParams("http://shop.example/productport/GetProListByMenu", params, new SMObjectCallBack<GoodsListBean>() {

            @Override
            public void onSuccess(GoodsListBean data) {
                // The answer can come after onDestroyView has reset the views.
                if (mPullToRefreshGridView == null) {
                    return;
                }
                // A full page of 10 may have more after it, so pull-up stays on (BOTH); fewer than
                // 10, for example 7, is taken as the last page, leaving pull-down only.
                if (data.getData().size() > 0) {
                    if (data.getData().size() < 10) {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The empty-state text is hidden as soon as any page brings items.
                    mTvCartDefault.setVisibility(View.GONE);
                    mPullToRefreshGridView.setVisibility(View.VISIBLE);
                    mGoodListBean.addAll(data.getData());
                } else {
                    // An empty page only turns pull-up off; the list and the empty-state view stay
                    // as they were.
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                mDefaultListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // Only shows the message; the list, page and mode are left unchanged.
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Clearing the activity's static listener keeps later searches from calling into this
        // fragment after its views were reset.
        ShoppingMallActivity.mGoodCommentListener = null;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        // A new search text replaces mSearchWhat, restarts at page 1 and empties the grid before
        // fetching again.
        ShoppingMallActivity.setOnGoodCommentListener(new ShoppingMallActivity.OnGoodCommentListener() {
            @Override
            public void OnGoodComment(String searchWhat) {
                mSearchWhat = searchWhat;
                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
            }
        });
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // onRefreshComplete is called at once, so the pull indicator closes before the
                // request is answered.
                mPullToRefreshGridView.onRefreshComplete();
                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间: 刚刚");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mPullToRefreshGridView.onRefreshComplete();
                // Asks for the next page; its items are appended after those already shown.
                page++;
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(""); //清除加载布局之前下拉刷新的上次更新时间
            }
        });
        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into mGoodListBean, the list given to the adapter.
                intentMethod.startMethodWithInt(getActivity(), GoodDetailActivity.class, "productId", mGoodListBean.get(position).getId());
            }
        });
    }


}
