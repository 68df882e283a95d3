package com.belvoro.tiger.belvoroShop1.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Client-built list of products with quantities (cart request "Infos", confirm-order
 * "Product"). Passed between screens as an intent extra, so it and DataBean are Serializable. Data is
 * ready to add to after new.
 */
public class CartParamBean implements Serializable {

    /**
     * Created here so that add() works at once. setData(null) would undo that.
     */
    private List<DataBean> Data = new ArrayList<>();

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One product id with its quantity (a signed delta when changing the cart); fastjson writes
     * them as "productID" and "num".
     */
    public static class DataBean implements Serializable {

        private String ProductID;
        /**
         * Kept as text, e.g. "-1" to take one off the cart.
         */
        private String Num;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }
    }
}
