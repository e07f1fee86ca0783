/*
 * Builds the SDK's server and H5 page addresses from one host and port, so every page URL shares
 * BASE_H5_URL as its prefix. Page URLs end with "?" so callers can append a query string directly;
 * LUN_TAN alone is built on the bare host without the port.
 */
package com.zalbetro.sdk.juefengsdk.base.constant;

/**
 * **********************************************
 * <p>
 * desc   : 常量
 * ***********************************************
 */
public class Constant {

    public static final String from = "5";
    //测试
    private static final String XIANTU_URL = "http://test.api.portal.example";
    private static final String PORT = "8088";
    /**
     * Joins the host, a colon and PORT; changing either constant moves every URL below that
     * derives from it.
     */
    public static final String BASE_H5_URL = XIANTU_URL + ":" + PORT;
    public static final String BASE_SERVICE_URL = BASE_H5_URL + "/api/";

    public static final String SDK_RECHARGE_EXPLAIN = BASE_H5_URL + "/view/html/helpCenter.html?";
    public static final String WX_PAY_H5 = BASE_H5_URL + "/api/finance/wx/createOrder?";
    public static final String FORGET_PWD = BASE_H5_URL + "/view/html/findPwd.html?";
    /**
     * 绑定手机.
     */
    public static final String BIND_MOBILE = BASE_H5_URL + "/view/html/bindPhoneFirst.html?";

    public static final String LUN_TAN = XIANTU_URL + "?";

    public static final String GIFT_CENTER = BASE_H5_URL + "/view/html/giftCenter.html?";

    public static final String CLIENT_SEVICE_CENTER = BASE_H5_URL + "/view/html/serviceCenter.html?";

    /**
     * 支付记录H5页面
     */
    public static final String PAY_RECORD = BASE_H5_URL + "/view/html/costRecord.html?";
    public static final String USER_CENTER = BASE_H5_URL + "/view/html/userCenter.html?";
}
