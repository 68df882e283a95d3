package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Payment order response: Data is the signed order string for the pay SDK. Same shape as
 * MyRegisterBean.
 */
public class PayBean extends MyRegisterBean {
}
