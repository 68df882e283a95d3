/*
 * Plain data holder for a page of product comments: a status code and message, the list of
 * comments and a Total count, with one nested DataBean per comment. Fields change only through the
 * setters, so a field that is never set keeps Java's default: 0 for ints, and null for strings and
 * the list.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Product comment list response (one page); each entry is one user's comment.
 */
public class AllGoodsCommentBean {

    private int ResultCode;
    private String Msg;
    /**
     * This list is null, not empty, when it was never set, so guard before iterating or calling
     * size.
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

    /**
     * Total is a separate number from the size of Data, and nothing here keeps the two equal.
     */
    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * One comment. Grades and PsGrades are star counts 0-5; CommentPic holds the comment's
     * picture paths, comma-separated, or is empty.
     */
    public static class DataBean {

        private String HeadImg;
        private String Nickname;
        private String CreateTime;
        private String ComContent;
        /**
         * Splitting on commas gives the paths, so "a.jpg,b.jpg" yields 2. An empty string yields
         * one empty entry, so test for empty before splitting.
         */
        private String CommentPic;
        /**
         * Both ratings are plain ints with no range check here, and a missing value reads as 0
         * stars.
         */
        private int Grades;
        private int PsGrades;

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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getComContent() {
            return ComContent;
        }

        public void setComContent(String ComContent) {
            this.ComContent = ComContent;
        }

        public String getCommentPic() {
            return CommentPic;
        }

        public void setCommentPic(String CommentPic) {
            this.CommentPic = CommentPic;
        }

        public int getGrades() {
            return Grades;
        }

        public void setGrades(int Grades) {
            this.Grades = Grades;
        }

        public int getPsGrades() {
            return PsGrades;
        }

        public void setPsGrades(int PsGrades) {
            this.PsGrades = PsGrades;
        }
    }
}
