/*
 * Holds four order counts in the result envelope, each as its own int in DataBean. The caller
 * reads one getter per badge and does no other work here.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Order counts per state, for the badges on the mine page.
 */
public class OrderStateBean {

    private int ResultCode;
    private String Msg;
    /**
     * Data is null until set, so check it before reading any count.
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
     * Counts of orders waiting for payment, sending, receipt and comment.
     */
    public static class DataBean {

        /**
         * The count of orders waiting for payment. Like the three counts below it, it defaults to
         * 0, so a missing count looks the same as no orders.
         */
        private int Obligation;
        /**
         * The count of orders waiting to be sent.
         */
        private int DeliverGoods;
        /**
         * The count of orders waiting to be received.
         */
        private int Receive;
        /**
         * The count of orders waiting for a comment.
         */
        private int Appraise;

        public int getObligation() {
            return Obligation;
        }

        public void setObligation(int Obligation) {
            this.Obligation = Obligation;
        }

        public int getDeliverGoods() {
            return DeliverGoods;
        }

        public void setDeliverGoods(int DeliverGoods) {
            this.DeliverGoods = DeliverGoods;
        }

        public int getReceive() {
            return Receive;
        }

        public void setReceive(int Receive) {
            this.Receive = Receive;
        }

        public int getAppraise() {
            return Appraise;
        }

        public void setAppraise(int Appraise) {
            this.Appraise = Appraise;
        }
    }
}
