/*
 * Plain data holder for a list of regions: status code, message, Total, and a list whose entries
 * carry nothing but CityName.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Province, city or town list response; Data lists the region names.
 */
public class AreaBean {

    private int ResultCode;
    private String Msg;
    /**
     * This list stays null until setData is called, so an empty region list and a missing one are
     * not the same.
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
     * One region; only its name is used.
     */
    public static class DataBean {

        /**
         * The same field holds province, city or town names, and the bean does not record which
         * level an entry belongs to.
         */
        private String CityName;

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }
    }
}
