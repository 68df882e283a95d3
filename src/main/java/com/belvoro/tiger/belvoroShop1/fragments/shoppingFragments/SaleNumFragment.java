/*
 * Shows a paged grid of goods fetched from a server, filtered by order mode, menu id and optional
 * search text. initView reads the arguments and binds the views, initData sends the first request
 * and attaches an adapter over mGoodListBean, and initEvent wires the search callback from
 * ShoppingMallActivity, pull-down (restart at page 1), pull-up (next page) and item clicks. Each
 * successful response appends to the shared list and sets the pull mode: a page of fewer than 10
 * rows turns pulling up off. initData must run before any refresh or search callback, because
 * those use the adapter it creates.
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
public class SaleNumFragment extends BaseFragment2 {
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    @InjectView(R.id.xlv_default)
    PullToRefreshGridView mPullToRefreshGridView;
    @InjectView(R.id.ll_main)
    LinearLayout mLlMain;
    /**
     * Overwritten from the "orderNum" argument in initView, so the 3 only matters before that.
     */
    private int mOrderNum = 3;
    private CommonProgressDialog dialog;
    private GoodsGridAdapter mDefaultListAdapter;
    /**
     * One-based page number sent as "page"; refresh and search reset it to 1, pull-up increments
     * it.
     */
    private int page = 1;
    /**
     * The same list object backs the adapter and the item-click lookup, so it is cleared and
     * appended to in place, never replaced.
     */
    private ArrayList<GoodsListBean.DataBean> mGoodListBean = new ArrayList<>();
    /**
     * 搜索所要传递的参数
     */
    private String mSearchWhat;
    /**
     * 筛选传递的参数
     */
    private int mMenuid;
    private boolean isFirst = true;
    private String mUserId;
    private ExpandableListView mExpandableListView;
    public static PopupWindow popupWindow;
    public static WindowManager.LayoutParams mLp;

    /**
     * The system recreates the fragment through this one; orderNum and Menuid come back from the
     * arguments.
     */
    public SaleNumFragment() {
    }

    /**
     * Values go into the arguments bundle rather than fields so that a fragment recreated through
     * the empty constructor can read them back in initView.
     */
    @SuppressLint("ValidFragment")
    public SaleNumFragment(int orderNum, int menuid) {
        Bundle args = new Bundle();
        args.putInt("orderNum", orderNum);
        args.putInt("Menuid", menuid);
        setArguments(args);
    }

    /**
     * Unlike orderNum and menuid, the search text is held only in the field and is not put into
     * the arguments bundle.
     */
    public SaleNumFragment(int orderNum, int menuid, String searchWhat) {
        this(orderNum, menuid);
        mSearchWhat = searchWhat;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Reads the values stored by the two-argument constructor; both default to 0 when the key
        // is absent.
        mOrderNum = getArguments().getInt("orderNum");
        mMenuid = getArguments().getInt("Menuid");
        View view = inflater.inflate(R.layout.fragment_shopping_default, container, false);
        ButterKnife.inject(this, view);
        dialog = new CommonProgressDialog(mContext, "正在加载..");
        return view;
    }

    @Override
    public void initData() {

        if (mPullToRefreshGridView != null) {
            getDataFromNet();
        }
        // The adapter wraps mGoodListBean itself, so later addAll plus notifyDataSetChanged shows
        // new rows without building a new adapter.
        mDefaultListAdapter = new GoodsGridAdapter(mContext, mGoodListBean);
        initPullToRefresh();
        GridView refreshableView = mPullToRefreshGridView.getRefreshableView();
        refreshableView.setAdapter(mDefaultListAdapter);
    }

    private void initPullToRefresh() {
        // The arguments (false, true) select only the pull-up footer labels; the pull-down header
        // keeps its own.
        ILoadingLayout endLabels = mPullToRefreshGridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Builds the form body for one page of 10 rows. A menu id of 0 and an empty search are sent as
     * empty strings, and Userid is sent only for a logged-in user. Example: page 2, menu id 0, no
     * search, orderNum 3 gives page=2, rows=10, Menuid="", producetName="", orderNum=3.
     */
    private void getDataFromNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", "10");
        if (mMenuid != 0) {
            params.addBodyParameter("Menuid", mMenuid + "");
        } else {
            params.addBodyParameter("Menuid", "");
        }
        if (!TextUtils.isEmpty(mSearchWhat)) {
            params.addBodyParameter("producetName", mSearchWhat);
        } else {
            params.addBodyParameter("producetName", "");
        }
        params.addBodyParameter("orderNum", mOrderNum + "");

        // Re-read on every request, so a login or logout since the last page is reflected in the
        // next one.
        mUserId = Sptools.getString(mContext, "user_id", "");

        if (!TextUtils.isEmpty(mUserId)) {
            params.addBodyParameter("Userid", mUserId);
        }

        HttpTool.getInstance(mContext).httpWithParams("http://api.example/productport/GetProListByMenu", params, new SMObjectCallBack<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean data) {
                // The answer can come after onDestroyView has reset the views.
                if (mPullToRefreshGridView == null) {
                    return;
                }
                // The threshold 10 matches the "rows" value sent. A short page, say 7 items, means
                // no further pages exist, so only pull-down stays enabled. A full page of 10
                // allows both directions. An empty page likewise disables pull-up and leaves the
                // list unchanged.
                if (data.getData().size() > 0) {
                    if (data.getData().size() < 10) {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The placeholder text view is hidden as soon as any data arrives.
                    mTvCartDefault.setVisibility(View.GONE);
                    mPullToRefreshGridView.setVisibility(View.VISIBLE);
                    // Appends rather than replaces; callers that want a fresh list clear it and
                    // reset page before fetching.
                    mGoodListBean.addAll(data.getData());
                } else {
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                mDefaultListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // On failure the server message is toasted; the list and pull mode stay as they
                // were.
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Clears the static listener set in initEvent so the activity no longer reaches this
        // fragment's destroyed views.
        ShoppingMallActivity.mSaleNumFragmentListener = null;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A search from the activity restarts paging: page 1, an emptied grid shown at once, then
        // a fresh request with the new text.
        ShoppingMallActivity.setOnSaleNumFragmentListener(new ShoppingMallActivity.OnSaleNumFragmentListener() {
            @Override
            public void OnSaleNumFragment(String searchWhat) {
                SaleNumFragment.this.mSearchWhat = searchWhat;
                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
            }
        });

        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The refresh indicator is closed immediately, before the request is sent, rather
                // than when the response arrives.
                mPullToRefreshGridView.onRefreshComplete();

                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间: " + "刚刚");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mPullToRefreshGridView.onRefreshComplete();

                // Moves to the next page; the response is appended below the rows already shown.
                page++;
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
            }
        });

        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into mGoodListBean, whose product id is
                // passed to GoodDetailActivity under "productId".
                intentMethod.startMethodWithInt(getActivity(), GoodDetailActivity.class, "productId", mGoodListBean.get(position).getId());

            }
        });

    }
}
