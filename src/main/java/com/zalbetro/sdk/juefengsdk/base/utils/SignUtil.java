/*
 * Builds the request signature from a parameter map.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import com.zalbetro.sdk.juefengsdk.base.constant.SDKParamKey;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2...&key=SECRET", the parameters sorted by name, the
     * "sign" parameter itself left out.
     */
    public static String buildMysign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in case-sensitive natural order, so uppercase keys
        // come first, and a null key throws NullPointerException here. E.g. {b=2, a=1, sign=x}
        // yields "a=1&b=2&key=" followed by the SDKParamKey constant.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                // A null value is written as "k=", so the key still counts in the signature.
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        sb.append("key=").append(SDKParamKey.XIANTU_GAME_MIYAO);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned, so each byte gives exactly two
                // digits and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
