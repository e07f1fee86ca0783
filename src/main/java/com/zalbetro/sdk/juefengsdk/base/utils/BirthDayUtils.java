/*
 * Packs an eight-digit birthday into an 18-character ID-style string and reads it back from
 * positions 6 to 13.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

/**
 * **********************************************
 * <p>
 * desc   : [生日后6位组合一个假的身份证号发送给游戏方]
 * ***********************************************
 */
public class BirthDayUtils {
    public BirthDayUtils() {
    }

    /**
     * 生成随机身份证号码
     */
    public static String getCardId(String birthday) {
        String time = String.valueOf(System.currentTimeMillis());
        // Example: time "1234567890123" gives "890123" + "19900101" + "4567" =
        // "890123199001014567", from which spliteCardId returns "19900101".
        return String.format("%s%s%s", time.substring(time.length() - 6), birthday, time.substring(time.length() - 10, time.length() - 6));
    }

    public static String spliteCardId(String s){
        String birthDay = "";
        if (s != null && !"".equalsIgnoreCase(s)){
            birthDay = s.substring(6,14);
        }
        return birthDay;
    }
}
