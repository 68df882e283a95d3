/*
 * Holds the parsed reply to an order confirmation request, filled through its setters by a JSON
 * mapper such as fastjson, whose annotation it uses. The outer object carries the result code, the
 * message and an int Total. DataBean groups the money figures with four lists, each of its own
 * nested bean type: the ordered items, delivery slots, the user's addresses and usable coupons.
 * Only the coupon type implements Serializable, so it is the only one of these types that can go
 * into an intent as a Serializable extra.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Order confirmation response: the ordered items, prices, the user's addresses, delivery
 * time slots and usable coupons.
 */
public class ConfirmOrderBean {

    private int ResultCode;
    private String Msg;
    /**
     * Null when the reply has no Data object, which leaves every figure and list below out of
     * reach, so check it before reading prices or lists.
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
     * Confirmation data. Price is the goods total, Fare the delivery fee, Score the usable points
     * and Money their value, Balance the user's balance.
     */
    public static class DataBean {

        /**
         * Stays null when the key is absent and is empty only when the reply sends an empty array,
         * so test for both before iterating.
         */
        private List<OrderBean> Order;
        /**
         * Each slot is wrapped in a DeliveryTimeBean whose only field is the label, so read
         * getDeliveryTime_() on each entry; the list is not a plain list of Strings.
         */
        private List<DeliveryTimeBean> DeliveryTime;
        /**
         * The money figures are doubles, so sums carry binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004, not 0.3.
         */
        private double Fare;
        private double Price;
        private double Money;
        private double Balance;
        /**
         * Whole points as an int; it is 0 both when the user has none and when the key is absent,
         * and the two cannot be told apart here.
         */
        private int Score;
        /**
         * Because the first entry is the default, a null or empty list leaves no default, and
         * get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<UserAddressBean> UserAddress;
        private List<CouponmodelBean> Couponmodel;

        public List<OrderBean> getOrder() {
            return Order;
        }

        public void setOrder(List<OrderBean> Order) {
            this.Order = Order;
        }

        public List<DeliveryTimeBean> getDeliveryTime() {
            return DeliveryTime;
        }

        public void setDeliveryTime(List<DeliveryTimeBean> DeliveryTime) {
            this.DeliveryTime = DeliveryTime;
        }

        public double getFare() {
            return Fare;
        }

        public void setFare(double Fare) {
            this.Fare = Fare;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public List<UserAddressBean> getUserAddress() {
            return UserAddress;
        }

        public void setUserAddress(List<UserAddressBean> UserAddress) {
            this.UserAddress = UserAddress;
        }

        public List<CouponmodelBean> getCouponmodel() {
            return Couponmodel;
        }

        public void setCouponmodel(List<CouponmodelBean> Couponmodel) {
            this.Couponmodel = Couponmodel;
        }

        /**
         * One ordered item, in the order of the request's products.
         */
        public static class OrderBean {

            /**
             * Prices here are doubles and the quantity is an int, unlike the all-text fields of
             * ConfirmOrderParamBean's request items.
             */
            private double ProductPrice;
            private double PresentPrice;
            private String ProductName;
            private String ProductPic;
            private int ProductNum;

            public double getProductPrice() {
                return ProductPrice;
            }

            public void setProductPrice(double ProductPrice) {
                this.ProductPrice = ProductPrice;
            }

            public double getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(double PresentPrice) {
                this.PresentPrice = PresentPrice;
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

            public int getProductNum() {
                return ProductNum;
            }

            public void setProductNum(int ProductNum) {
                this.ProductNum = ProductNum;
            }
        }

        /**
         * One delivery time slot label.
         */
        public static class DeliveryTimeBean {

            /**
             * The key ends in an underscore; the explicit name keeps fastjson on that exact key.
             */
            private String DeliveryTime_;

            /**
             * The annotation on the getter sets the key fastjson writes when serializing, and the
             * one on the setter sets the key it reads when parsing, so keeping both the same lets
             * a written bean be read back.
             */
            @JSONField(name = "DeliveryTime_")
            public String getDeliveryTime_() {
                return DeliveryTime_;
            }

            @JSONField(name = "DeliveryTime_")
            public void setDeliveryTime_(String DeliveryTime_) {
                this.DeliveryTime_ = DeliveryTime_;
            }
        }

        /**
         * One of the user's addresses; the first is the default.
         */
        public static class UserAddressBean {

            /**
             * Every part is text and may be null when absent; if the parts are joined with +, a
             * missing one shows up as the text null, because Java concatenation renders a null
             * String that way.
             */
            private String Username;
            private String Telphone;
            private String Province;
            private String City;
            private String Town;
            private String AddressDetail;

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

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getTown() {
                return Town;
            }

            public void setTown(String Town) {
                this.Town = Town;
            }

            public String getAddressDetail() {
                return AddressDetail;
            }

            public void setAddressDetail(String AddressDetail) {
                this.AddressDetail = AddressDetail;
            }
        }

        /**
         * A usable coupon: Cost off an order of at least Restrictions. The list is passed to the
         * coupon screen as an intent extra, hence Serializable.
         */
        public static class CouponmodelBean implements Serializable {

            /**
             * Every field here is a primitive or a String, and both are serializable, which is
             * what lets the Serializable marker work; a field of a non-serializable type would
             * make writing the bean throw NotSerializableException.
             */
            private double Restrictions;
            /**
             * Worked case: with Restrictions 50 and Cost 10, an order of 60 qualifies and comes to
             * 50, while an order of 40 does not qualify.
             */
            private double Cost;
            private String Name;
            private String Usertype;
            /**
             * EndTime is plain text, not a parsed date, so comparing or sorting coupons by it
             * needs explicit parsing.
             */
            private String EndTime;
            /**
             * The coupon's int id; it is 0 when the key is absent, the same as the int default.
             */
            private int CouponId;

            public double getRestrictions() {
                return Restrictions;
            }

            public void setRestrictions(double Restrictions) {
                this.Restrictions = Restrictions;
            }

            public double getCost() {
                return Cost;
            }

            public void setCost(double Cost) {
                this.Cost = Cost;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getUsertype() {
                return Usertype;
            }

            public void setUsertype(String Usertype) {
                this.Usertype = Usertype;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public int getCouponId() {
                return CouponId;
            }

            public void setCouponId(int CouponId) {
                this.CouponId = CouponId;
            }
        }
    }
}
