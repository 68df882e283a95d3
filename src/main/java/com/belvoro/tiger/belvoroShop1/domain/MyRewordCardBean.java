/*
 * Holds the prize-card list in the result envelope. Each DataBean carries an id, a state that
 * decides where the prize goes, the prize text, and a scratched flag that the client keeps itself.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Prize card list response.
 */
public class MyRewordCardBean {

    private int ResultCode;
    private String Msg;
    /**
     * This is the same list that was stored, with no copy, and it is null until setData runs.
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
     * One prize card: Mes is the prize text; State 1 means the prize goes to the cart.
     */
    public static class DataBean {

        /**
         * The id is an int that defaults to 0 when the response omits it.
         */
        private int Id;
        /**
         * Any value other than 1 means the prize does not go to the cart. That includes the
         * default of 0.
         */
        private int State;
        private String Mes;
        /**
         * Already scratched; set by the client once it is.
         */
        private boolean Check;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getMes() {
            return Mes;
        }

        public void setMes(String Mes) {
            this.Mes = Mes;
        }

        /**
         * Check defaults to false, so a card that has just arrived reads as not scratched until
         * setCheck(true) is called.
         */
        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }
    }
}
