/*
 * Immutable payment failure; the code is stored, but only the message is readable.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class PayFaildInfo {
    private String code;
    private String msg;

    public PayFaildInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
