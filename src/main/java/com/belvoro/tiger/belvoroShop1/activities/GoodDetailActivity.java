/*
 * Shows one product's details and lets the user share it, read its comments, add it to the cart or
 * buy it. initViews inflates the layout, binds the views and sets up the WebView. initData reads
 * the product id and calls getDataFromNet, whose successful response fills the text fields, rating
 * stars, picture carousel and recommendation grid, loads the product web page and prepares the
 * share image. mGoodDetailData is set only by a successful fetch, and both share and the buy-now
 * popup check it for null before using it. A pull-to-refresh runs the same fetch again. A success
 * disables the refresh layout, and touches on the scroll view enable it again.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.GoodDetailGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.UmengShare;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.CartParamBean;
import com.belvoro.tiger.belvoroShop1.domain.GoodDetailBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CircleImageView;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.ShufflingViewPager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request code passed with the permission request in onClick. onRequestPermissionsResult uses
     * it to pick out that answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    /**
     * Static, so a single listener is shared by every instance of this screen. It stays registered
     * until setOnCartFragmentListener replaces it, and addToCart notifies it only after a
     * successful add.
     */
    public static OnCartFragmentListener mCartFragmentListener;
    private PopupWindow popupWindow;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.ll_comment)
    LinearLayout mLlComment;
    @InjectView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @InjectView(R.id.ll_look_comment)
    LinearLayout mLlLookComment;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_share)
    TextView mTvShare;
    @InjectView(R.id.webView)
    WebView mWebView;
    @InjectView(R.id.tv_good_name)
    TextView mTvGoodName;
    @InjectView(R.id.tv_member_price)
    TextView mTvMemberPrice;
    @InjectView(R.id.tv_before_price)
    TextView mTvBeforePrice;
    @InjectView(R.id.tv_trans_fee)
    TextView mTvTransFee;
    @InjectView(R.id.tv_sale_num)
    TextView mTvSaleNum;
    @InjectView(R.id.iv_head)
    CircleImageView mIvHead;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_comment)
    TextView mTvComment;
    @InjectView(R.id.ll_container1)
    LinearLayout mLlContainer1;
    @InjectView(R.id.ll_container2)
    LinearLayout mLlContainer2;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_look_all_comment)
    TextView mTvLookAllComment;
    @InjectView(R.id.gv_good_detail)
    GridViewForScrollView mGvGoodDetail;
    @InjectView(R.id.tv_add_to_cart)
    TextView mTvAddToCart;
    @InjectView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @InjectView(R.id.ll_root)
    FrameLayout mLlRoot;
    @InjectView(R.id.myViewPager)
    ShufflingViewPager mMyViewPager;
    /**
     * Comes from the intent extra productId and is 0 when the extra is missing. It is sent with
     * the detail fetch, the cart request, the order bean and the all-comments screen.
     */
    private int mProductId;
    private String mUserId;
    private BitmapUtils mBitmapUtils;
    @InjectView(R.id.fl_title2)
    FrameLayout mFlTitle;
    @InjectView(R.id.sv_good_detail)
    ScrollView mSvGoodDetail;
    private Bitmap mBitmapFromMemCache;
    private CommonProgressDialog mDialog;
    private GoodDetailBean.DataBean mGoodDetailData;
    private GoodDetailGridAdapter mGoodDetailGridAdapter;
    /**
     * Holds the comma-separated extra picture names. The carousel setup fills it, and the carousel
     * shows these pictures after the main picture.
     */
    private List<String> mPicArr = new ArrayList<>();
    private List<GoodDetailBean.DataBean.ProListBean> mProList = new ArrayList<>();
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Set to the carousel's measured height by the layout listener registered in initEvents.
     */
    private int height;
    /**
     * Y coordinate of the last ACTION_DOWN on the scroll view. y2 holds the last ACTION_MOVE
     * coordinate.
     */
    private float y1;
    private float y2;
    /**
     * Rebuilt by each add-to-cart and each buy-now confirmation, so it only ever holds the one
     * item from the latest action.
     */
    private CartParamBean mCartParamBean;
    private String mJsonString;
    private ViewHolder mViewHolder;
    /**
     * Share image built from the main picture on a successful fetch. It stays null until then.
     */
    private UMImage mImage;
    @InjectView(R.id.ll_share)
    LinearLayout mLlShare;
    private WindowManager.LayoutParams mLp;
    /**
     * Makes only the first fetch show the progress dialog. Later fetches come from
     * pull-to-refresh, which shows its own spinner.
     */
    private boolean isFirst = true;


    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.inject, because inject looks the views up in
        // it.
        setContentView(R.layout.activity_good_detail);
        ButterKnife.inject(this);
        mTopName.setText("商品详情");
        mBackBtn.setOnClickListener(this);
        mTvAddToCart.setOnClickListener(this);
        mTvBuyNow.setOnClickListener(this);
        mTvLookAllComment.setOnClickListener(this);
        // Created here because getDataFromNet and addToCart show and dismiss this dialog.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        mBitmapUtils = new BitmapUtils(mContext);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory of
        // decoded images at the cost of alpha.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mLlShare.setOnClickListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.red_bg);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        // The product page is loaded into this WebView after a successful fetch, and these
        // callbacks decide how it navigates.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads clicked links inside this view, so navigation stays inside the activity.
                view.loadUrl(url);
                return false;
            }

            @Override
            @SuppressLint("NewApi")
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load, so a page with any certificate error is not shown at
                // all.
                handler.cancel();
            }
        });
    }

    /**
     * Registered on the scroll view. Records the start and end Y of a gesture. The refresh layout
     * is enabled on every branch, so pull-to-refresh becomes available again after any touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y1 = event.getY();
                mSwipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                y2 = event.getY();
                mSwipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_UP:

                Log.e("y2-y1", "y2-y1:" + (y2 - y1));
                // Worked example: a press at y1 = 100 and a last move at y2 = 115 gives 15, which
                // is more than 10, so this branch runs. A movement of 10 or less in either
                // direction skips it.
                if (y2 - y1 > 10 || y1 - y2 > 10) {
                    mSwipeRefresh.setEnabled(true);
                }
                break;

        }
        // Returning false leaves the event to the scroll view, so it still scrolls.
        return false;
    }

    /**
     * getDrawable(int) on the activity needs API 21, which is why the method carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent, cleared and then destroyed in that order,
        // before the base class tears down the activity.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // Puts the title bar background back to its drawable at full opacity (alpha 255 out of
        // 255).
        mFlTitle.setBackground(getDrawable(R.drawable.bg_top));
        mFlTitle.getBackground().setAlpha(255);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // A missing extra gives product id 0, which is still sent to the server as "0".
        mProductId = getIntent().getIntExtra("productId", 0);
        getDataFromNet();
    }

    private void getDataFromNet() {
        if (isFirst) {
            mDialog.show();
            isFirst = false;
        }
        // Read fresh on each fetch, so a login made after opening the screen is picked up on
        // refresh. It falls back to an empty id when nothing is stored.
        mUserId = Sptools.getString(mContext, "user_id", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("productId", mProductId + "");
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/ProductPort/ProductXQ", params, new SMObjectCallBack<GoodDetailBean>() {
            @Override
            public void onSuccess(GoodDetailBean data) {
                // Both the dialog and the refresh spinner are cleared, because the call may have
                // come from the first load or from a pull-to-refresh.
                if (mDialog.isShowing()) mDialog.dismiss();
                mSwipeRefresh.setRefreshing(false);
                // Result code 0 means success. Any other code only shows the server's message and
                // leaves the views unchanged.
                switch (data.getResultCode()) {
                    case 0:
                        mGoodDetailData = data.getData();
                        setGoodDetailData(mGoodDetailData);
                        // The web link and the main picture are relative paths, so both are
                        // prefixed with the shop host.
                        String url = "http://shop.example/" + data.getData().getWebLinkss();
                        mWebView.loadUrl(url);
                        String urlPic = "http://shop.example/" + mGoodDetailData.getMainPic();
                        mImage = new UMImage(GoodDetailActivity.this, urlPic);

                        // Pull-to-refresh stays off after a successful load until onTouch enables
                        // it again on the next touch of the scroll view.
                        mSwipeRefresh.setEnabled(false);
                        break;
                    default:
                        ToastUtil.showToast(data.getMsg(), mContext);
                        break;
                }
            }

            @Override
            public void onError(int error, String msg) {
                mSwipeRefresh.setRefreshing(false);
                if (mDialog.isShowing()) mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /**
     * Writes the fetched product into the views. It is called again on every successful refresh,
     * so each step either overwrites its view or is guarded.
     */
    private void setGoodDetailData(GoodDetailBean.DataBean data) {

        mTvGoodName.setText(data.getProductName());

        double zkPrice = data.getZkPrice();
        // Both prices and the shipping fee are passed through BaseUtils.ForceSetDoubleRoundTwo
        // before display. The original price then gets addDeleteLine applied.
        mTvMemberPrice.setText(BaseUtils.ForceSetDoubleRoundTwo(zkPrice) + "");
        mTvBeforePrice.setText(BaseUtils.ForceSetDoubleRoundTwo(data.getSalesPrice()) + "");
        BaseUtils.addDeleteLine(mTvBeforePrice);
        mTvTransFee.setText(BaseUtils.ForceSetDoubleRoundTwo(data.getSendMoney()) + "");
        mTvSaleNum.setText(data.getSalesCount() + "笔");
        // Only the one comment returned by getComm is shown, together with the total count. With
        // zero comments, both comment sections are hidden.
        if (data.getCommentNum() > 0) {
            mBitmapUtils.display(mIvHead, BaseUtils.makeUrlRight("http://shop.example/", data.getComm().getHeadImg()));
            mTvUserName.setText(data.getComm().getNickname());
            mTvComment.setText(data.getComm().getComContent());
            mTvTime.setText(data.getComm().getCreateTime());
            mTvCommentNum.setText("商品评价" + "(" + data.getCommentNum() + ")");
            setScore(data.getComm());
        } else {
            mLlComment.setVisibility(View.GONE);
            mLlLookComment.setVisibility(View.GONE);
        }
        // the picture carousel is only built on the first load
        if (isFirst2) {
            mPicArr.clear();
            mPicArr = BaseUtils.multiSubString(",", data.getPicture());
            List<String> pic = new ArrayList<>();
            // The main picture is always the first page, followed by each name in mPicArr with the
            // host prefix.
            pic.add("http://shop.example/" + data.getMainPic());
            for (String s : mPicArr) {
                pic.add("http://shop.example/" + s);
            }

            // The indicator dots are 10 dp wide and use the nor/sel drawables. Item clicks on the
            // carousel do nothing.
            mMyViewPager.setPointRes(R.drawable.shuffling_nor, R.drawable.shuffling_sel, BaseUtils.dip2px(mContext, 10))
                    .setSwitchable(false)
                    .setTime(3000)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        }
                    })
                    .build((ArrayList) pic);
            // Cleared after the first build, so later refreshes leave the carousel as it is.
            isFirst2 = false;
        }
        // A new adapter is created on every load, so the grid always shows the latest
        // recommendation list, and mProList matches the positions used by the grid's click
        // handler.
        mProList = data.getProList();
        mGoodDetailGridAdapter = new GoodDetailGridAdapter(mContext, mProList);
        mGvGoodDetail.setAdapter(mGoodDetailGridAdapter);
    }

    /**
     * Draws two rows of five star views. The first row uses getGrades and the second uses
     * getPsGrades. For example, grades 3 selects stars 0 to 2 and leaves stars 3 and 4 normal.
     * Each row is cleared first, so a refresh does not append a second set. Stars are 10 dp
     * square, and every star except the first has a left margin of 10 raw pixels.
     */
    private void setScore(GoodDetailBean.DataBean.CommBean comm) {
        mLlContainer1.removeAllViews();
        mLlContainer2.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View v_point = new View(mContext);
            if (i < comm.getGrades()) {
                v_point.setBackgroundResource(R.drawable.star_sel);
            } else {
                v_point.setBackgroundResource(R.drawable.star_nor);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dip2px(mContext, 10),
                    BaseUtils.dip2px(mContext, 10));
            if (i != 0) {
                params.leftMargin = 10;
            }
            v_point.setLayoutParams(params);
            mLlContainer1.addView(v_point);
        }
        for (int i = 0; i < 5; i++) {
            View v_point = new View(mContext);
            if (i < comm.getPsGrades()) {
                v_point.setBackgroundResource(R.drawable.star_sel);
            } else {
                v_point.setBackgroundResource(R.drawable.star_nor);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dip2px(mContext, 10),
                    BaseUtils.dip2px(mContext, 10));
            if (i != 0) {
                params.leftMargin = 10;
            }
            v_point.setLayoutParams(params);
            mLlContainer2.addView(v_point);
        }
    }

    /**
     * Guards the one-time carousel build in setGoodDetailData.
     */
    private boolean isFirst2 = true;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initEvents() {
        // The height is only known after layout, so it is read in a global layout callback rather
        // than directly here.
        final ViewTreeObserver vto = mMyViewPager.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mFlTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mMyViewPager.getHeight();

            }
        });
        // Lets onTouch enable the refresh layout again after a successful load has disabled it.
        mSvGoodDetail.setOnTouchListener(this);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // By this point isFirst is already false, so a refresh shows only the swipe
                // spinner and not the dialog.
                getDataFromNet();
            }
        });
        mGvGoodDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens a new instance of this same screen for the tapped recommended product,
                // using the id at that grid position.
                intentMethod.startMethodWithInt(GoodDetailActivity.this, GoodDetailActivity.class, "productId", mProList.get(position).getId());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.ll_share:
                // Sharing needs all five permissions. If any one is missing, all five are
                // requested together, and the answer arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.CALL_PHONE,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, MY_PERMISSIONS_REQUEST_CAMERA);
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_CONTACTS);
                } else {
                    /**
                     * 友盟分享
                     */
                    share();
                }
                break;
            case R.id.tv_look_all_comment:
                intentMethod.startMethodWithInt(this, AllGoodsCommentActivity.class, "productId", mProductId);
                break;
            case R.id.tv_add_to_cart:
                // Adding to the cart and buying are both wrapped in BaseUtils.ifLogin, and the
                // work happens inside its onSuccess callback.
                BaseUtils.ifLogin(this, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        addToCart();
                    }
                });
                break;
            case R.id.tv_buy_now:
                BaseUtils.ifLogin(this, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The popup reads the name, price and picture from the loaded product, so
                        // it is skipped until a fetch has succeeded.
                        if (mGoodDetailData != null) {
                            showPopWindow();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.GET_ACCOUNTS:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //申请成功，进行相应操作
                            /**
                             * 友盟分享
                             */
                            share();
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        } else {
                            //申请失败，可以继续向用户解释。
                            ToastUtil.showToast("应用没有权限，请授权！", mContext);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Shares the product name, the image prepared at load time and the product web page link to
     * QQ, WeChat, Qzone and WeChat Moments. When no product has loaded, it shows a toast instead.
     */
    private void share() {
        if (mGoodDetailData != null) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setIndicatorVisibility(false);
            new ShareAction(GoodDetailActivity.this).withText(mGoodDetailData.getProductName())
                    .withTitle("商品名")
                    .withMedia(mImage)
                    .withTargetUrl("http://shop.example/" + mGoodDetailData.getWebLinkss())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(UmengShare.umShareListener).open(config);
        } else {
            Toast.makeText(getApplicationContext(), "商品信息获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new bottom popup on every call to choose a quantity before ordering, and dims the
     * activity while the popup is open.
     */
    private void showPopWindow() {
        final View view = View.inflate(mContext, R.layout.item_good_detail_pop, null);
        mViewHolder = new ViewHolder(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A one-element array, so the anonymous click listeners below can change the count; Java
        // lambdas and inner classes cannot reassign a captured local.
        final int[] goodnum = {1};
        mViewHolder.tvgoodname.setText(mGoodDetailData.getProductName());
        mViewHolder.tvgoodvalue.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(mGoodDetailData.getZkPrice()));
        mBitmapUtils.display(mViewHolder.ivitemshopping, "http://shop.example/" + mGoodDetailData.getMainPic());

        mViewHolder.tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stays within 1 to 99. At 99, plus leaves it at 99. At 1, minus keeps
                // it at 1 and shows a toast.
                if (goodnum[0] < 99) {
                    goodnum[0]++;
                }
                mViewHolder.tvbuynumber.setText(goodnum[0] + "");
            }
        });
        mViewHolder.tvmim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodnum[0] > 1) {
                    goodnum[0]--;
                } else {
                    Toast.makeText(getApplicationContext(), "购买数量不能少于1", Toast.LENGTH_SHORT).show();
                }
                mViewHolder.tvbuynumber.setText(goodnum[0] + "");
            }
        });
        mViewHolder.btconfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The quantity is read from the displayed text, which each plus or minus click
                // rewrites.
                mBuyNum = mViewHolder.tvbuynumber.getText().toString().trim();
                mCartParamBean = new CartParamBean();
                CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
                dataBean.setProductID(mProductId + "");
                dataBean.setNum(mBuyNum);
                mCartParamBean.getData().add(dataBean);
                mJsonString = JSON.toJSONString(mCartParamBean.getData());

                // Passes a bean with one item (this product and the chosen quantity) to
                // ConfirmOrderActivity under the key productId, then closes the popup.
                intentMethod.startMethodWithEntity(GoodDetailActivity.this, ConfirmOrderActivity.class, "productId", mCartParamBean);
                popupWindow.dismiss();
            }
        });
        mViewHolder.ivcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //设置popupWindow以外的地方可点击  true：可点击  false：不可点击
        popupWindow.setOutsideTouchable(true);
        // Outside touch, focus and a transparent (0) background together let a tap outside the
        // popup close it.
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Restores full window opacity on every kind of dismissal, undoing the dimming applied
        // after showAtLocation.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchored to the bottom of the root layout, full width, with height wrapping its content.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
        //设置背景颜色变暗
        mLp = getWindow().getAttributes();
        // 0.7 dims the activity window behind the popup. The dismiss listener puts it back to 1.
        mLp.alpha = 0.7f;
        getWindow().setAttributes(mLp);
    }

    /**
     * Adds one unit of this product to the cart. It sends type "0", the stored user id and Infos,
     * which is the product and a count of 1 serialized as a JSON array with one element.
     */
    private void addToCart() {
        mDialog.show();
        mUserId = Sptools.getString(mContext, "user_id", "");
        mCartParamBean = new CartParamBean();
        CartParamBean.DataBean dataBean = new CartParamBean.DataBean();
        dataBean.setProductID(mProductId + "");
        dataBean.setNum(1 + "");
        mCartParamBean.getData().add(dataBean);
        mJsonString = JSON.toJSONString(mCartParamBean.getData());
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "0");
        params.addBodyParameter("userID", mUserId);
        params.addBodyParameter("Infos", mJsonString);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/ShoppingCart/AddOrUpdateShoppingCartOne", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                mDialog.dismiss();
                switch (data.getResultCode()) {
                    case 0:
                        // The listener is told only on result code 0. Any other code shows the
                        // server's message instead.
                        if (mCartFragmentListener != null) {
                            mCartFragmentListener.OnCartFragment();
                        }
                        ToastUtil.showToast(getString(R.string.add_success), mContext);
                        break;
                    default:
                        ToastUtil.showToast(data.getMsg(), mContext);
                        break;
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /**
     * Quantity text taken from the popup when the order is confirmed.
     */
    private String mBuyNum;

    /**
     * Callback fired after a product is successfully added to the cart.
     */
    public interface OnCartFragmentListener {
        void OnCartFragment();
    }

    /**
     * Replaces any earlier listener. Passing null stops the notification.
     */
    public static void setOnCartFragmentListener(OnCartFragmentListener onCartFragmentListener) {
        mCartFragmentListener = onCartFragmentListener;
    }

    /**
     * Looks up the buy-now popup's views once. A new holder is made for each popup that
     * showPopWindow inflates.
     */
    public class ViewHolder {
        public final ImageView ivitemshopping;
        public final TextView tvgoodname;
        public final TextView tvgoodvalue;
        public final TextView tvmim;
        public final TextView tvbuynumber;
        public final TextView tvadd;
        public final LinearLayout lladdnum;
        public final Button btconfirm;
        public final ImageView ivcolse;
        public final View root;

        public ViewHolder(View rootView) {
            ivitemshopping = (ImageView) rootView.findViewById(R.id.iv_item_shopping);
            tvgoodname = (TextView) rootView.findViewById(R.id.tv_good_name);
            tvgoodvalue = (TextView) rootView.findViewById(R.id.tv_good_value);
            tvmim = (TextView) rootView.findViewById(R.id.tv_mim);
            tvbuynumber = (TextView) rootView.findViewById(R.id.tv_buy_number);
            tvadd = (TextView) rootView.findViewById(R.id.tv_add);
            lladdnum = (LinearLayout) rootView.findViewById(R.id.ll_add_num);
            btconfirm = (Button) rootView.findViewById(R.id.bt_confirm);
            ivcolse = (ImageView) rootView.findViewById(R.id.iv_close);
            root = rootView;
        }


    }
}
