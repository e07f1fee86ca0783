/*
 * Closes a stream and swallows its IOException; runtime exceptions thrown by close still reach the
 * caller.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
