/*
 * Holds one back-end answer: code and msg as text, data left as an unparsed string, a token and a
 * real-name map. Any field missing from the JSON stays null.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

import java.util.Map;

/**
 * Read by Gson from the back end's JSON.
 */
public class FusionBean {
    private String code;
    private String msg;
    private String data;
    private String token;
    private Map<String, String> realNameInfo;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getRealNameInfo() {
        return realNameInfo;
    }
}
