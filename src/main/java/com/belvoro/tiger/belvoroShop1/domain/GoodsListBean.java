/*
 * Holds one page of the product list reply: a result code, a message, an int Total and product
 * entries with numeric prices and a numeric sales count, plus two banner image paths carried on
 * each entry.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Product list response (one page).
 */
public class GoodsListBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data array; reading the banners from the first entry also needs a
     * non-empty list, because get(0) on an empty one throws IndexOutOfBoundsException.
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
     * One product. Img1 and Img2 are banner pictures, read from the first entry only.
     */
    public static class DataBean {

        /**
         * Id is an int, so putting it into ConfirmOrderParamBean's text ProductID would need
         * String.valueOf(Id).
         */
        private int Id;
        private String ProductName;
        private String MainPic;
        private String Img1;
        private String Img2;
        /**
         * Price and ZkPrice stay 0.0 when their key is absent, so a shown 0.0 can mean a missing
         * value and not a free item.
         */
        private double Price;
        private double ZkPrice;
        /**
         * SalesCount is an int, unlike GoodListBean's text Sellnum.
         */
        private int SalesCount;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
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

        public String getImg1() {
            return Img1;
        }

        public void setImg1(String Img1) {
            this.Img1 = Img1;
        }

        public String getImg2() {
            return Img2;
        }

        public void setImg2(String Img2) {
            this.Img2 = Img2;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getZkPrice() {
            return ZkPrice;
        }

        public void setZkPrice(double ZkPrice) {
            this.ZkPrice = ZkPrice;
        }

        public int getSalesCount() {
            return SalesCount;
        }

        public void setSalesCount(int SalesCount) {
            this.SalesCount = SalesCount;
        }
    }
}
