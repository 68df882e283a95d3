/*
 * Holds the parsed member level reply: a result code, a message and an int Total around one object
 * that holds the level, three experience figures and a page of experience records. The figures are
 * doubles, while the record amounts are ints.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Member level response with one page of experience records.
 */
public class MemberCenterBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data object, which hides the level and the records alike.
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
     * Leval is the 1-based level; TopLeval the experience shown, UpLeval the experience within
     * the level and NextLeval the experience still needed.
     */
    public static class DataBean {

        /**
         * Since levels start at 1, the int default 0 left when the key is absent is never a real
         * level and marks missing data.
         */
        private int Leval;
        /**
         * These figures stay 0.0 when absent; if one is used as a divisor, 0.0 gives Infinity or
         * NaN, because double division by zero does not throw.
         */
        private double UpLeval;
        private double NextLeval;
        private double TopLeval;
        /**
         * Null when the reply sends no records array, so check it before iterating.
         */
        private List<RecordListBean> RecordList;

        public int getLeval() {
            return Leval;
        }

        public void setLeval(int Leval) {
            this.Leval = Leval;
        }

        public double getUpLeval() {
            return UpLeval;
        }

        public void setUpLeval(double UpLeval) {
            this.UpLeval = UpLeval;
        }

        public double getNextLeval() {
            return NextLeval;
        }

        public void setNextLeval(double NextLeval) {
            this.NextLeval = NextLeval;
        }

        public double getTopLeval() {
            return TopLeval;
        }

        public void setTopLeval(double TopLeval) {
            this.TopLeval = TopLeval;
        }

        public List<RecordListBean> getRecordList() {
            return RecordList;
        }

        public void setRecordList(List<RecordListBean> RecordList) {
            this.RecordList = RecordList;
        }

        /**
         * One experience change (may be negative).
         */
        public static class RecordListBean {

            /**
             * Signed, so a loss appears as, for example, -20 and a gain as 20; summing the page
             * gives the net change over those records only.
             */
            private int Levalscore;
            private String Createtime;
            private String Remark;

            public int getLevalscore() {
                return Levalscore;
            }

            public void setLevalscore(int Levalscore) {
                this.Levalscore = Levalscore;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public void setCreatetime(String Createtime) {
                this.Createtime = Createtime;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
        }
    }
}
