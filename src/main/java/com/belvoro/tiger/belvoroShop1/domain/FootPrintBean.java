/*
 * Holds one page of browsing history as a two-level list. Each top-level entry pairs a time label
 * with the products viewed at that time, so reading every product means looping over Data and then
 * over each entry's FootList. A result code, a message and an int Total sit beside the list.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Browsing history response (one page), grouped by time.
 */
public class FootPrintBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data array, and each group's FootList can be null in the same
     * way, so both levels need a check before looping.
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
     * The products viewed at one time.
     */
    public static class DataBean {

        /**
         * The group's label as text; groups keep the order of the list and nothing here sorts
         * them.
         */
        private String Time;
        private List<FootListBean> FootList;

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public List<FootListBean> getFootList() {
            return FootList;
        }

        public void setFootList(List<FootListBean> FootList) {
            this.FootList = FootList;
        }

        /**
         * One viewed product.
         */
        public static class FootListBean {

            /**
             * ProductId is an int here, unlike the text ProductID in ConfirmOrderParamBean, so
             * copying it there needs String.valueOf.
             */
            private int ProductId;
            private String ProductName;
            private String MainPic;
            private double ZkPrice;

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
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

            public double getZkPrice() {
                return ZkPrice;
            }

            public void setZkPrice(double ZkPrice) {
                this.ZkPrice = ZkPrice;
            }
        }
    }
}
