/*
 * Holds one product-detail response: a result code, message and total wrap a DataBean, which in
 * turn nests one CommBean comment and a list of ProListBean entries. Every class is a plain holder
 * of private fields with matching getter and setter pairs and no logic, so values are read back
 * exactly as set. None of these classes implements Serializable, unlike AddressListBean, so Java
 * serialization of a GoodDetailBean throws NotSerializableException. All three nested classes are
 * static, so each can be built on its own without an enclosing instance.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

public class GoodDetailBean {

    /**
     * ResultCode : 1
     * Msg : 数据读取成功
     * Data : {"Id":23,"ProductName":"寿司","SalesPrice":0,"Price":158.2,"ZkPrice":0,"DateTime":"2017-07-20 17:46:53","SalesMsgPic":"/Upload/20170719/59703ef301cd7.png","Picture":null,"MainPic":"/Upload/20170719/596df48af3b2b.png","WebLinkss":"","WEbLinkcc":"","CommentNum":4,"CommentGrade":4,"PSGrade":4,"SalesCount":0,"SendMoney":100,"comm":{"HeadImg":null,"Nickname":null,"Grades":0,"PsGrades":0,"ComContent":"不错","CreateTime":"2017-07-25 14:36:54"},"ProList":[{"Id":23,"ProductName":"寿司","MainPic":"/Upload/20170719/596df48af3b2b.png","Price":158.2}]}
     * Total : 0
     */

    private int ResultCode;
    private String Msg;
    /**
     * Null until setData runs; a caller reading nested fields through getData must handle that
     * case first.
     */
    private DataBean Data;
    /**
     * Stays 0 unless set; nothing in this class relates it to the size of the nested lists.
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
     * Mixes int and double fields. Prices, CommentGrade and SendMoney are doubles, while
     * CommentNum, PSGrade and SalesCount are ints, so a fractional value only fits the double
     * fields.
     */
    public static class DataBean {
        /**
         * Id : 23
         * ProductName : 寿司
         * SalesPrice : 0.0
         * Price : 158.2
         * ZkPrice : 0.0
         * DateTime : 2017-07-20 17:46:53
         * SalesMsgPic : /Upload/20170719/59703ef301cd7.png
         * Picture : null
         * MainPic : /Upload/20170719/596df48af3b2b.png
         * WebLinkss :
         * WEbLinkcc :
         * CommentNum : 4
         * CommentGrade : 4.0
         * PSGrade : 4
         * SalesCount : 0
         * SendMoney : 100.0
         * comm : {"HeadImg":null,"Nickname":null,"Grades":0,"PsGrades":0,"ComContent":"不错","CreateTime":"2017-07-25 14:36:54"}
         * ProList : [{"Id":23,"ProductName":"寿司","MainPic":"/Upload/20170719/596df48af3b2b.png","Price":158.2}]
         */

        private int Id;
        private String ProductName;
        /**
         * SalesPrice and ZkPrice sit beside Price as separate doubles; this class neither derives
         * one from another nor picks which one to show.
         */
        private double SalesPrice;
        /**
         * As a double, a price such as 158.2 is held as the nearest binary fraction, so sums of
         * several prices can show tiny rounding tails unless they are formatted.
         */
        private double Price;
        private double ZkPrice;
        /**
         * Kept as a string exactly as given; no parsing to a date type happens here.
         */
        private String DateTime;
        private String SalesMsgPic;
        /**
         * Picture may be null, as in the sample, so callers must not assume a value here.
         */
        private String Picture;
        /**
         * Picture paths such as MainPic and SalesMsgPic are stored unchanged; this class adds no
         * host or base path to them.
         */
        private String MainPic;
        private String WebLinkss;
        private String WEbLinkcc;
        private int CommentNum;
        /**
         * CommentGrade is a double while the similar PSGrade below is an int, so a grade of 4.5
         * fits here but not there.
         */
        private double CommentGrade;
        private int PSGrade;
        private int SalesCount;
        /**
         * SendMoney is a double like the prices, so the sample amount 100 is stored as 100.0.
         */
        private double SendMoney;
        /**
         * A single comment object, not a list; it stays null when unset, so check it before
         * reading its fields.
         */
        private CommBean comm;
        /**
         * List of other products, each with only Id, ProductName, MainPic and Price. getProList
         * returns this same reference, and it is null until set.
         */
        private List<ProListBean> ProList;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public double getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(double SalesPrice) {
            this.SalesPrice = SalesPrice;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getZkPrice() {
            return ZkPrice;
        }

        public void setZkPrice(double ZkPrice) {
            this.ZkPrice = ZkPrice;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public String getSalesMsgPic() {
            return SalesMsgPic;
        }

        public void setSalesMsgPic(String SalesMsgPic) {
            this.SalesMsgPic = SalesMsgPic;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getMainPic() {
            return MainPic;
        }

        public void setMainPic(String MainPic) {
            this.MainPic = MainPic;
        }

        public String getWebLinkss() {
            return WebLinkss;
        }

        public void setWebLinkss(String WebLinkss) {
            this.WebLinkss = WebLinkss;
        }

        public String getWEbLinkcc() {
            return WEbLinkcc;
        }

        public void setWEbLinkcc(String WEbLinkcc) {
            this.WEbLinkcc = WEbLinkcc;
        }

        public int getCommentNum() {
            return CommentNum;
        }

        public void setCommentNum(int CommentNum) {
            this.CommentNum = CommentNum;
        }

        public double getCommentGrade() {
            return CommentGrade;
        }

        public void setCommentGrade(double CommentGrade) {
            this.CommentGrade = CommentGrade;
        }

        public int getPSGrade() {
            return PSGrade;
        }

        public void setPSGrade(int PSGrade) {
            this.PSGrade = PSGrade;
        }

        public int getSalesCount() {
            return SalesCount;
        }

        public void setSalesCount(int SalesCount) {
            this.SalesCount = SalesCount;
        }

        public double getSendMoney() {
            return SendMoney;
        }

        public void setSendMoney(double SendMoney) {
            this.SendMoney = SendMoney;
        }

        public CommBean getComm() {
            return comm;
        }

        public void setComm(CommBean comm) {
            this.comm = comm;
        }

        public List<ProListBean> getProList() {
            return ProList;
        }

        public void setProList(List<ProListBean> ProList) {
            this.ProList = ProList;
        }

        /**
         * One comment record. Grades and PsGrades are ints defaulting to 0, so an unset grade
         * cannot be told apart from a real grade of 0.
         */
        public static class CommBean {
            /**
             * HeadImg : null
             * Nickname : null
             * Grades : 0
             * PsGrades : 0
             * ComContent : 不错
             * CreateTime : 2017-07-25 14:36:54
             */

            private String HeadImg;
            private String Nickname;
            private int Grades;
            private int PsGrades;
            private String ComContent;
            /**
             * The comment time is stored as text, separate from DataBean's DateTime field; neither
             * is parsed.
             */
            private String CreateTime;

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

            public String getComContent() {
                return ComContent;
            }

            public void setComContent(String ComContent) {
                this.ComContent = ComContent;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }

        /**
         * Carries a subset of DataBean's fields under the same names and types (Id, ProductName,
         * MainPic and Price), so values can be copied across one to one.
         */
        public static class ProListBean {
            /**
             * Id : 23
             * ProductName : 寿司
             * MainPic : /Upload/20170719/596df48af3b2b.png
             * Price : 158.2
             */

            private int Id;
            private String ProductName;
            private String MainPic;
            private double Price;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getMainPic() {
                return MainPic;
            }

            public void setMainPic(String MainPic) {
                this.MainPic = MainPic;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }
        }
    }
}
