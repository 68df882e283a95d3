/*
 * Holds the reply to a stored-value card order in the result envelope. DataBean carries the face
 * value, the price, the trade number, and the card's number and password. Because the envelope and
 * DataBean both implement Serializable, the whole object, secrets included, goes with it when it
 * is handed on. No serialVersionUID is declared, so Java computes one from the class shape, and
 * that value changes when fields change.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.io.Serializable;

/**
 * Stored-value card order response. Passed on to the pay and success screens as an intent
 * extra, so it and DataBean are Serializable.
 */
public class StoreCardPayBean implements Serializable {

    private int ResultCode;
    private String Msg;
    /**
     * Data is null until set, and it is serialized along with the envelope.
     */
    private DataBean Data;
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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * The card order: face value, price, trade number, and the card's number and password.
     */
    public static class DataBean implements Serializable {

        /**
         * Money is the face value, kept apart from the price below. A card with Money 100.0 and
         * PrepaidRecordMoney 95.0 costs 5.0 less than it holds, and this class does not compute
         * that.
         */
        private double Money;
        /**
         * PrepaidRecordMoney is the price, as a double, so round it before showing it.
         */
        private double PrepaidRecordMoney;
        /**
         * OutTradeNo is kept as text, so a long number keeps all its digits.
         */
        private String OutTradeNo;
        /**
         * The card number is a plain String, and it is written out with the rest of the object
         * when serialized.
         */
        private String PrepaidRecordCard;
        /**
         * The card password is also a plain String, and it is serialized with the object in the
         * same way.
         */
        private String PrepaidRecordPass;

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public double getPrepaidRecordMoney() {
            return PrepaidRecordMoney;
        }

        public void setPrepaidRecordMoney(double PrepaidRecordMoney) {
            this.PrepaidRecordMoney = PrepaidRecordMoney;
        }

        public String getOutTradeNo() {
            return OutTradeNo;
        }

        public void setOutTradeNo(String OutTradeNo) {
            this.OutTradeNo = OutTradeNo;
        }

        public String getPrepaidRecordCard() {
            return PrepaidRecordCard;
        }

        public void setPrepaidRecordCard(String PrepaidRecordCard) {
            this.PrepaidRecordCard = PrepaidRecordCard;
        }

        public String getPrepaidRecordPass() {
            return PrepaidRecordPass;
        }

        public void setPrepaidRecordPass(String PrepaidRecordPass) {
            this.PrepaidRecordPass = PrepaidRecordPass;
        }
    }
}
