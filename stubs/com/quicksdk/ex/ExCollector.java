/*
 * Stand-in for the host aggregation SDK's error collector (not served by any registry): the host
 * sends reported errors to its own server; here they are logged.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("ExCollector", "error at " + node, error);
    }
}
