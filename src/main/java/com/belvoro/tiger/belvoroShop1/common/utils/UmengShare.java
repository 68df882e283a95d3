package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

/**
 * 友盟: 第三方登录 (QQ / 微信) and the share result.
 */
public class UmengShare {

    /** 第三方登录成功: the platform's account id and token */
    public interface OnSuccessListener {
        void OnSuccess(String openid, String token);
    }

    /**
     * One static slot. A second UmengLogin before the first answers takes over, and the first
     * result then goes to the second listener.
     */
    private static OnSuccessListener mOnSuccessListener;

    /** 授权监听: hands the account of the last UmengLogin to its listener. */
    public static UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
            // With no listener the account is dropped.
            if (mOnSuccessListener != null) {
                // A key missing from the platform's data arrives as null.
                mOnSuccessListener.OnSuccess(data.get("openid"), data.get("access_token"));
            }
        }
    };

    /** 分享监听 */
    public static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The toast uses the SDK's stored context, so it needs no Activity.
            ToastUtil.showToast("分享成功", DeviceConfig.context);
        }
    };

    /**
     * 第三方登录: asks the platform for the user's account; listener gets its id and token.
     */
    public static void UmengLogin(Activity activity, SHARE_MEDIA platform, OnSuccessListener listener) {
        // Set before the request so that the callback finds it.
        mOnSuccessListener = listener;
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, umAuthListener);
    }
}
