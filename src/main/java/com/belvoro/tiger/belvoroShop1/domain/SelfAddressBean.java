/*
 * Holds the pickup points as two levels of lists in the result envelope. There is one DataBean per
 * city, and each holds a list of AddressBean points. To show them, walk the cities first and then
 * each city's points. No level is sorted or checked for duplicates here.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Pickup address list response, grouped by city.
 */
public class SelfAddressBean {

    private int ResultCode;
    private String Msg;
    /**
     * This is the city list as stored, not copied, and it is null until set.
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
     * A city with its pickup points.
     */
    public static class DataBean {

        /**
         * CityName is the heading for this group, and it is null when absent.
         */
        private String CityName;
        /**
         * This is a list of points, while each AddressBean also has a String field named Address.
         * getAddress() means different things at the two levels.
         */
        private List<AddressBean> Address;

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        /**
         * This returns the same list object, and it may be null for a city with no points sent.
         */
        public List<AddressBean> getAddress() {
            return Address;
        }

        public void setAddress(List<AddressBean> Address) {
            this.Address = Address;
        }

        /**
         * One pickup point.
         */
        public static class AddressBean {

            /**
             * The point's street address as text.
             */
            private String Address;
            /**
             * Tel is kept as text, so leading zeros and separators stay as sent.
             */
            private String Tel;
            /**
             * Tradename is the point's name as text, null when absent.
             */
            private String Tradename;

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public String getTradename() {
                return Tradename;
            }

            public void setTradename(String Tradename) {
                this.Tradename = Tradename;
            }
        }
    }
}
