/*
 * Formats a number-like object as plain decimal text without trailing fractional zeros or a
 * trailing dot, and falls back to the object's own string form when it does not parse as a double.
 */
package com.zalbetro.sdk.juefengsdk.services;

import java.text.NumberFormat;
import java.util.Locale;

public class StringUtil {
    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(Object s){
        String result;
        try {
            // A null argument throws here; the catch turns it into "null" through String.valueOf.
            double d=Double.parseDouble(s.toString());
            result=toPlainString(d);
        }catch (Exception e){
            result=String.valueOf(s);
            e.printStackTrace();
        }
        // Trimming runs only when a dot follows the first character, so whole numbers such as
        // "100" keep their zeros; e.g. "12.500" becomes "12.5", and "3.0" becomes "3." and then
        // "3".
        if(result.indexOf(".") > 0){
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    private static String toPlainString(double d){
        return toPlainString(d,20);
    }

    private static String toPlainString(double d,int maxFractionDigits){
        try {
            // Locale.US forces '.' as the separator whatever the device locale is, so the dot
            // check above works. No exponent notation is used, so 1.0E-5 is printed as "0.00001".
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(maxFractionDigits);
            //不使用千位分隔符
            nf.setGroupingUsed(false);
            return nf.format(d);
        }catch (Exception e){
            e.printStackTrace();
        }
        return String.valueOf(d);
    }
}
