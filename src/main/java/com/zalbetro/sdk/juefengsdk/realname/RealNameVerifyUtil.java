/*
 * Shows a new real-name dialog on every forceVerify call; the class is an eagerly created
 * singleton.
 */
package com.zalbetro.sdk.juefengsdk.realname;

import android.app.Activity;

/**
 * Opens the real-name dialog that the user must get through.
 */
public class RealNameVerifyUtil {
    private static final RealNameVerifyUtil instance = new RealNameVerifyUtil();

    public static RealNameVerifyUtil getInstance() {
        return instance;
    }

    public void forceVerify(Activity activity) {
        // Passes a null listener, so no one is told when verification finishes.
        forceVerify(activity, null);
    }

    public void forceVerify(Activity activity, RealNameDialog.VerifyListener listener) {
        RealNameDialog dialog = new RealNameDialog(activity);
        dialog.setListener(listener);
        dialog.show();
    }
}
