package com.belvoro.tiger.belvoroShop1.wxapi;

/**
 * 微信支付参数: the app id the payment screens register with (each payment answer from the server sets it).
 */
public class WXUtil {

    /**
     * Null until set. It is held only in memory, so a new process starts with null again.
     */
    public static String APP_ID;
}
