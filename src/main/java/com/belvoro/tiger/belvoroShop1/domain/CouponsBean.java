/*
 * Holds the parsed coupon list reply: a result code, a message, an int Total and a list of coupon
 * entries, each with its threshold, discount, type, time text and state.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * The user's coupon list response.
 */
public class CouponsBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply carries no Data array, so check it before iterating.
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
     * One coupon: Cost off an order of at least Restrictions; State 0 usable, otherwise used or
     * expired.
     */
    public static class DataBean {

        /**
         * Worked case: with Restrictions 100 and Cost 15, an order of 120 qualifies and comes to
         * 105, while an order of 99 does not.
         */
        private double Restrictions;
        private double Cost;
        private String Usertype;
        private String TimeStirng;
        /**
         * Since 0 means usable and an int defaults to 0, an entry whose State key is absent reads
         * as usable.
         */
        private int State;

        public double getRestrictions() {
            return Restrictions;
        }

        public void setRestrictions(double Restrictions) {
            this.Restrictions = Restrictions;
        }

        public double getCost() {
            return Cost;
        }

        public void setCost(double Cost) {
            this.Cost = Cost;
        }

        public String getUsertype() {
            return Usertype;
        }

        public void setUsertype(String Usertype) {
            this.Usertype = Usertype;
        }

        public String getTimeStirng() {
            return TimeStirng;
        }

        public void setTimeStirng(String TimeStirng) {
            this.TimeStirng = TimeStirng;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }
}
