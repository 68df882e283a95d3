/*
 * Holds the wallet reply in the result envelope, with one DataBean rather than a list. The caller
 * reads the balance from getData() and walks getWater() for one page of transaction rows. None of
 * these types implements Serializable, so they are not meant to be passed as intent extras.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Wallet response: balance and one page of transactions.
 */
public class MyPocketBean {

    private int ResultCode;
    private String Msg;
    /**
     * Data is a single object and is null until set. getData().getBalance() throws if the response
     * left it out.
     */
    private DataBean Data;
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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * The wallet.
     */
    public static class DataBean {

        /**
         * The balance is a double, so show it rounded to two places to hide binary rounding.
         */
        private double Balance;
        /**
         * This is the same list that was stored, and it may be null when the page is empty or
         * missing.
         */
        private List<WaterBean> Water;

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public List<WaterBean> getWater() {
            return Water;
        }

        public void setWater(List<WaterBean> Water) {
            this.Water = Water;
        }

        /**
         * One transaction: Yongtu is its purpose, CurrentMoney the balance after it; State 1 is
         * income, otherwise spending.
         */
        public static class WaterBean {

            private String Yongtu;
            private String Time;
            /**
             * CurrentMoney is held apart from Money. Nothing here checks it against the previous
             * balance. For example, 70.0 with 20.0 spent should show 50.0, but that is read as
             * sent.
             */
            private double CurrentMoney;
            /**
             * The direction of a row comes from State. This class does not compare Money's sign
             * with State.
             */
            private double Money;
            /**
             * State defaults to 0 when absent, so a row with no State reads as spending, as 2 or
             * -1 would too.
             */
            private int State;

            public String getYongtu() {
                return Yongtu;
            }

            public void setYongtu(String Yongtu) {
                this.Yongtu = Yongtu;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public double getCurrentMoney() {
                return CurrentMoney;
            }

            public void setCurrentMoney(double CurrentMoney) {
                this.CurrentMoney = CurrentMoney;
            }

            public double getMoney() {
                return Money;
            }

            public void setMoney(double Money) {
                this.Money = Money;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }
        }
    }
}
