/*
 * Holds the parsed home banner reply: a result code, a message, an int Total and a list of
 * banners, each pairing an image path with a link.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Home banner response.
 */
public class LunBoBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data array, so check it before building banners.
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
     * One banner: image path and the link it opens.
     */
    public static class DataBean {

        private String Imgurl;
        /**
         * Link is plain text and is null when absent, so opening it needs a null check first.
         */
        private String Link;

        public String getImgurl() {
            return Imgurl;
        }

        public void setImgurl(String Imgurl) {
            this.Imgurl = Imgurl;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }
    }
}
