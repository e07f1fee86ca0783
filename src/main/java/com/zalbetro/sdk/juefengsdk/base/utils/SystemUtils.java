/*
 * Reads a device description and application meta-data.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {

    /**
     * Brand, model and Android version, e.g. "google Pixel 7 Android 14".
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * A meta-data value of the application, or null when it is not there.
     */
    public static String getMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Meta-data values keep their manifest type, so String.valueOf turns the number 123
            // into "123" and a boolean into "true". A missing bundle, a missing key or an unknown
            // package all give null.
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
