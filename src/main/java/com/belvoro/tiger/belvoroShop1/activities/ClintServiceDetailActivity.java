/*
 * Shows one page, picked by the "from" int extra. A value of -1 loads the score-rule page into the
 * WebView. Any other value is used as a service id: it loads that service's content page and also
 * fetches the service's title and text into two TextViews. initViews reads the extras and sets the
 * title. initData then configures the WebView and starts loading, so it needs the id and the
 * dialog that initViews prepares. onDestroy detaches and destroys the WebView.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.belvoro.tiger.belvoroShop1.domain.serviceDetailBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

public class ClintServiceDetailActivity extends BaseActivity {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.ll_common_problem)
    LinearLayout mLlCommonProblem;
    @InjectView(R.id.ll_score_rule)
    LinearLayout mLlScoreRule;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.webView)
    WebView mWebView;
    @InjectView(R.id.activity_common_problem)
    LinearLayout mActivityCommonProblem;

    private int mServiceId;
    private String mName;
    private CommonProgressDialog mDialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_common_problem);
        ButterKnife.inject(this);
        // A missing "from" extra defaults to -1, so the screen falls back to the score-rule
        // branch.
        mServiceId = getIntent().getIntExtra("from", -1);
        mName = getIntent().getStringExtra("name");
        //mServiceId=-1,表示积分规则
        if (mServiceId == -1) {
            mTopName.setText("积分规则");
            mLlCommonProblem.setVisibility(View.VISIBLE);
            mLlScoreRule.setVisibility(View.GONE);
        } else {
            mTopName.setText(mName);
            mLlCommonProblem.setVisibility(View.VISIBLE);
            mLlScoreRule.setVisibility(View.GONE);
        }
        // The dialog is shared by the page load and the service-content request. Whichever
        // callback finishes first dismisses it.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), so the view hierarchy no longer
        // holds a destroyed view.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData() {
        initWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        // Dismissed in onPageFinished once the WebView has loaded the page.
        mDialog.show();
        WebSettings webSettings = mWebView.getSettings();
        //获取页面元素之前的一些设置
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSettings.setJavaScriptEnabled(true);//设置是否支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //实现https与http混用的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Repeats the overview-mode setting already applied above.
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView. Returning true tells
                // the WebView the navigation has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The null check covers a callback arriving when no dialog has been assigned.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Leaves certificate errors to WebViewClient's default handling.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        if (mServiceId==-1) {
            String loadUrl = "https://203.0.113.10:444/WAP/WAPUserCenter/WAPScoreRule";
            mWebView.loadUrl(loadUrl);
        }else {
            // The service id is appended as a query parameter, for example id 7 gives
            // "...ServiceContent?serviceId=7".
            String loadUrl = "https://203.0.113.10:444/Area/Service/ServiceContent?serviceId=" + mServiceId;
            mWebView.loadUrl(loadUrl);
            // Only the service branch makes this extra request. The score-rule branch relies on
            // the WebView alone.
            getClintServiceData();
        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * Posts the service id as a form field. A resultCode of 0 counts as success and fills the
     * title and content TextViews. Any other code shows the server's message instead.
     */
    private void getClintServiceData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        // The int is turned into a string because the body parameters are text.
        params.addBodyParameter("serviceId",mServiceId+"");
        HttpTool.getInstance(ClintServiceDetailActivity.this).httpWithParams("http://shop.example/Service/GetContent",params, new SMObjectCallBack<serviceDetailBean>() {

            @Override
            public void onSuccess(serviceDetailBean clintServiceBean) {
                mDialog.dismiss();
                if (clintServiceBean.getResultCode() == 0) {
                    mTvTitle.setText(clintServiceBean.getData().getServiceName());
                    mTvContent.setText(clintServiceBean.getData().getServiceContent());
                } else {
                    ToastUtil.showToast(clintServiceBean.getMsg(),mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                // Dismisses the shared dialog on failure too, even if the WebView page is still
                // loading.
                mDialog.dismiss();
                ToastUtil.showToast(msg,mContext);
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(ClintServiceDetailActivity.this);
    }
}
