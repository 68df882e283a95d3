/*
 * Holds the parsed order detail reply: a result code, a message and an int Total around one order
 * object. The order carries its status, contact and address text, times and id as Strings, the
 * delivery type as an int and the money figures as doubles. It also holds a list of ordered items,
 * each with a return id and a return state.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Order detail response.
 */
public class MyOrderDetailBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data object; every order field is reached through it.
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
     * The order. DeliveryType 1 is pickup, 2 delivery; Send is the delivery fee, Kou the points
     * deduction.
     */
    public static class DataBean {

        /**
         * Orderstatus is text, not a numeric code, so it is compared as a String.
         */
        private String Orderstatus;
        private String Remark;
        /**
         * Address, Username and Telphone are single text values; unlike ConfirmOrderBean's address
         * entries, the address is not split into province, city and town here.
         */
        private String Address;
        private String Username;
        private String Telphone;
        /**
         * DeliveryTime and SendOutTime are both plain text; nothing here parses them into dates or
         * orders them.
         */
        private String DeliveryTime;
        private String SendOutTime;
        /**
         * MainOrderId is text, the same type and name as the id in CommitOrderBean's reply.
         */
        private String MainOrderId;
        private String OrderDate;
        /**
         * An absent key leaves 0, which is neither 1 nor 2, so it matches neither branch of an
         * exact test for pickup or delivery.
         */
        private int DeliveryType;
        /**
         * Every money figure is an independent double; nothing here checks that Actualpaymoney
         * agrees with Total, Send, Coupon or Kou.
         */
        private double Send;
        /**
         * This Total is a double inside the order, separate from the outer response's int Total
         * even though the two share a name.
         */
        private double Total;
        private double Coupon;
        private double Kou;
        private double Actualpaymoney;
        /**
         * Null when the reply carries no items array; check it before iterating.
         */
        private List<OrderBean> Order;

        public String getOrderstatus() {
            return Orderstatus;
        }

        public void setOrderstatus(String Orderstatus) {
            this.Orderstatus = Orderstatus;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public String getTelphone() {
            return Telphone;
        }

        public void setTelphone(String Telphone) {
            this.Telphone = Telphone;
        }

        public String getDeliveryTime() {
            return DeliveryTime;
        }

        public void setDeliveryTime(String DeliveryTime) {
            this.DeliveryTime = DeliveryTime;
        }

        public String getSendOutTime() {
            return SendOutTime;
        }

        public void setSendOutTime(String SendOutTime) {
            this.SendOutTime = SendOutTime;
        }

        public String getMainOrderId() {
            return MainOrderId;
        }

        public void setMainOrderId(String MainOrderId) {
            this.MainOrderId = MainOrderId;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }

        public int getDeliveryType() {
            return DeliveryType;
        }

        public void setDeliveryType(int DeliveryType) {
            this.DeliveryType = DeliveryType;
        }

        public double getSend() {
            return Send;
        }

        public void setSend(double Send) {
            this.Send = Send;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public double getCoupon() {
            return Coupon;
        }

        public void setCoupon(double Coupon) {
            this.Coupon = Coupon;
        }

        public double getKou() {
            return Kou;
        }

        public void setKou(double Kou) {
            this.Kou = Kou;
        }

        public double getActualpaymoney() {
            return Actualpaymoney;
        }

        public void setActualpaymoney(double Actualpaymoney) {
            this.Actualpaymoney = Actualpaymoney;
        }

        public List<OrderBean> getOrder() {
            return Order;
        }

        public void setOrder(List<OrderBean> Order) {
            this.Order = Order;
        }

        /**
         * One ordered item; Subid identifies it for a return, ProductState is its return state.
         */
        public static class OrderBean {

            private String ProductState;
            private String ProductName;
            private String ProductPic;
            private double ProductPrice;
            private int IsAward;
            /**
             * Subid is an int and stays 0 when the key is absent, so a 0 here can mean the item's
             * return id is missing.
             */
            private int Subid;
            /**
             * ProductNum is an int and ProductPrice a double, so multiplying them uses double
             * arithmetic: 2 times 12.5 gives 25.0.
             */
            private int ProductNum;

            public String getProductState() {
                return ProductState;
            }

            public void setProductState(String ProductState) {
                this.ProductState = ProductState;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getProductPic() {
                return ProductPic;
            }

            public void setProductPic(String ProductPic) {
                this.ProductPic = ProductPic;
            }

            public double getProductPrice() {
                return ProductPrice;
            }

            public void setProductPrice(double ProductPrice) {
                this.ProductPrice = ProductPrice;
            }

            public int getIsAward() {
                return IsAward;
            }

            public void setIsAward(int IsAward) {
                this.IsAward = IsAward;
            }

            public int getSubid() {
                return Subid;
            }

            public void setSubid(int Subid) {
                this.Subid = Subid;
            }

            public int getProductNum() {
                return ProductNum;
            }

            public void setProductNum(int ProductNum) {
                this.ProductNum = ProductNum;
            }
        }
    }
}
