/*
 * Holds the parsed reply for a product list whose product fields are all text: name, image, price
 * and sales count.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Product list in the older naming, read only by DefaultListAdapter.
 */
public class GoodListBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data array; check it before iterating.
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
     * One product.
     */
    public static class DataBean {

        /**
         * Of these fields, only Price shares its name with GoodsListBean's product entry, where it
         * is a double and not text.
         */
        private String Goods_name;
        private String Goods_img;
        /**
         * Price and Sellnum arrive as text, so arithmetic needs parsing first; Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String Price;
        private String Sellnum;

        public String getGoods_name() {
            return Goods_name;
        }

        public void setGoods_name(String Goods_name) {
            this.Goods_name = Goods_name;
        }

        public String getGoods_img() {
            return Goods_img;
        }

        public void setGoods_img(String Goods_img) {
            this.Goods_img = Goods_img;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getSellnum() {
            return Sellnum;
        }

        public void setSellnum(String Sellnum) {
            this.Sellnum = Sellnum;
        }
    }
}
