// Stand-in for the WeChat SDK's WXAPIFactory. Billing is not rebuilt: there is no WeChat app behind it.
// A payment request is answered at once by starting the app's <package>.wxapi.WXPayEntryActivity with the
// result "cancelled" (-2), unless a test's own call to setNextPayResult chose the result of the next request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";

    private static int sNextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** Test hook: the errCode of the next payment only (0 = paid); later ones are cancelled again. */
    public static synchronized void setNextPayResult(int errCode) {
        sNextPayResult = errCode;
    }

    private static synchronized int takePayResult() {
        int errCode = sNextPayResult;
        sNextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        return errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, takePayResult());
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
