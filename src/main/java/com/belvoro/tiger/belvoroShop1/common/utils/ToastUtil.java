/*
 * Shows a short toast; the message comes before the context, the reverse of Toast.makeText.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
