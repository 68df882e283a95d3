/*
 * Holds a personal-profile response: result code, message and total wrap one DataBean of profile
 * text and level fields. The classes only store and return values through getter and setter pairs,
 * without checks or conversion. No class here implements Serializable. The level fields repeat
 * those in LoginBean.DataBean under the same names and types, but because the classes are
 * unrelated, values must be copied across field by field.
 */
package com.belvoro.tiger.belvoroShop1.domain;

public class PersonMessageBean {

    /**
     * ResultCode : 1
     * Msg : 数据读取成功
     * Data : {"Sex":"女","Profession":"程序员","IdentityCard":"xxxxx","HeadImg":"/Upload/20170725/5976eaf52b611.png","Leval":1,"NextLeval":1,"UpLeval":0,"TopLeval":0,"LevalImg":"/Upload/20170706/595dbbdef2ee0.png","Discount":10,"levalName":"注册会员"}
     */

    private int ResultCode;
    private String Msg;
    /**
     * Null until setData runs; check it before reading profile fields.
     */
    private DataBean Data;
    /**
     * Total has no entry in the sample above, so it stays 0 unless something sets it.
     */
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
     * Static nested class, so it can be built without an outer instance. Unlike
     * LoginBean.DataBean, it carries no UserId, Score or Balance.
     */
    public static class DataBean {
        /**
         * Sex : 女
         * Profession : 程序员
         * IdentityCard : xxxxx
         * HeadImg : /Upload/20170725/5976eaf52b611.png
         * Leval : 1
         * NextLeval : 1
         * UpLeval : 0
         * TopLeval : 0
         * LevalImg : /Upload/20170706/595dbbdef2ee0.png
         * Discount : 10
         * levalName : 注册会员
         */

        private String Nickname;
        /**
         * Sex is free text, not an enum, so any string is accepted.
         */
        private String Sex;
        /**
         * Telphone and Nickname are missing from the sample keys, so they stay null when never
         * set.
         */
        private String Telphone;
        private String Profession;
        /**
         * IdentityCard is stored as a plain string with no format check.
         */
        private String IdentityCard;
        /**
         * HeadImg holds the path as given; this class adds no host to it.
         */
        private String HeadImg;
        private int Leval;
        private int NextLeval;
        private int UpLeval;
        private int TopLeval;
        private String LevalImg;
        /**
         * Discount is kept as a raw int; this class applies it to no price.
         */
        private int Discount;
        /**
         * The lowercase name is kept as is; its accessors are getLevalName and setLevalName.
         */
        private String levalName;

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getTelphone() {
            return Telphone;
        }

        public void setTelphone(String Telphone) {
            this.Telphone = Telphone;
        }

        public String getProfession() {
            return Profession;
        }

        public void setProfession(String Profession) {
            this.Profession = Profession;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public void setIdentityCard(String IdentityCard) {
            this.IdentityCard = IdentityCard;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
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
