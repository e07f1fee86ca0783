/*
 * Static wrapper over one private SharedPreferences file shared by the whole SDK. Every put opens
 * its own editor and applies at once, so the value is visible to the next get in memory while the
 * disk write happens in the background.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences file. openFile must be called before any get or put.
 */
public class PreferUtils {
    private static final String FILE_NAME = "jfsdk_prefs";
    /**
     * Null until openFile runs, so any earlier get or put throws NullPointerException; openFile
     * takes the preferences from the application context, not from the activity passed in.
     */
    private static SharedPreferences sp;

    public static void openFile(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
