/*
 * Holds the sign-in page reply in the result envelope. One DataBean carries a list of day entries,
 * a list of rewards keyed by sign-in count, a period text, and today's state. The caller reads the
 * day states to mark the calendar and compares the signed count with each reward's Day.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Sign-in page response: the days signed, the rewards by count and the period.
 */
public class SignInBean {

    private int ResultCode;
    private String Msg;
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
     * State 0 means already signed today.
     */
    public static class DataBean {

        /**
         * Each entry holds only a State and no date, so a day is known only by its index in this
         * list. The list may also be null.
         */
        private List<SignListBean> SignList;
        /**
         * The rewards list is returned as stored, not copied. Nothing here sorts it by Day.
         */
        private List<SetlistBean> Setlist;
        /**
         * Awarddate is kept as text and is never parsed.
         */
        private String Awarddate;
        /**
         * State defaults to 0 when absent, which under the rule above reads as already signed
         * today.
         */
        private int State;

        public List<SignListBean> getSignList() {
            return SignList;
        }

        public void setSignList(List<SignListBean> SignList) {
            this.SignList = SignList;
        }

        public List<SetlistBean> getSetlist() {
            return Setlist;
        }

        public void setSetlist(List<SetlistBean> Setlist) {
            this.Setlist = Setlist;
        }

        public String getAwarddate() {
            return Awarddate;
        }

        public void setAwarddate(String Awarddate) {
            this.Awarddate = Awarddate;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        /**
         * A reward for reaching Day sign-ins.
         */
        public static class SetlistBean {

            private String Award;
            /**
             * Compare Day with the number of days signed. For example, Day 7 is reached once 7
             * entries in SignList are signed.
             */
            private int Day;

            public String getAward() {
                return Award;
            }

            public void setAward(String Award) {
                this.Award = Award;
            }

            public int getDay() {
                return Day;
            }

            public void setDay(int Day) {
                this.Day = Day;
            }
        }

        /**
         * One day; State 0 is not signed.
         */
        public static class SignListBean {

            /**
             * State defaults to 0, so a day whose State was not sent counts as not signed.
             */
            private int State;

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }
        }
    }
}
