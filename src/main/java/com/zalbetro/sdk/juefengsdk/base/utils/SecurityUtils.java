/*
 * Base64-encodes text; null and "" both come back as "", so they cannot be told apart afterwards,
 * and "ab" gives "YWI=".
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SecurityUtils {

    /**
     * Base64 of the UTF-8 bytes; null gives "".
     */
    public static String encodeBase64String(String s) {
        if (s == null) {
            return "";
        }
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
