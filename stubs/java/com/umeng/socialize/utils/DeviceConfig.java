// Stand-in for the Umeng social SDK's DeviceConfig: the application context the SDK was set up with
// (UMShareAPI.get sets it).
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
