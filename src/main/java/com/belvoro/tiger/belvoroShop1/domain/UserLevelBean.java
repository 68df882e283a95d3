/*
 * Holds the user's level, head image and nickname in the result envelope. The caller reads all
 * three from one DataBean and does no other work here.
 */
package com.belvoro.tiger.belvoroShop1.domain;

/**
 * The user's level, head image and nickname, for the mine page.
 */
public class UserLevelBean {

    private int ResultCode;
    private String Msg;
    /**
     * Data is null until set, so check it before reading the level or name.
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
     * UserLavel is the level number.
     */
    public static class DataBean {

        /**
         * UserLavel defaults to 0 when absent, so a missing level reads as level 0.
         */
        private int UserLavel;
        /**
         * HeadImg is kept as text and is null when no image was sent.
         */
        private String HeadImg;
        /**
         * Nickname is null until set, so check it before showing it.
         */
        private String Nickname;

        public int getUserLavel() {
            return UserLavel;
        }

        public void setUserLavel(int UserLavel) {
            this.UserLavel = UserLavel;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }
    }
}
