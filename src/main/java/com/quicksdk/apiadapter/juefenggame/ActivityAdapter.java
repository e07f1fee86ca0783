/*
 * Holds only the channel's log tag, a compile-time constant that callers inline.
 */
package com.quicksdk.apiadapter.juefenggame;

public class ActivityAdapter {
    /**
     * Log tag of every adapter.
     */
    public static final String channelTag = "channel.juefeng";
}
