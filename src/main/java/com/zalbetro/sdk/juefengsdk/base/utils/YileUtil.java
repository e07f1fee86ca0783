/*
 * Collects identifier strings for requests: one random id per install kept through SessionUtils,
 * plus the Android id, the wlan0 MAC, the serial, the device id and the SIM serial. Each is read
 * in its own try block, so any exception, including a permission refusal, becomes "" instead of
 * reaching the caller.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Device id strings sent with each request. Where Android refuses one, it is "".
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class YileUtil {

    /**
     * This install's own id: made once, then kept through SessionUtils.
     */
    public static String initData() {
        // When the stored id equals "1", a random UUID is made and stored, so later calls return
        // that same UUID rather than a new one.
        String id = SessionUtils.getInstance().getDeviceId();
        if ("1".equals(id)) {
            id = UUID.randomUUID().toString();
            SessionUtils.getInstance().putDeviceId(id);
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing wlan0 interface and one with no hardware address both give "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // The separator goes before every byte but the first, and %02X pads to two
                // uppercase digits, so the bytes 0x0A, 0x1B give "0A:1B".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            return orEmpty(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            // If the telephony service is unavailable, calling a method on the null manager
            // throws, and the catch turns that into "".
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIccid(Context context) {
        try {
            return orEmpty(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
