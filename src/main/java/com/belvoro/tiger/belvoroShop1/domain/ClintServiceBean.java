/*
 * Plain data holder for service topics grouped by type: status code, message, Total, and a list of
 * groups. Each group holds a TypeName and a list of ServiceName/ServiceId pairs, and every field
 * changes only through its setter.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Customer service topic list response: groups, each with its topics.
 */
public class ClintServiceBean {

    private int ResultCode;
    private String Msg;
    /**
     * This list is null until set, and each group's own List stays null in the same way until its
     * setter runs.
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
     * A group of service topics; TypeName is the group's title.
     */
    public static class DataBean {

        private String TypeName;
        /**
         * A field named List does not clash with the type java.util.List, because Java keeps
         * variable and type names apart, so List<ListBean> still resolves here.
         */
        private List<ListBean> List;

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * One topic; ServiceId selects its content page.
         */
        public static class ListBean {

            private String ServiceName;
            /**
             * ServiceId is an int that defaults to 0, so an unset id and an id of 0 look the same.
             */
            private int ServiceId;

            public String getServiceName() {
                return ServiceName;
            }

            public void setServiceName(String ServiceName) {
                this.ServiceName = ServiceName;
            }

            public int getServiceId() {
                return ServiceId;
            }

            public void setServiceId(int ServiceId) {
                this.ServiceId = ServiceId;
            }
        }
    }
}
