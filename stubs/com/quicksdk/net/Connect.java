/*
 * Stand-in for the host aggregation SDK's Connect (not served by any registry): the host checks
 * the channel's user with its own server; here the user is handed to the notifier as checked.
 */
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        notifier.onSuccess(userInfo);
    }
}
