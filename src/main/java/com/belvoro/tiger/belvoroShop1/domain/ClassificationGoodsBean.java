/*
 * Plain data holder for a three-level category tree nested as DataBean, TwoListBean and
 * ThreeListBean, with each level a list inside its parent. Reaching a leaf takes three indexes,
 * for example getData().get(0).getTwoList().get(1).getThreeList().get(2).getId(). The first level
 * carries only its child list and has no name of its own.
 */
package com.belvoro.tiger.belvoroShop1.domain;

import java.util.List;

/**
 * Category tree response: first-level entries, each with second-level groups of third-level
 * categories.
 */
public class ClassificationGoodsBean {

    private int ResultCode;
    private String Msg;
    /**
     * Every list at every level stays null until its setter runs, so each step of a walk like the
     * one above needs a null check.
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
     * A first-level category.
     */
    public static class DataBean {

        /**
         * TwoList is the only field at this level, so first-level entries can be told apart only
         * by their position in Data.
         */
        private List<TwoListBean> TwoList;

        public List<TwoListBean> getTwoList() {
            return TwoList;
        }

        public void setTwoList(List<TwoListBean> TwoList) {
            this.TwoList = TwoList;
        }

        /**
         * A second-level group with its third-level categories.
         */
        public static class TwoListBean {

            private String Name;
            /**
             * A group's leaves live only in this list, and a ThreeListBean holds no link back to
             * its group or its Name.
             */
            private List<ThreeListBean> ThreeList;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public List<ThreeListBean> getThreeList() {
                return ThreeList;
            }

            public void setThreeList(List<ThreeListBean> ThreeList) {
                this.ThreeList = ThreeList;
            }

            /**
             * A third-level category; Id is the menu id used to list its products.
             */
            public static class ThreeListBean {

                /**
                 * Id is an int that defaults to 0 when unset, so an id of 0 cannot be told apart
                 * from a missing one.
                 */
                private int Id;
                private String Name;
                private String ImgUrl;

                public int getId() {
                    return Id;
                }

                public void setId(int Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getImgUrl() {
                    return ImgUrl;
                }

                public void setImgUrl(String ImgUrl) {
                    this.ImgUrl = ImgUrl;
                }
            }
        }
    }
}
