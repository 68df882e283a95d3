/*
 * Two mutable statics shared process-wide. UpdataApp starts false.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import com.umeng.socialize.UMShareAPI;

public class PublicStaticData {

    public static UMShareAPI mShareAPI;
    public static boolean UpdataApp = false;

}
