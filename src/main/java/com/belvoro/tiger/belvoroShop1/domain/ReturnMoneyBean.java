/*
 * Holds one page of returned items in the result envelope. Each DataBean is a flat row with its
 * order number, return state, item name, picture, refund, unit price and quantity. Nothing here
 * computes or checks any of these values against each other, so each is read as the response set
 * it.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Return list response (one page).
 */
public class ReturnMoneyBean {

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
     * One returned item: TMoney is the refund, GoodStatus the return state.
     */
    public static class DataBean {

        /**
         * MainOrderId has the same name and type as MyOrderListBean.DataBean's MainOrderId. It is
         * text, not a number.
         */
        private String MainOrderId;
        /**
         * GoodStatus is free text and is not mapped to constants here.
         */
        private String GoodStatus;
        private String ProductName;
        /**
         * MainPic is text for the picture, null when absent.
         */
        private String MainPic;
        /**
         * TMoney is not derived from Price × Num. For example, 2 at 15.0 gives 30.0, but TMoney is
         * read as sent.
         */
        private double TMoney;
        /**
         * Price is a double, so round it to two places before showing it.
         */
        private double Price;
        /**
         * Num defaults to 0 when the response leaves it out.
         */
        private int Num;

        public String getMainOrderId() {
            return MainOrderId;
        }

        public void setMainOrderId(String MainOrderId) {
            this.MainOrderId = MainOrderId;
        }

        public String getGoodStatus() {
            return GoodStatus;
        }

        public void setGoodStatus(String GoodStatus) {
            this.GoodStatus = GoodStatus;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getMainPic() {
            return MainPic;
        }

        public void setMainPic(String MainPic) {
            this.MainPic = MainPic;
        }

        public double getTMoney() {
            return TMoney;
        }

        public void setTMoney(double TMoney) {
            this.TMoney = TMoney;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }
    }
}
