// Stand-in for the Umeng social SDK's UMShareAPI. Sign-in is not rebuilt: there is no QQ or WeChat behind it.
// getPlatformInfo answers on the main thread with an account of its own, one stable id and token per
// platform (e.g. "openid-qq-0001"), so the app's bind and login-by-account code runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    /** Also keeps the application context in DeviceConfig.context. */
    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", "openid-" + name + "-0001");
        data.put("access_token", "token-" + name + "-0001");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, data);
            }
        });
    }

    /** Sign-in here goes through no other activity, so there is no QQ result to hand on. */
    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }

    /** Sign-in and share here go through no other activity, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
