/*
 * Gathers two kinds of constants: game identifier and secret values, and string key names for
 * user, role, server and order fields such as "userId", "roleName" or "money". Each key constant's
 * value is the exact spelling of the field name, so changing a value changes the key itself, while
 * renaming the constant does not.
 */
package com.zalbetro.sdk.juefengsdk.base.constant;

/**
 * **********************************************
 * <p>
 * desc   : SDKParamKey
 * ***********************************************
 */
public class SDKParamKey {

    /**
     * SDK游戏ID.
     */
    public static final String JUE_FENG_GAME_ID = "YOUR_JUE_FENG_GAME_ID";

    /**
     * These values are compile-time constant strings, which Java inlines into the code that reads
     * them, so changing one requires that code to be recompiled.
     */
    public static final String XIANTU_GAME_MIYAO = "YOUR_XIANTU_GAME_SECRET";

    public static final String XIANTU_APPID_ID = "YOUR_XIANTU_APP_ID";

    public static final String XIANTU_GAME_KEY = "YOUR_XIANTU_GAME_KEY";

    public static final String XIANTU_GAME_ID = "YOUR_XIANTU_GAME_ID";
    /**
     * 用户ID
     */
    public static final String USER_ID = "userId";
    /**
     * 用户名
     */
    public static final String USER_NAME = "userName";

    /**
     * 用户token
     */
    public static final String TOKEN = "token";
    /**
     * 附加字段
     */
    public static final String ATTACH = "attach";
    /**
     * 扩展字段
     */
    public static final String EXPERIENCE = "experience";
    /**
     * 角色id
     */
    public static final String ROLEID = "roleId";
    /**
     * 角色名称
     */
    public static final String ROLENAME = "roleName";
    /**
     * 角色等级
     */
    public static final String LEVEL = "level";
    /**
     * 服务器id
     */
    public static final String SERVERID = "serverId";
    /**
     * 服务器名称
     */
    public static final String SERVERNAME = "serverName";
    /**
     * 商品名称
     */
    public static final String PRODUCT_NAME = "productName";
    /**
     * 商品描述
     */
    public static final String PRODUCT_DESC = "productDesc";
    /**
     * 金额
     */
    public static final String MONEY = "money";
    /**
     * 备注
     */
    public static final String REMARK = "remark";

    /**
     * 预留字段
     */
    public static final String APPINFO = "appInfo";

}
