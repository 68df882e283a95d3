/*
 * Holds an address-list response: a result code, a message and a list of address entries, each
 * kept in a nested DataBean with plain getter and setter pairs. Both the outer class and DataBean
 * implement Serializable, so a whole response with its list can go through Java serialization. The
 * class of the list's elements must also be serializable for that to succeed.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable{


    /**
     * ResultCode : 1
     * Msg : 数据读取成功
     */

    private int ResultCode;
    private String Msg;
    /**
     * Null until setData runs; getData hands back this same list reference, so changes a caller
     * makes to that list show up in this bean.
     */
    private List<DataBean> Data;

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

    /**
     * Static, so it can be created without an outer AddressListBean. It must stay Serializable, or
     * serializing the outer bean with a non-empty list fails with NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * AddressId : 4
         * UserId : 26
         * CreateTime : 2017-07-18 11:43:04
         * IsDefault : 0
         */

        private int AddressId;
        private int UserId;
        private String Username;
        private String Telphone;
        private String Province;
        private String City;
        private String Code;
        private String Town;
        private String AddressDetail;
        /**
         * Stored as text as received; nothing here parses or checks its format.
         */
        private String CreateTime;
        /**
         * Kept as a plain int rather than a boolean, so callers compare the number; it reads 0
         * when never set.
         */
        private int IsDefault;

        public int getAddressId() {
            return AddressId;
        }

        public void setAddressId(int AddressId) {
            this.AddressId = AddressId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setAddressDetail(String AddressDetail) {
            this.AddressDetail = AddressDetail;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getTelphone() {
            return Telphone;
        }

        public void setTelphone(String Telphone) {
            this.Telphone = Telphone;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getTown() {
            return Town;
        }

        public void setTown(String Town) {
            this.Town = Town;
        }
    }
}
