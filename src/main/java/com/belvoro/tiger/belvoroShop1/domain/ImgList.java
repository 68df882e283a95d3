/*
 * Holds one image entry with two ID and image-path pairs, CI_ID with CI_IMGS and BI_ID with
 * BI_IMGS, each behind a getter and setter.
 */
package com.belvoro.tiger.belvoroShop1.domain;

public class ImgList {
    /**
     * ResultCode : 1
     * Msg : 数据读取成功
     * Data : [{"BI_ID":"565ba67f-147a-4cf7-a714-e4aa2aacd677","BI_IMGS":"/Upload/20170719/596df4a6711cc.png"},{"BI_ID":"100a7f5c-1a52-4332-bfe0-b201b29a5270","BI_IMGS":"/Upload/20170719/596df4b782fa5.png"},{"BI_ID":"f7c49e65-5b3a-467c-b4f9-7778d6ce9aab","BI_IMGS":"/Upload/20170719/596df4c7116ce.png"},{"BI_ID":"398b1ae0-712f-4139-8042-94cec1c4cac3","BI_IMGS":"/Upload/20170719/596df4d1b64f1.png"}]
     * Total : 0
     */

    private int CI_ID;
    /**
     * Null until set; fields of either pair that are never filled stay at null or 0.
     */
    private String CI_IMGS;
    private String BI_IMGS;
    /**
     * BI_ID is a String while CI_ID is an int, so the two IDs cannot be compared or swapped
     * directly.
     */
    private String BI_ID;

    public String getBI_IMGS() {
        return BI_IMGS;
    }

    public void setBI_IMGS(String BI_IMGS) {
        this.BI_IMGS = BI_IMGS;
    }

    public String getBI_ID() {
        return BI_ID;
    }

    public void setBI_ID(String BI_ID) {
        this.BI_ID = BI_ID;
    }

    public int getCI_ID() {
        return CI_ID;
    }

    public void setCI_ID(int CI_ID) {
        this.CI_ID = CI_ID;
    }

    public String getCI_IMGS() {
        return CI_IMGS;
    }

    public void setCI_IMGS(String CI_IMGS) {
        this.CI_IMGS = CI_IMGS;
    }
}
