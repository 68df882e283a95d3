/*
 * Receives WeChat's payment result: onCreate and onNewIntent hand the incoming intent to the
 * WeChat API object, which calls onResp with the result. On success, each of the three static
 * listeners that is set is called in a fixed order; a cancel or any other error shows a toast
 * instead. The activity finishes after every result, and also finishes at once when the API does
 * not handle the intent. Because the listeners live in static fields, each registration replaces
 * the previous one.
 */
package com.belvoro.tiger.belvoroShop1.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页: WeChat starts it with the result of a payment. On success the registered screens are
 * told (order paid / recharge done, my pocket, stored-value card); otherwise the result is toasted.
 * It shows nothing and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 确认订单、在线充值: 支付成功 */
    public interface OnMyPocketActivityListener {
        void OnMyPocketActivity();
    }

    /** 我的钱包: 支付成功后刷新 */
    public interface OnMyPocket2Listener {
        void OnMyPocket2();
    }

    /** 储值卡支付成功 */
    public interface OnStoredCardActivityListener {
        void OnStoredCardActivity();
    }

    public static OnMyPocketActivityListener mMyPocketActivityListener;
    public static OnMyPocket2Listener mMyPocket2Listener;
    public static OnStoredCardActivityListener mStoredCardActivityListener;

    private IWXAPI mApi;

    public static void setOnMyPocketActivityListener(OnMyPocketActivityListener listener) {
        mMyPocketActivityListener = listener;
    }

    public static void setOnMyPocket2Listener(OnMyPocket2Listener listener) {
        mMyPocket2Listener = listener;
    }

    public static void setOnStoredCardActivityListener(OnStoredCardActivityListener listener) {
        mStoredCardActivityListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with whatever app id is currently stored in WXUtil.APP_ID.
        mApi = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when this instance is reused.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // All set listeners hear of any success, so each screen must decide for itself whether the
        // payment was its own.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (mMyPocketActivityListener != null) {
                mMyPocketActivityListener.OnMyPocketActivity();
            }
            if (mMyPocket2Listener != null) {
                mMyPocket2Listener.OnMyPocket2();
            }
            if (mStoredCardActivityListener != null) {
                mStoredCardActivityListener.OnStoredCardActivity();
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showToast("支付取消", getApplicationContext());
        } else {
            ToastUtil.showToast("支付失败", getApplicationContext());
        }
        // Finishes on every outcome, including success, so this screen never stays visible.
        finish();
    }
}
