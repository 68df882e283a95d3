package com.belvoro.tiger.belvoroShop1.domain;

/**
 * Result response in the other envelope: Code 0 is success, Message the text to show.
 */
public class RegisterBean {

    /**
     * Code is an int, so a response without Code reads as 0, the same as success.
     */
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
