/*
 * Shows short toasts, either on a given context or on the one stored by init.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. init stores the context that show(msg) uses.
 */
public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void show(CharSequence msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * init must be called first, since this overload uses the stored context.
     */
    public static void show(CharSequence msg) {
        show(msg, appContext);
    }

    private ToastUtils() {
    }
}
