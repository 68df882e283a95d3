/*
 * Holds the server's answer listing recharge options: a result code, a message, a total, and a
 * list of options. Each option carries the amount credited, the amount paid, and a selection flag
 * that the client sets. The class has only getters and setters, with no checks or derived values.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Recharge option list response.
 */
public class VoucherListBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null until setData is called, so readers must allow for a missing list.
     */
    private List<DataBean> Data;
    private int Total;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * One option: VoucherMoney is credited, DiscountMoney paid.
     */
    public static class DataBean {

        /**
         * Both amounts are doubles, so sums of them can carry binary rounding error and should be
         * formatted before they are shown.
         */
        private double VoucherMoney;
        private double DiscountMoney;
        /**
         * Client-only flag: the option is chosen.
         */
        private boolean Check;

        public double getVoucherMoney() {
            return VoucherMoney;
        }

        public void setVoucherMoney(double VoucherMoney) {
            this.VoucherMoney = VoucherMoney;
        }

        public double getDiscountMoney() {
            return DiscountMoney;
        }

        public void setDiscountMoney(double DiscountMoney) {
            this.DiscountMoney = DiscountMoney;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }
    }
}
