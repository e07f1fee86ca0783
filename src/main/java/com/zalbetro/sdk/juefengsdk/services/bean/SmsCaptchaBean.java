/*
 * Code and message of a captcha answer; either stays null when the JSON lacks it.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * Read by Gson from the back end's JSON.
 */
public class SmsCaptchaBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
