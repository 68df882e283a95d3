/*
 * Holds one page of system messages in the result envelope. Each DataBean is a message with a
 * title, content and time, all kept as text. Only DataBean implements Serializable, so a single
 * message can be handed on but the envelope cannot.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.io.Serializable;
import java.util.List;

/**
 * System message list response (one page).
 */
public class SystemMessageBean {

    private int ResultCode;
    private String Msg;
    /**
     * This list is returned as stored, not copied, and it is null until set.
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
     * One message; passed to the detail screen as an intent extra, hence Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * The three fields are Strings that are null until set. They can all be serialized, as the
         * message requires.
         */
        private String Title;
        private String Content;
        /**
         * Createtime is kept as the response's text and is never parsed into a date.
         */
        private String Createtime;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }
    }
}
