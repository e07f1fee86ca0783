package com.quicksdk.apiadapter.juefenggame;

import android.content.Context;

/**
 * Both show overloads display nothing. init only stores a context.
 */
public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void show(CharSequence msg, Context context) {
        // No toast is shown.
    }

    /**
     * Uses the context from init, which is null until init is called.
     */
    public static void show(CharSequence msg) {
        show(msg, appContext);
    }

    private ToastUtils() {
    }
}
