package com.belvoro.tiger.belvoroShop1.common.utils.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 网络请求工具: sends a request through xUtils and parses the JSON answer into the callback's type
 * (SMObjectCallBack.getClazz()). Both outcomes arrive on the main thread: onSuccess with the parsed
 * object, or onError with an SMError code and a message the caller can toast.
 */
public class HttpTool {

    /** 用户被删除的监听 (told when the signed-in user is gone); the home screen clears it when its view goes. */
    public interface OnDelateUserListener {
        void OnDelateUser();
    }

    /**
     * One static listener at a time. It keeps its owner reachable until it is set back to null.
     */
    public static OnDelateUserListener mDelateUserListener;

    private static HttpTool sHttpTool;

    /**
     * One HttpUtils serves every request of the shared instance.
     */
    private final HttpUtils mHttpUtils = new HttpUtils();

    private HttpTool() {
    }

    /** One shared instance; sending needs no context. */
    public static synchronized HttpTool getInstance(Context context) {
        // The context is not kept; any context returns the same instance.
        if (sHttpTool == null) {
            sHttpTool = new HttpTool();
        }
        return sHttpTool;
    }

    /** GET without parameters. */
    public <T> void http(String url, SMObjectCallBack<T> callBack) {
        send(HttpUtils.HttpMethod.GET, url, null, callBack);
    }

    /** POST with the parameters as a form (multipart when a file was added). */
    public <T> void httpWithParams(String url, RequestParams params, SMObjectCallBack<T> callBack) {
        send(HttpUtils.HttpMethod.POST, url, params, callBack);
    }

    /**
     * params is null for GET.
     */
    private <T> void send(HttpUtils.HttpMethod method, String url, RequestParams params, final SMObjectCallBack<T> callBack) {
        mHttpUtils.send(method, url, params, new HttpUtils.RequestCallBack() {
            @Override
            public void onSuccess(String body) {
                T result;
                try {
                    // fastjson's parse errors are RuntimeExceptions. An empty body or the text
                    // null parses to null, and both end as DATA_PARSE_ERROR.
                    result = JSON.parseObject(body, callBack.getClazz());
                } catch (RuntimeException e) {
                    result = null;
                }
                if (result == null) {
                    callBack.onError(SMError.DATA_PARSE_ERROR, "数据解析异常");
                } else {
                    // Runs outside the try, so an exception in the caller's handler is not
                    // reported as a parse error.
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Status 0 is taken as no answer at all, unlike a server that answered with an
                // error code.
                if (statusCode == 0) {
                    callBack.onError(SMError.ERROR_NO_NET, "网络连接失败,请检查网络");
                } else {
                    // Shows the status, e.g. "服务器异常(500)".
                    callBack.onError(SMError.ERROR_SERVER, "服务器异常(" + statusCode + ")");
                }
            }
        });
    }
}
