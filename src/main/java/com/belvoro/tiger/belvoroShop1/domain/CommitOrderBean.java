/*
 * Holds the parsed reply to an order submission: a result code, a message, an int Total and a
 * nested object that carries the new order's id as text.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Order submission response; Data holds the new order's id.
 */
public class CommitOrderBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data object, so getData().getMainOrderId() throws a
     * NullPointerException unless Data is checked first.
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
     * The created order.
     */
    public static class DataBean {

        private String MainOrderId;

        public String getMainOrderId() {
            return MainOrderId;
        }

        public void setMainOrderId(String MainOrderId) {
            this.MainOrderId = MainOrderId;
        }
    }
}
