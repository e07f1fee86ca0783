/*
 * Callback interface through which the SDK reports init, login, exit, order, payment, logout and
 * account-switch outcomes to the game. Each outcome has its own method, and successes and failures
 * arrive as separate calls carrying their own bean type.
 */
package com.zalbetro.sdk.juefengsdk.interf;

import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

/**
 * Every event the SDK reports to the game.
 */
public interface SDKEventListener {

    void onInitSuccess(String mes, boolean isInitSuc);

    void onInitFaild(String s);

    void onLoginSuccess(LogincallBack bean);

    void onLoginFailed(LoginErrorMsg loginErrorMsg);

    void onCancleExit(String s);

    void onExit(String msg);

    void onCreatedOrder(CreatOrderInfo createOrderInfo);

    void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

    void onPayFaildCallback(PayFaildInfo bean);

    void onLogoutLogin();

    void onSwitchAccountSuccess(LogincallBack bean);

    /**
     * In the tests, calling this on the SDK's listener is expected to end in a logout event.
     */
    void onGameSwitchAccount();
}
