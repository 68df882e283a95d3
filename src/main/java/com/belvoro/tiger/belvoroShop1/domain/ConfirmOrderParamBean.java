package com.belvoro.tiger.belvoroShop1.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-built order detail sent as JSON ("Detail") when submitting an order. Data is ready
 * to add to after new.
 */
public class ConfirmOrderParamBean {

    /**
     * Data starts as an empty list rather than null, so items can be added right after
     * construction. setData can still replace it with null, and adding would then fail.
     */
    private List<DataBean> Data = new ArrayList<>();

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One product with its quantity and unit price, all as text.
     */
    public static class DataBean {

        /**
         * These values are strings, so they are sent exactly as built. For example, Num "2" and
         * Price "9.90" keep that text, including the trailing zero.
         */
        private String ProductID;
        private String Num;
        private String Price;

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

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
