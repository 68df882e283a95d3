/*
 * Holds the list of stored-value cards in the result envelope. Each card has a face value and a
 * selling price. Nothing here computes or checks a discount.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Stored-value card list response.
 */
public class StoredCardBean {

    private int ResultCode;
    private String Msg;
    /**
     * This list is returned as stored, not copied, and it is null until setData runs.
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
     * One card: face value and selling price.
     */
    public static class DataBean {

        /**
         * Money is the face value. A card with Money 100.0 and SellingPrice 90.0 costs 10.0 less
         * than it holds. The caller works this out, since nothing here does.
         */
        private double Money;
        /**
         * SellingPrice is a double, so round it to two places before showing it.
         */
        private double SellingPrice;

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public double getSellingPrice() {
            return SellingPrice;
        }

        public void setSellingPrice(double SellingPrice) {
            this.SellingPrice = SellingPrice;
        }
    }
}
