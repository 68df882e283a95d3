// Stand-in for the WeChat SDK's IWXAPI (see WXAPIFactory for how it answers).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Asks for a payment; the answer comes back to the app's wxapi.WXPayEntryActivity. */
    boolean sendReq(PayReq req);

    /** Reads an answer from the intent that started the entry activity; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
