package com.belvoro.tiger.belvoroShop1.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-built order comment, one entry per product, sent as JSON ("values"). Data is ready
 * to add to after new.
 */
public class CommentParamBean {

    /**
     * Created here so that add() works at once. The class is not Serializable, so it cannot go
     * through IntentMethod's entity extras.
     */
    private List<DataBean> Data = new ArrayList<>();

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One product's comment. Grades and PsGrades 0 mean not rated yet.
     */
    public static class DataBean {

        private String ProductId;
        private String Content;
        /**
         * Sent as it is. Nothing here keeps a 0 from going out.
         */
        private int Grades;
        private int PsGrades;
        /**
         * Client-side flag of the comment form; sent along as "check".
         */
        private boolean Check;

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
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

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }
    }
}
