/*
 * Holds the server's answer for one customer-service topic: a result code, a message, a total, and
 * a Data object with the topic's name and content text. It has getters and setters only.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Customer service topic content response.
 */
public class serviceDetailBean {

    private int ResultCode;
    private String Msg;
    /**
     * A single topic, not a list, and null until setData is called.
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
     * A topic's title and text.
     */
    public static class DataBean {

        private String ServiceName;
        private String ServiceContent;

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public String getServiceContent() {
            return ServiceContent;
        }

        public void setServiceContent(String ServiceContent) {
            this.ServiceContent = ServiceContent;
        }
    }
}
