/*
 * Builds a shop home screen that shows a banner carousel, nine category shortcuts, a three-slot
 * promotion block and a paged product grid inside a pull-to-refresh scroll view. initView inflates
 * the layout and wires clicks, initData fires three HTTP requests, and initEvent hooks pull-down,
 * pull-up and login-driven reloads. The shared page counter and mGoodListBean list carry paging
 * state between getLikeData calls. Each callback first checks a bound view for null so that it
 * does nothing once onDestroyView has reset the views. Static listener fields link this fragment
 * with LoginActivity and with whoever registers mMainActivityListener.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.DiscountActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.LuckDrawActivity;
import com.belvoro.tiger.belvoroShop1.activities.ShoppingMallActivity;
import com.belvoro.tiger.belvoroShop1.activities.SystemMessageActivity;
import com.belvoro.tiger.belvoroShop1.activities.WebViewActivity;
import com.belvoro.tiger.belvoroShop1.adapter.GoodsGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseFragment2;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.PublicStaticData;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.UpdateAppUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.GoodsListBean;
import com.belvoro.tiger.belvoroShop1.domain.LunBoBean;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.ShufflingViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click itself through onClick, which switches on the clicked view's id.
 */
public class HomeFragment extends BaseFragment2 implements View.OnClickListener {
    private TextView include_home_onetitle_tv;
    private TextView include_home_title_tv;
    private TextView include_home_content_tv;
    private TextView include_home_seeAll_tv;
    private ImageView include_home_left_img;

    /**
     * lunBoArr holds the full banner image URLs and LinkArr holds the target links at the same
     * indexes. A banner click at position i therefore opens LinkArr.get(i).
     */
    List<String> lunBoArr = new ArrayList();
    List<String> LinkArr = new ArrayList<>();
    @InjectView(R.id.ll_fresh_veg)
    LinearLayout mLlFreshVeg;
    @InjectView(R.id.ll_oil)
    LinearLayout mLlOil;
    @InjectView(R.id.ll_drinks)
    LinearLayout mLlDrinks;
    @InjectView(R.id.ll_mother_child)
    LinearLayout mLlMotherChild;
    @InjectView(R.id.ll_clean_house)
    LinearLayout mLlCleanHouse;
    @InjectView(R.id.ll_furniture)
    LinearLayout mLlFurniture;
    @InjectView(R.id.ll_make_up)
    LinearLayout mLlMakeUp;
    @InjectView(R.id.ll_sports_goods)
    LinearLayout mLlSportsGoods;
    @InjectView(R.id.ll_digital)
    LinearLayout mLlDigital;
    @InjectView(R.id.ll_more)
    LinearLayout mLlMore;
    @InjectView(R.id.tv_market)
    TextView mTvMarket;
    @InjectView(R.id.fl_left)
    FrameLayout mFlLeft;
    @InjectView(R.id.iv_search)
    ImageView mIvSearch;
    /**
     * Static, so it refers to the search box of the fragment whose initView ran most recently.
     */
    public static EditText mEtSearch;
    @InjectView(R.id.ll_message)
    LinearLayout mLlMessage;
    @InjectView(R.id.iv_luck_draw)
    ImageView mIvLuckDraw;
    @InjectView(R.id.myViewPager)
    ShufflingViewPager mMyViewPager;
    @InjectView(R.id.gv_home)
    GridViewForScrollView mGvHome;
    @InjectView(R.id.ll_click1)
    LinearLayout mLlClick1;
    @InjectView(R.id.ll_click2)
    LinearLayout mLlClick2;
    @InjectView(R.id.tv_content1)
    TextView mTvContent1;
    @InjectView(R.id.image1)
    ImageView mImage1;
    @InjectView(R.id.image2)
    ImageView mImage2;
    @InjectView(R.id.tv_content2)
    TextView mTvContent2;
    @InjectView(R.id.image3)
    ImageView mImage3;
    @InjectView(R.id.tv_content3)
    TextView mTvContent3;
    @InjectView(R.id.sv_container_pull)
    PullToRefreshScrollView mSvContainerPull;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;

    /**
     * Re-read from Sptools on each getLikeData call rather than cached, so a login or logout is
     * picked up on the next request.
     */
    private String mUserId;
    private GoodsGridAdapter mDefaultListAdapter;
    /**
     * Backing list that the grid adapter shares. Appending to it and calling notifyDataSetChanged
     * updates the grid, and clearing it empties the grid.
     */
    private ArrayList<GoodsListBean.DataBean> mGoodListBean = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-down or login, is raised by
     * pull-up, and is lowered again when a request fails.
     */
    private int page = 1;
    private boolean isMore = true;
    /**
     * Stays true until the first successful banner response, so the carousel is built only once
     * per fragment instance.
     */
    private boolean isFirst = true;
    private LinearLayout mLlCart;
    private AlphaAnimation mAa;
    /**
     * Stays null until a promotion response has at least three items. The image clicks depend on
     * this to skip indexes 0 to 2.
     */
    private List<GoodsListBean.DataBean> mActiveAreaData;
    private BitmapUtils mBitmapUtils;

    /**
     * Leaves mLlCart null, and that null is what the grid adapter receives.
     */
    public HomeFragment() {
    }

    /**
     * Keeps the cart layout so that it can be passed on to GoodsGridAdapter in initData.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(LinearLayout ll_cart) {
        mLlCart = ll_cart;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        //主页视图
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the 27 annotated fields before any of them gets a listener below. The
        // include_home_* views and the search box are not annotated, so they are looked up by
        // hand.
        ButterKnife.inject(this, view);
        include_home_onetitle_tv = ((TextView) view.findViewById(R.id.include_home_onetitle_tv));
        include_home_title_tv = ((TextView) view.findViewById(R.id.include_home_title_tv));
        include_home_content_tv = ((TextView) view.findViewById(R.id.include_home_content_tv));
        include_home_seeAll_tv = ((TextView) view.findViewById(R.id.include_home_seeAll_tv));
        include_home_left_img = ((ImageView) view.findViewById(R.id.include_home_left_img));

        include_home_seeAll_tv.setOnClickListener(this);

        // The search box is made unfocusable below, so a tap reaches onClick and opens the
        // shopping mall screen instead of bringing up the keyboard.
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(this);
        mIvLuckDraw.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);

        mLlFreshVeg.setOnClickListener(this);
        mLlOil.setOnClickListener(this);
        mLlDrinks.setOnClickListener(this);
        mLlMotherChild.setOnClickListener(this);
        mLlCleanHouse.setOnClickListener(this);
        mLlFurniture.setOnClickListener(this);
        mLlMakeUp.setOnClickListener(this);
        mLlSportsGoods.setOnClickListener(this);
        mLlDigital.setOnClickListener(this);
        mLlMore.setOnClickListener(this);

        mImage1.setOnClickListener(this);
        mImage2.setOnClickListener(this);
        mImage3.setOnClickListener(this);

        // Every promotion image is loaded through this one instance. RGB_565 uses two bytes per
        // pixel, and decoding is capped at 200 by 200.
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(200, 200);
        mEtSearch.setFocusable(false);
        mEtSearch.setCursorVisible(false);

        // 检查App更新
        PublicStaticData.UpdataApp = true;
        UpdateAppUtils.UpdateAppUtils(getActivity());

        return view;
    }

    @Override
    public void initData() {
        // A null pull view means the views are not bound, so no request is started and no adapter
        // is created. The fade-in below still runs.
        if (mSvContainerPull != null) {
            initPullToRefresh();
            //请求轮播数据
            initLunBoData();
            //获取热门推荐数据
            getLikeData();
            getActiveAreaData();
            // The adapter wraps the same mGoodListBean list that getLikeData appends to.
            mDefaultListAdapter = new GoodsGridAdapter(getActivity(), mGoodListBean, mLlCart);
            mGvHome.setAdapter(mDefaultListAdapter);
        }

        // The animation is built once and reused on later initData calls. It fades the root from
        // transparent to opaque over 500 ms, and setFillAfter keeps it opaque afterwards.
        if (mAa == null) {
            mAa = new AlphaAnimation(0, 1);
            mAa.setFillAfter(true);
            mAa.setDuration(500);
        }
        mLlRoot.startAnimation(mAa);
    }

    private void initPullToRefresh() {
        // The arguments (false, true) select only the pull-up end layout, so these labels are for
        // loading more. The pull-down header keeps the library's own text.
        ILoadingLayout proxy = mSvContainerPull.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("上拉加载...");//设置初始状态显示的文字
        proxy.setRefreshingLabel("正在加载...");//设置刷新时显示的文字
        proxy.setReleaseLabel("放开以加载...");//设置一个超过临界点时显示的文字
    }

    @Override
    public void onDestroyView() {

        // Clears the static hooks so that LoginActivity and HttpTool no longer call into this
        // fragment once its views are gone.
        LoginActivity.mHomeFragmentListener = null;
        HttpTool.mDelateUserListener = null;

        super.onDestroyView();
        // After reset, every injected view field is null, so a callback that arrives later returns
        // without touching them.
        ButterKnife.reset(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //设置监听
        LoginActivity.setOnHomeFragmentListener(new LoginActivity.OnHomeFragmentListener() {
            @Override
            public void OnHomeFragment() {
                // A login starts paging over: the grid list is emptied and page 1 is reloaded
                // together with the promotion block. The banner is not reloaded, because it is
                // built only once.
                page = 1;
                mGoodListBean.clear();
                getLikeData();
                getActiveAreaData();
            }
        });
        //下拉刷新
        mSvContainerPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The indicator is dismissed right away, before any request returns. The new data
                // fills in afterwards through the callbacks.
                mSvContainerPull.onRefreshComplete();
                page = 1;
                mGoodListBean.clear();
                initLunBoData();
                getLikeData();
                getActiveAreaData();
                // Only the pull-down header's last-updated text is changed here.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次更新时间: 刚刚");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mSvContainerPull.onRefreshComplete();
                // For example, after the first load page is 1, so a pull-up asks for page 2 and
                // appends its rows. If that request fails, onError brings page back to 1.
                page++;
                getLikeData();
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
            }
        });
    }

    //获取热门推荐数据
    private void getLikeData() {
        // The empty-string default means that no Userid parameter is sent when there is no saved
        // user.
        mUserId = Sptools.getString(mContext, "user_id", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        // Six rows per page with type 2. The size check in onSuccess compares against this same 6.
        params.addBodyParameter("rows", 6 + "");
        params.addBodyParameter("type", 2 + "");

        if (!TextUtils.isEmpty(mUserId)) {
            params.addBodyParameter("Userid", mUserId);
        }

        HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/productport/GetProListByMenu",
                params,
                new SMObjectCallBack<GoodsListBean>() {
                    @Override
                    public void onSuccess(GoodsListBean data) {
                        // A null here means the fragment's views were reset while the request was
                        // running, so the response is dropped.
                        if (mSvContainerPull == null) {
                            return;
                        }
                        // A full page of six keeps mode BOTH so that pull-up can load the next
                        // page. Fewer than six, or none at all, switches to PULL_FROM_START, which
                        // leaves only pull-down enabled. For example, a page of four still appends
                        // its four items but ends pull-up loading.
                        if (data.getData().size() > 0) {
                            //判断是够还有数据
                            if (data.getData().size() < 6) {
                                mSvContainerPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mSvContainerPull.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            mGoodListBean.addAll(data.getData());
                        } else {
                            mSvContainerPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // Runs on every success, including an empty page, after the list has
                        // changed.
                        mDefaultListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        // Undoes the page++ from a failed pull-up so that the next pull-up asks
                        // for the same page again. Page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showToast(msg, mContext);
                    }
                });
    }

    private void getActiveAreaData() {
        RequestParams params = new RequestParams();
        // Sends the current page value, which is 1 whenever this is called from initData, a login
        // or a pull-down. Rows are 4 and type is 3.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("rows", 4 + "");
        params.addBodyParameter("type", 3 + "");

        HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/productport/GetProListByMenu",
                params,
                new SMObjectCallBack<GoodsListBean>() {
                    @Override
                    public void onSuccess(GoodsListBean data) {
                        // Serves as the check that the views are still bound, the same way the
                        // other callbacks check their own views.
                        if (mTvContent2 == null) {
                            return;
                        }
                        // the first three products fill the three slots
                        if (data.getData().size() >= 3) {
                            // Fewer than three items leaves the block and mActiveAreaData
                            // unchanged. The fourth requested row, when it comes back, is never
                            // shown.
                            mActiveAreaData = data.getData();
                            // The first item's name goes to the include_home title rather than
                            // mTvContent1. Its Img1 picture fills the left image, and its MainPic
                            // fills mImage1.
                            include_home_onetitle_tv.setText(data.getData().get(0).getProductName());
                            mTvContent2.setText(data.getData().get(1).getProductName());
                            mTvContent3.setText(data.getData().get(2).getProductName());
                            mBitmapUtils.display(mImage1, "http://shop.example/" + data.getData().get(0).getMainPic());
                            mBitmapUtils.display(mImage2, "http://shop.example/" + data.getData().get(1).getMainPic());
                            mBitmapUtils.display(mImage3, "http://shop.example/" + data.getData().get(2).getMainPic());
                            mBitmapUtils.display(include_home_left_img, "http://shop.example/" + data.getData().get(0).getImg1());
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        ToastUtil.showToast(msg, mContext);
                    }
                });
    }

    //轮播数据
    private void initLunBoData() {
        HttpTool.getInstance(getActivity()).http("http://shop.example/PicList/ImgList",
                new SMObjectCallBack<LunBoBean>() {
                    @Override
                    public void onSuccess(LunBoBean data) {
                        // The carousel view being null means the views are gone, so the response
                        // is ignored.
                        if (mMyViewPager == null) {
                            return;
                        }
                        // A non-zero result code shows the server message, and the carousel stays
                        // as it was.
                        if (data.getResultCode() == 0) {
                            // After the first success, later responses from pull-down refreshes
                            // are received but change nothing.
                            if (isFirst) {
                                lunBoArr.clear();
                                LinkArr.clear();
                                // Both lists are cleared and then filled in the same loop, so they
                                // keep the same length and indexes.
                                for (int i = 0; i < data.getData().size(); i++) {
                                    String imgUrl = "http://shop.example/" + data.getData().get(i).getImgurl();
                                    lunBoArr.add(imgUrl);
                                    //得到对应的跳转链接
                                    String link = data.getData().get(i).getLink();
                                    LinkArr.add(link);
                                }
                                // The dot spacing is 10 dp converted to pixels. Switching is
                                // enabled only when there are two or more images, and 3000 is
                                // passed to setTime.
                                mMyViewPager.setPointRes(R.drawable.shuffling_nor, R.drawable.shuffling_sel, BaseUtils.dip2px(mContext, 10))
                                        .setSwitchable(lunBoArr.size() > 1)
                                        .setTime(3000)
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                // Opens the web view with the link at the clicked
                                                // position, passed under the key "link".
                                                intentMethod.startMethodWith2String(getActivity(), WebViewActivity.class, "top_name", "详情", "link", LinkArr.get(i));
                                            }
                                        })
                                        .build((ArrayList<String>) lunBoArr);
                                isFirst = false;
                            }
                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        ToastUtil.showToast(msg, mContext);
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is expected to reach initView, and the views are then bound
        // again against the root it returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each category shortcut opens the shopping mall screen with its own Menuid, numbered 1 to
        // 9 in layout order. For example, ll_drinks sends Menuid 3.
        switch (v.getId()) {
            case R.id.ll_fresh_veg: // 生鲜蔬菜
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 1);
                break;
            case R.id.ll_oil: // 粮油副食
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 2);
                break;
            case R.id.ll_drinks: // 酒水饮料
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 3);
                break;
            case R.id.ll_mother_child: // 母婴宝宝
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 4);
                break;
            case R.id.ll_clean_house: // 清洁居家
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 5);
                break;
            case R.id.ll_furniture: // 家居家纺
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 6);
                break;
            case R.id.ll_make_up: // 化妆品
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 7);
                break;
            case R.id.ll_sports_goods: // 体育用品
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 8);
                break;
            case R.id.ll_digital: // 数码
                intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class, "Menuid", 9);
                break;
            case R.id.ll_more: // 分类
                // The static listener may not be registered. In that case tapping the shortcut
                // does nothing.
                if (mMainActivityListener != null) {
                    mMainActivityListener.OnMainActivity();
                }
                break;
            case R.id.iv_luck_draw: // 抽奖活动
                // The luck-draw screen is opened only from the callback, so BaseUtils.ifLogin
                // decides whether it opens at all.
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), LuckDrawActivity.class);
                    }
                });
                break;
            case R.id.image1:
                // A non-null list is known to have at least three items, so indexes 0, 1 and 2 are
                // in range. Before the first good response, the tap is ignored.
                if (mActiveAreaData != null) {
                    intentMethod.startMethodWithInt(getActivity(),
                            GoodDetailActivity.class,
                            "productId", mActiveAreaData.get(0).getId());
                }
                break;
            case R.id.image2:
                if (mActiveAreaData != null) {
                    intentMethod.startMethodWithInt(getActivity(),
                            GoodDetailActivity.class,
                            "productId", mActiveAreaData.get(1).getId());
                }
                break;
            case R.id.image3:
                if (mActiveAreaData != null) {
                    intentMethod.startMethodWithInt(getActivity(),
                            GoodDetailActivity.class,
                            "productId", mActiveAreaData.get(2).getId());
                }
                break;
            // Opens the discount screen with a plain Intent instead of the intentMethod helpers.
            case R.id.include_home_seeAll_tv:
                startActivity(new Intent(getActivity(), DiscountActivity.class));
                break;
            // Because the search box cannot take focus, this click is how it opens the shopping
            // mall screen.
            case R.id.et_search:
                intentMethod.startMethodTwo(getActivity(), ShoppingMallActivity.class);
                break;
            // Like the luck-draw case, the message screen opens only if ifLogin runs the callback.
            case R.id.ll_message:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), SystemMessageActivity.class);
                    }
                });
                break;
            default:
                break;
        }
    }

    // 定义接口
    public interface OnMainActivityListener {
        void OnMainActivity();
    }

    // 声明接口对象
    public static OnMainActivityListener mMainActivityListener = null;

    /**
     * Replaces any earlier listener. Because the field is static, the ll_more click of every
     * instance calls the most recently set listener.
     */
    public static void setOnMainActivityListener(OnMainActivityListener onMainActivityListener) {
        mMainActivityListener = onMainActivityListener;
    }
}
