/*
 * Lists discounted products in a grid inside a pull-to-refresh scroll view, six at a time. The
 * page counter is shared across requests: pulling down resets it to 1 and empties the list,
 * pulling up increments it. Each successful page is appended to the list the adapter reads. The
 * pull mode is narrowed to pull-down only when a page comes back short or empty, which marks the
 * end of the data. A failed request steps the counter back so the same page is asked for again.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.DiscountGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.GoodsListBean;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;

import java.util.ArrayList;

/**
 * 特惠区
 */
public class DiscountActivity extends BaseActivity {
    private LinearLayout back_btn;
    /**
     * 1-based page number sent with every request. It is only changed by the refresh callbacks and
     * the error rollback.
     */
    private int page = 1;
    private BitmapUtils mBitmapUtils;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private GridViewForScrollView mGridViewForScrollView;
    private ImageView mImageView;
    DiscountGridAdapter mDiscountGridAdapter;
    /**
     * The adapter holds this list object. It is changed in place and then notifyDataSetChanged is
     * called, never replaced.
     */
    private ArrayList<GoodsListBean.DataBean> mGoodListBean = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_discount);
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        back_btn = (LinearLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscountActivity.this.finish();
            }
        });
        mImageView = (ImageView) findViewById(R.id.discount_img);
        mGridViewForScrollView = (GridViewForScrollView) findViewById(R.id.discount_list);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.discount_scroll);
        mDiscountGridAdapter = new DiscountGridAdapter(this,mGoodListBean);
        mGridViewForScrollView.setAdapter(mDiscountGridAdapter);

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once, before the request below has finished.
                mPullToRefreshScrollView.onRefreshComplete();
                page = 1;
                // Clearing and notifying before the reload empties the grid straight away, so page
                // 1 does not land on top of old rows.
                mGoodListBean.clear();
                mDiscountGridAdapter.notifyDataSetChanged();
                initData();
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间: 刚刚");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPullToRefreshScrollView.onRefreshComplete();
                // Moves to the next page. If that request fails, onError steps the counter back.
                page += 1;
                initData();
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");

            }
        });
    }
    @Override
    public void initData() {

        // initPullToRefresh sets the pull-up labels again on every load.
        if (this.mPullToRefreshScrollView != null) {
            initPullToRefresh();
        }
        // The "Userid" field is sent only when a user id is stored in preferences. An empty
        // default means the request goes out without it.
        String mUserId = Sptools.getString(mContext,"user_id","");
        RequestParams params = new RequestParams();
        params.addBodyParameter("page",page+"");
        // Six rows per page, the same size onSuccess compares against to detect the last page.
        params.addBodyParameter("rows","6");
        params.addBodyParameter("type","3");
        if (!TextUtils.isEmpty(mUserId)) {
            params.addBodyParameter("Userid", mUserId);
        }

        HttpTool.getInstance(DiscountActivity.this).httpWithParams("http://shop.example/productport/GetProListByMenu",params, new SMObjectCallBack<GoodsListBean>() {


            @Override
            public void onSuccess(GoodsListBean goodsListBean) {
                if (goodsListBean.getData().size()>0){

                    // A short page is taken as the last one. For example, 4 items gives
                    // PULL_FROM_START, which turns off pull-up, while exactly 6 keeps BOTH so
                    // another page can be requested.
                    if (goodsListBean.getData().size()<6){
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    mGoodListBean.addAll(goodsListBean.getData());
                    // The header image is taken from the first item of each non-empty page. A
                    // later page load therefore points it at that page's first product.
                    mBitmapUtils.display(mImageView,"http://shop.example/"+goodsListBean.getData().get(0).getImg2());
                }else {
                    // An empty page also turns off pull-up. The list is left as it was.
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                mDiscountGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // Rolls back a failed page-up. If page 3 fails, the counter returns to 2 and the
                // next pull-up asks for 3 again. Page 1 is never rolled below 1.
                if (page > 1) {
                    page -= 1;
                }
                ToastUtil.showToast(msg,mContext);
            }
        });

    }

    @Override
    public void initEvents() {

    }

    /**
     * The flags (false, true) pick the bottom loading layout, so only the pull-up labels are
     * changed.
     */
    private void initPullToRefresh(){

        ILoadingLayout endLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
    }
}
