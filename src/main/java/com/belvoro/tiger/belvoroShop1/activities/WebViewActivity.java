/*
 * Turns the common-problem layout into a titled web page. The body is either the page at the
 * "link" extra or the service agreement string.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;

/**
 * 网页：标题取 "top_name"，有 "link" 时加载它，没有时显示服务协议
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_common_problem);
        ((TextView) findViewById(R.id.top_name)).setText(getIntent().getStringExtra("top_name"));
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        String link = getIntent().getStringExtra("link");
        // isEmpty is true for both null and "", so a missing extra also falls through to the
        // agreement.
        if (!TextUtils.isEmpty(link)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps links opened from the page inside this WebView rather
            // than passing them to another app.
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(link);
        } else {
            // Loaded as text/plain with no base URL, so the agreement string is shown as it is and
            // not parsed as HTML.
            mWebView.loadDataWithBaseURL(null, getString(R.string.service_agreement), "text/plain", "utf-8", null);
        }
    }

    @Override
    public void initEvents() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMethod.rebackMethod(WebViewActivity.this);
            }
        });
    }
}
