/*
 * Shows one category's products as a paged, pull-to-refresh grid. The constructors store the sort
 * order and menu id in the arguments, and initView reads them back. initData starts the first
 * fetch and attaches the adapter over mGoodListBean. getDataFromNet posts the page, sort, menu,
 * search term and user id, then appends the results and sets which pull directions are allowed.
 * Pulling down, or a search pushed from ShoppingMallActivity's static listener, resets to page 1
 * and clears the list. Pulling up fetches the next page, and tapping an item opens its detail
 * screen.
 */
package com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
public class DefaultFragment extends BaseFragment2 {
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    @InjectView(R.id.xlv_default)
    PullToRefreshGridView mPullToRefreshGridView;
    @InjectView(R.id.ll_main)
    LinearLayout mLlMain;
    private GoodsGridAdapter mDefaultListAdapter;
    private CommonProgressDialog dialog;
    private String mUserId;
    /**
     * Sort order sent to the server as orderNum; initView overwrites this default with the
     * orderNum argument that both constructors set.
     */
    private int mOrderNum = 3;
    /**
     * One-based page number sent as "page"; reset to 1 on refresh or search and incremented on
     * pull-up.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it must be changed in place (addAll/clear) followed by
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsListBean.DataBean> mGoodListBean = new ArrayList<GoodsListBean.DataBean>();
    private boolean isFirst = true;
    /**
     * Sent as producetName; null or empty sends an empty string.
     */
    private String mSearchWhat ;
    private int mMenuid;

    /**
     * The system recreates the fragment through this one; orderNum and Menuid come back from the
     * arguments.
     */
    public DefaultFragment() {
    }

    /**
     * The sort order and menu id travel in the arguments bundle rather than in fields.
     */
    @SuppressLint("ValidFragment")
    public DefaultFragment(int orderNum, int menuid) {
        Bundle args = new Bundle();
        args.putInt("orderNum", orderNum);
        args.putInt("Menuid", menuid);
        setArguments(args);
    }

    /**
     * The search term is kept only in the field, not in the arguments bundle.
     */
    public DefaultFragment(int orderNum, int menuid, String searchWhat) {
        this(orderNum, menuid);
        this.mSearchWhat = searchWhat;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Reads back the values a constructor stored; Bundle.getInt returns 0 for an absent key.
        mOrderNum = getArguments().getInt("orderNum");
        mMenuid = getArguments().getInt("Menuid");
        View view = inflater.inflate(R.layout.fragment_shopping_default, container, false);
        ButterKnife.inject(this, view);
        dialog = new CommonProgressDialog(mContext, "正在加载..");
        return view;
    }

    @Override
    public void initData() {
        //访问网络
        if(mPullToRefreshGridView != null) {
            getDataFromNet();
        }
        mDefaultListAdapter = new GoodsGridAdapter(mContext, mGoodListBean);
        //用户没有点击刷新时,也显示加载更多的提示
        initPullToRefresh();

        //设置适配器
        GridView mListView = mPullToRefreshGridView.getRefreshableView();
        mListView.setAdapter(mDefaultListAdapter);
    }

    private void initPullToRefresh() {
        ILoadingLayout endLabels = mPullToRefreshGridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 从网络请求数据
     */
    private void getDataFromNet() {
        // Ten rows are requested per page, for example page=2 and rows=10.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("rows", "10");
        // A menu id of 0 is sent as an empty Menuid.
        if(mMenuid != 0 ) {
            params.addBodyParameter("Menuid", "" + mMenuid);
        }else{
            params.addBodyParameter("Menuid", "" );
        }
        if(!TextUtils.isEmpty(mSearchWhat)) {
            params.addBodyParameter("producetName", mSearchWhat );
        }else{
            params.addBodyParameter("producetName","");
        }
        params.addBodyParameter("orderNum", mOrderNum + "");
        mUserId = Sptools.getString(mContext, "user_id", "");
        // Userid is only added when an id is stored; otherwise the parameter is left out.
        if (!TextUtils.isEmpty(mUserId)) {
            params.addBodyParameter("Userid", mUserId);
        }
        HttpTool.getInstance(mContext).httpWithParams("https://api.mall-demo.example/productport/GetProListByMenu", params, new SMObjectCallBack<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean data) {
                // The answer can come after onDestroyView has reset the views.
                if (mPullToRefreshGridView == null) {
                    return;
                }
                // With 10 rows per page, a short page such as 7 items means no further page, so
                // only pull-down stays enabled. A full page of 10 also allows pull-up.
                if (data.getData().size() > 0) {
                    if (data.getData().size() < 10) {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // An empty reply only changes the mode, so the visibility of the empty-state
                    // text and the grid stays as it was.
                    mTvCartDefault.setVisibility(View.GONE);
                    mPullToRefreshGridView.setVisibility(View.VISIBLE);
                    // Appends rather than replaces, so earlier pages stay visible after a pull-up.
                    mGoodListBean.addAll(data.getData());
                } else {
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                //数据改变,适配器更新
                mDefaultListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // On error the list and the page number are left unchanged; only the server
                // message is shown.
                ToastUtil.showToast(msg, mContext);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //删除静态回调引用
        ShoppingMallActivity.mDefaultFragmentListener = null;
        ButterKnife.reset(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //接口回调
        ShoppingMallActivity.setOnDefaultFragmentListener(new ShoppingMallActivity.OnDefaultFragmentListener() {
            @Override
            public void OnDefaultFragment(String searchWhat) {
                mSearchWhat = searchWhat;
                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
            }
        });
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            // 下拉刷新
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // The pull animation is ended at once instead of waiting for the reply to arrive.
                if (mPullToRefreshGridView != null) {
                    mPullToRefreshGridView.onRefreshComplete();
                }
                // Clearing before the fetch means the grid empties until the new first page
                // arrives.
                page = 1;
                mGoodListBean.clear();
                mDefaultListAdapter.notifyDataSetChanged();
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间: 刚刚");
            }

            // 上拉加载更多
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (mPullToRefreshGridView != null) {
                    mPullToRefreshGridView.onRefreshComplete();
                }
                // The page is advanced before the request, so the next call asks for the following
                // page.
                page++;
                getDataFromNet();
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
            }
        });
        //进入商品详情
        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the index into mGoodListBean, the list the
                // adapter displays.
                intentMethod.startMethodWithInt(getActivity(), GoodDetailActivity.class, "productId", mGoodListBean.get(position).getId());
            }
        });
    }
}
