/*
 * Stand-in for the login and payment SDK com.zhengchong.zcgamesdk (no registry serves it). It
 * answers the receiver handed to init: sign-in logs in the account that the game or a test names
 * with setAccount (a cancel where none is named); billing answers unpaid unless a test's own call
 * to setPaid(true) says otherwise.
 */
package com.zhengchong.zcgamesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.zhengchong.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.zhengchong.zcgamesdk.model.GameRoleInfo;
import com.zhengchong.zcgamesdk.model.PayInfo;
import com.zhengchong.zcgamesdk.model.SubAccount;

public class ZCProxy {
    private static ZCSDKEventReceiver receiver;
    private static String account;
    private static boolean paid;
    private static boolean enforceAuth;
    private static GameRoleInfo reportedRole;
    private static String lastLifecycleCall;

    private ZCProxy() {
    }

    /** The account that the next startLogin signs in; null or empty answers a cancel. */
    public static void setAccount(String accountId) {
        account = accountId;
    }

    /** Only a test sets this: whether the next startPay is paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static GameRoleInfo getReportedRole() {
        return reportedRole;
    }

    public static String getLastLifecycleCall() {
        return lastLifecycleCall;
    }

    public static void init(Activity activity, String gameId, String key, int orientation, ZCSDKEventReceiver eventReceiver) {
        receiver = eventReceiver;
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(key)) {
            receiver.onZCInitFailed("game id or key is empty");
        } else {
            receiver.onZCInitSuccess();
        }
    }

    public static void setEnforceAuth(boolean enforce) {
        enforceAuth = enforce;
    }

    public static void startLogin(Activity activity) {
        if (TextUtils.isEmpty(account)) {
            receiver.onZCLoginCancel("no account to sign in");
        } else {
            receiver.onZCLoginSuccess(new SubAccount(account));
        }
    }

    public static void startPay(Activity activity, PayInfo payInfo) {
        if (paid) {
            receiver.onZCPaySuccess();
        } else {
            receiver.onZCPayFailed("unpaid: order " + payInfo.getOrder() + " was not paid");
        }
    }

    public static void exitLogin(Activity activity) {
        receiver.onZCLogoutSuccess();
    }

    public static void exitApp(Activity activity) {
        activity.finish();
    }

    public static void reportRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        reportedRole = roleInfo;
    }

    public static void onZCResume() {
        lastLifecycleCall = "resume";
    }

    public static void onZCPause() {
        lastLifecycleCall = "pause";
    }

    public static void onZCRestart() {
        lastLifecycleCall = "restart";
    }

    public static void onZCStop() {
        lastLifecycleCall = "stop";
    }

    public static void onZCDestroy() {
        lastLifecycleCall = "destroy";
    }

    public static void onZCBackPressed(Activity activity) {
        lastLifecycleCall = "backPressed";
    }
}
