/*
 * Holds a login response: a result code, message and total wrap one DataBean with the user's ID,
 * profile text, point and money counts, and level fields. Both classes are plain field holders
 * with getter and setter pairs and no checks, so any value, including negatives, is kept as given.
 * Neither implements Serializable, so this bean cannot go through Java serialization as
 * AddressListBean can.
 */
package com.belvoro.tiger.belvoroShop1.domain;

public class LoginBean {

    /**
     * ResultCode : 1
     * Msg : 成功
     * Data : {"UserId":28,"Nickname":null,"HeadImg":null,"Score":0,"Balance":216,"ShopMoney":18370,"CjScore":0,"Leval":0,"NextLeval":0,"UpLeval":0,"TopLeval":0,"Discount":0,"levalName":null,"LevalImg":null}
     * Total : 0
     */

    private int ResultCode;
    private String Msg;
    /**
     * Null until setData runs; check getData for null before reading any user field.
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
     * Static, so it can be created without a LoginBean. It shares field names such as Leval,
     * levalName, Discount and LevalImg with PersonMessageBean.DataBean, but the two are unrelated
     * types.
     */
    public static class DataBean {
        /**
         * UserId : 28
         * Nickname : null
         * HeadImg : null
         * Score : 0
         * Balance : 216
         * ShopMoney : 18370
         * CjScore : 0
         * Leval : 0
         * NextLeval : 0
         * UpLeval : 0
         * TopLeval : 0
         * Discount : 0
         * levalName : null
         * LevalImg : null
         */

        private int UserId;
        /**
         * Nickname and HeadImg may be null, as the sample shows; read them with a null check.
         */
        private String Nickname;
        private String HeadImg;
        /**
         * Telphone is absent from the sample above; when nothing sets it, it stays null.
         */
        private String Telphone;
        private int Score;
        /**
         * Balance and ShopMoney are ints, unlike the double prices in GoodDetailBean, so no
         * fractional amount can be kept here.
         */
        private int Balance;
        private int ShopMoney;
        private int CjScore;
        private int Leval;
        /**
         * The four level counters are independent ints; nothing here keeps them ordered or
         * consistent with each other.
         */
        private int NextLeval;
        private int UpLeval;
        private int TopLeval;
        /**
         * Discount is a plain int; this class applies it to nothing.
         */
        private int Discount;
        /**
         * levalName starts lowercase unlike its neighbours, yet its accessors are still
         * getLevalName and setLevalName.
         */
        private String levalName;
        /**
         * Image path kept as given, null when unset.
         */
        private String LevalImg;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getTelphone() {
            return Telphone;
        }

        public void setTelphone(String Telphone) {
            this.Telphone = Telphone;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public int getBalance() {
            return Balance;
        }

        public void setBalance(int Balance) {
            this.Balance = Balance;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public int getShopMoney() {
            return ShopMoney;
        }

        public void setShopMoney(int ShopMoney) {
            this.ShopMoney = ShopMoney;
        }

        public int getCjScore() {
            return CjScore;
        }

        public void setCjScore(int CjScore) {
            this.CjScore = CjScore;
        }

        public int getLeval() {
            return Leval;
        }

        public void setLeval(int Leval) {
            this.Leval = Leval;
        }

        public String getLevalName() {
            return levalName;
        }

        public void setLevalName(String levalName) {
            this.levalName = levalName;
        }

        public int getNextLeval() {
            return NextLeval;
        }

        public void setNextLeval(int NextLeval) {
            this.NextLeval = NextLeval;
        }

        public int getUpLeval() {
            return UpLeval;
        }

        public void setUpLeval(int UpLeval) {
            this.UpLeval = UpLeval;
        }

        public int getTopLeval() {
            return TopLeval;
        }

        public void setTopLeval(int TopLeval) {
            this.TopLeval = TopLeval;
        }

        public String getLevalImg() {
            return LevalImg;
        }

        public void setLevalImg(String LevalImg) {
            this.LevalImg = LevalImg;
        }

        public int getDiscount() {
            return Discount;
        }

        public void setDiscount(int Discount) {
            this.Discount = Discount;
        }
    }
}
