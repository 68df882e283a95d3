/*
 * Groups three distinct int error codes as implicitly public static final constants.
 */
package com.belvoro.tiger.belvoroShop1.common.utils.http;

public interface SMError {
    int ERROR_SERVER = 1;
    int ERROR_NO_NET = 2;
    /** 解析数据异常 */
    int DATA_PARSE_ERROR = 3;
}
