/*
 * Holds the parsed cart reply: a result code, a message, an int Total and a list of cart groups,
 * each holding rows of products. Each row mixes server fields, filled through the setters, with
 * two booleans the client changes while the cart is shown: Check for selection and Write for edit
 * mode.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Shopping cart response; only the first entry's ProductList is shown.
 */
public class GoodCartListBean {

    private int ResultCode;
    private String Msg;
    /**
     * Can be null when absent or empty, so reading the first group needs both a null check and a
     * size check; get(0) on an empty list throws IndexOutOfBoundsException.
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
     * A cart group.
     */
    public static class DataBean {

        private List<ProductListBean> ProductList;

        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /**
         * One cart row. Id is the row id, ProductID the product; IsAward is not 0 for a prize item.
         */
        public static class ProductListBean {

            /**
             * Lookups that must hit exactly one row match on Id, since ProductID names the item
             * and not the row.
             */
            private int Id;
            private int ProductID;
            /**
             * An int quantity; a row total such as Num 3 at 12.5 each gives 37.5, using whichever
             * of Price, ZkPrice or SalesPrice the caller picks.
             */
            private int Num;
            /**
             * 0 marks an ordinary row, and an absent key also reads as 0, so a row without the key
             * counts as ordinary.
             */
            private int IsAward;
            private double Price;
            private double ZkPrice;
            private double SalesPrice;
            private String ProductName;
            private String MainPic;
            /**
             * Selected for checkout; starts as the server sends it.
             */
            private boolean Check;
            /**
             * Client-only flag: the row is in edit mode.
             */
            private boolean Write;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getProductID() {
                return ProductID;
            }

            public void setProductID(int ProductID) {
                this.ProductID = ProductID;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }

            public int getIsAward() {
                return IsAward;
            }

            public void setIsAward(int IsAward) {
                this.IsAward = IsAward;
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

            public double getSalesPrice() {
                return SalesPrice;
            }

            public void setSalesPrice(double SalesPrice) {
                this.SalesPrice = SalesPrice;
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

            public boolean isCheck() {
                return Check;
            }

            /**
             * Changing Check alters only this object; nothing here sends the selection to the
             * server.
             */
            public void setCheck(boolean Check) {
                this.Check = Check;
            }

            public boolean isWrite() {
                return Write;
            }

            /**
             * Write is false on every parsed row, because booleans default to false and the flag
             * does not come from the server, so rows start out of edit mode.
             */
            public void setWrite(boolean Write) {
                this.Write = Write;
            }
        }
    }
}
