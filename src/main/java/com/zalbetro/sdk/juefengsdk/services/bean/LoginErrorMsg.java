/*
 * Immutable login failure; the code is stored, but only the message can be read back.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class LoginErrorMsg {
    private int code;
    private String errorMsg;

    public LoginErrorMsg(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
