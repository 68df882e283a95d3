/*
 * Carries the sign-in reply in the result envelope, with Data wrapping a single int count.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Sign-in response; Data holds the total count of sign-ins.
 */
public class SignBean {

    private int ResultCode;
    private String Msg;
    /**
     * Data is null until set, so check it before calling getSginCount.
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
     * The sign-in count.
     */
    public static class DataBean {

        /**
         * SginCount defaults to 0 when the response leaves it out.
         */
        private int SginCount;

        public int getSginCount() {
            return SginCount;
        }

        public void setSginCount(int SginCount) {
            this.SginCount = SginCount;
        }
    }
}
