/*
 * Holds the server's answer to a WeChat pay order: a result code, a message, a total, and one Data
 * object. Data's six text fields carry the values that a WeChat pay request is built from. Nothing
 * is checked or computed here; each field is only stored and returned.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * WeChat pay order response; Data holds the values for the pay request.
 */
public class WeChatPayBean {

    private int ResultCode;
    private String Msg;
    /**
     * A single object here, not a list as in the list answers, and null until setData is called.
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
     * Pay request values, all text.
     */
    public static class DataBean {

        private String Appid;
        private String Partnerid;
        private String Prepayid;
        private String Noncestr;
        /**
         * Kept as text rather than a number, so it is passed on exactly as received.
         */
        private String Timestamp;
        private String Sign;

        public String getAppid() {
            return Appid;
        }

        public void setAppid(String Appid) {
            this.Appid = Appid;
        }

        public String getPartnerid() {
            return Partnerid;
        }

        public void setPartnerid(String Partnerid) {
            this.Partnerid = Partnerid;
        }

        public String getPrepayid() {
            return Prepayid;
        }

        public void setPrepayid(String Prepayid) {
            this.Prepayid = Prepayid;
        }

        public String getNoncestr() {
            return Noncestr;
        }

        public void setNoncestr(String Noncestr) {
            this.Noncestr = Noncestr;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public void setTimestamp(String Timestamp) {
            this.Timestamp = Timestamp;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }
    }
}
