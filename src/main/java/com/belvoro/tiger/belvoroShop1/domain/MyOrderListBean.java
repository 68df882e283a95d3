/*
 * Holds one page of orders in the result envelope: a result code and message, the orders in Data,
 * and Total. Each DataBean is one order, and its items are OrderBean entries. Each item also
 * carries two picture lists for the client. These lists start empty and are filled in place
 * through their getters. DataBean and OrderBean implement Serializable, so an order can be handed
 * on whole with its items. The outer envelope does not implement it.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order list response (one page).
 */
public class MyOrderListBean {

    /**
     * No field here has an initializer, so until a setter runs the ints read 0 and the references
     * read null.
     */
    private int ResultCode;
    private String Msg;
    /**
     * getData hands back this same list object, not a copy, and it is null until setData runs.
     * Callers need a null check before iterating.
     */
    private List<DataBean> Data;
    /**
     * Total is set apart from Data, and nothing here ties it to Data.size(). A page of 10 orders
     * can carry any Total the response set.
     */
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
     * One order. Passed to the detail and comment screens as an intent extra, hence
     * Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * MainOrderId is the order number as text. It is held beside the numeric MainId and is not
         * derived from it.
         */
        private String MainOrderId;
        private String ProductStatues;
        private int MainId;
        /**
         * This is a double, so totals can carry binary rounding. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, so round to two places before showing it.
         */
        private double MainTotalMoney;
        /**
         * Productcount is stored as sent and is not counted from Order. Nothing here keeps the two
         * in step.
         */
        private int Productcount;
        /**
         * This field is serialized with the order, so at runtime it must hold a serializable List
         * such as ArrayList, or null.
         */
        private List<OrderBean> Order;

        public String getMainOrderId() {
            return MainOrderId;
        }

        public void setMainOrderId(String MainOrderId) {
            this.MainOrderId = MainOrderId;
        }

        public String getProductStatues() {
            return ProductStatues;
        }

        public void setProductStatues(String ProductStatues) {
            this.ProductStatues = ProductStatues;
        }

        public int getMainId() {
            return MainId;
        }

        public void setMainId(int MainId) {
            this.MainId = MainId;
        }

        public double getMainTotalMoney() {
            return MainTotalMoney;
        }

        public void setMainTotalMoney(double MainTotalMoney) {
            this.MainTotalMoney = MainTotalMoney;
        }

        public int getProductcount() {
            return Productcount;
        }

        public void setProductcount(int Productcount) {
            this.Productcount = Productcount;
        }

        public List<OrderBean> getOrder() {
            return Order;
        }

        public void setOrder(List<OrderBean> Order) {
            this.Order = Order;
        }

        /**
         * One ordered item.
         */
        public static class OrderBean implements Serializable {

            /**
             * Item fields default to null or 0 until set, and none of them is checked here.
             */
            private String ProductName;
            private String ProductPic;
            private double ProductPrice;
            /**
             * ProductNum and ProductPrice are kept apart, and no line total is computed. For
             * example, 3 at 12.5 would be 37.5, and the caller works that out.
             */
            private int ProductNum;
            private int ProductId;
            /**
             * Client-only: paths of the pictures picked for this item's comment.
             */
            private List<String> PicArr = new ArrayList<>();
            /**
             * Client-only: the compressed picture files to upload.
             */
            private List<File> PicArrFile = new ArrayList<>();

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getProductPic() {
                return ProductPic;
            }

            public void setProductPic(String ProductPic) {
                this.ProductPic = ProductPic;
            }

            public double getProductPrice() {
                return ProductPrice;
            }

            public void setProductPrice(double ProductPrice) {
                this.ProductPrice = ProductPrice;
            }

            public int getProductNum() {
                return ProductNum;
            }

            public void setProductNum(int ProductNum) {
                this.ProductNum = ProductNum;
            }

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            /**
             * This returns the list created with the object. There is no setter, so picture paths
             * are added and removed through this reference.
             */
            public List<String> getPicArr() {
                return PicArr;
            }

            /**
             * This works the same way as getPicArr. Nothing here ties its size or order to the
             * paths in getPicArr, so any pairing between them is kept by the caller.
             */
            public List<File> getPicArrFile() {
                return PicArrFile;
            }
        }
    }
}
