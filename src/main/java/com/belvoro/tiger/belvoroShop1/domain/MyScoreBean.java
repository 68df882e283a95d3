/*
 * Holds the points reply in the result envelope. One DataBean carries the current point total and
 * a page of records as PageListBean entries. The caller reads getScore() for the total and walks
 * getPageList() for the rows, which hold only text.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Points response: current points and one page of records.
 */
public class MyScoreBean {

    private int ResultCode;
    private String Msg;
    /**
     * Data is a single object and is null until set, so check it before calling getScore.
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
     * The points account.
     */
    public static class DataBean {

        /**
         * The account total is an int, while each record's Score is text. To add up records, parse
         * them first; Integer.parseInt("+10") gives 10.
         */
        private int Score;
        /**
         * This list is returned as stored, with no copy, and it may be null when the response has
         * no records.
         */
        private List<PageListBean> PageList;

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public List<PageListBean> getPageList() {
            return PageList;
        }

        public void setPageList(List<PageListBean> PageList) {
            this.PageList = PageList;
        }

        /**
         * One points record.
         */
        public static class PageListBean {

            /**
             * Type is kept as free text and is not mapped to any constant here.
             */
            private String Type;
            /**
             * CreateTime is kept as the response's text and is never parsed, so sorting it
             * compares characters, not times.
             */
            private String CreateTime;
            /**
             * Text, shown as is (e.g. "+10").
             */
            private String Score;

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getScore() {
                return Score;
            }

            public void setScore(String Score) {
                this.Score = Score;
            }
        }
    }
}
