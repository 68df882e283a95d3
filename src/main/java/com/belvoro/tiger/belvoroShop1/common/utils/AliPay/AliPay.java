package com.belvoro.tiger.belvoroShop1.common.utils.AliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;

import java.util.Map;

/**
 * 支付宝支付: hands the signed order string from the server to the Alipay SDK. On success ("9000") the
 * registered screens are told (confirm order, my pocket, stored-value card); otherwise the result is toasted.
 */
public class AliPay {

    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_CANCEL = "6001";

    /** 确认订单: 支付成功 */
    public interface OnConfirmOrderListener {
        void OnConfirmOrder();
    }

    /** 我的钱包: 充值成功后刷新 */
    public interface OnMyPocketActivityListener {
        void OnMyPocketActivity();
    }

    /** 储值卡支付成功 */
    public interface OnStoredCardActivityListener {
        void OnStoredCardActivity();
    }

    public static OnConfirmOrderListener mConfirmOrderListener;
    public static OnMyPocketActivityListener mMyPocketActivityListener;
    public static OnStoredCardActivityListener mStoredCardActivityListener;

    private final Activity mActivity;

    public static void setOnConfirmOrderListener(OnConfirmOrderListener listener) {
        mConfirmOrderListener = listener;
    }

    public static void setOnMyPocketActivityListener(OnMyPocketActivityListener listener) {
        mMyPocketActivityListener = listener;
    }

    public static void setOnStoredCardActivityListener(OnStoredCardActivityListener listener) {
        mStoredCardActivityListener = listener;
    }

    public AliPay(Activity activity) {
        mActivity = activity;
    }

    /** The amount is already part of the signed order string that payFinal gets. */
    public AliPay(Activity activity, String money) {
        this(activity);
    }

    /**
     * 调起支付: the SDK call blocks, so it runs on its own thread; the result comes back on the main thread.
     */
    public void payFinal(final String orderInfo) {
        // Bound to the main looper, so payFinal may be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).pay(orderInfo, true);
                // A missing resultStatus is null and ends in the failure branch.
                final String resultStatus = result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(resultStatus);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(String resultStatus) {
        // Every registered listener is called, whichever screen started the payment. Each stays
        // set until it is replaced.
        if (RESULT_SUCCESS.equals(resultStatus)) {
            if (mConfirmOrderListener != null) {
                mConfirmOrderListener.OnConfirmOrder();
            }
            if (mMyPocketActivityListener != null) {
                mMyPocketActivityListener.OnMyPocketActivity();
            }
            if (mStoredCardActivityListener != null) {
                mStoredCardActivityListener.OnStoredCardActivity();
            }
        } else if (RESULT_CANCEL.equals(resultStatus)) {
            // The application context is used, so the toast shows even while the activity is
            // finishing.
            ToastUtil.showToast("支付取消", mActivity.getApplicationContext());
        } else {
            ToastUtil.showToast("支付失败", mActivity.getApplicationContext());
        }
    }
}
