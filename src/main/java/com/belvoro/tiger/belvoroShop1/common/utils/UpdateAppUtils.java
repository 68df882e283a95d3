/*
 * Starts VersionUpdateService; the static method shares the class name but declares void, so it is
 * a method and not a constructor.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.belvoro.tiger.belvoroShop1.service.VersionUpdateService;

public class UpdateAppUtils {

    /**
     * 检查App更新: hands the update over to VersionUpdateService.
     */
    public static void UpdateAppUtils(Activity activity) {
        activity.startService(new Intent(activity, VersionUpdateService.class));
    }
}
