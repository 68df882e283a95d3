// Stand-in for the Alipay SDK's PayTask. Billing is not rebuilt: there is no Alipay behind it. Every payment
// answers resultStatus "6001" (cancelled by the user), unless a test's own call to setNextResultStatus chose
// the status of the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";

    private static String sNextResultStatus = CANCELLED;

    /** Test hook: the resultStatus of the next payment only ("9000" = paid); later ones are cancelled again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = sNextResultStatus;
        sNextResultStatus = CANCELLED;
        return status;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks, so callers run it off the main thread. */
    public Map<String, String> pay(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored, and nothing waits: the answer comes at once.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", takeResultStatus());
        return result;
    }
}
