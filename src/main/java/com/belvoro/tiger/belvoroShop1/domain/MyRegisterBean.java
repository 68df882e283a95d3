package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Plain result response, used by most actions; Data is text (e.g. a refundable amount) or
 * absent.
 */
public class MyRegisterBean {

    private int ResultCode;
    private String Msg;
    /**
     * PayBean extends this class and reads Data as its order string, so changing Data's type
     * changes PayBean too.
     */
    private String Data;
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

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }
}
