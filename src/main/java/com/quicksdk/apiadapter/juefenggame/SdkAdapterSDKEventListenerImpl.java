/*
 * A standalone SDKEventListener that forwards one activity's channel events to PayAdapter,
 * UserAdapter and SdkAdapter, showing a toast for most of them. It matches the listener that
 * SdkAdapter.init builds inline, except that its login callback does not pass the user's age to
 * ExtendAdapter. The activity given to the constructor is used for every toast and float-view
 * call.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.app.Activity;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

public class SdkAdapterSDKEventListenerImpl implements SDKEventListener {
    private Activity activity;

    public SdkAdapterSDKEventListenerImpl(Activity activity) {
        this.activity = activity;
    }



    @Override
    public void onCreatedOrder(CreatOrderInfo createOrderInfo) {

    }

    @Override
    public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
        ToastUtils.show("支付成功",activity);
        // Reports success for whatever order PayAdapter last stored; the success info itself is
        // not read.
        PayAdapter.getInstance().paySuccessed();
    }

    @Override
    public void onPayFaildCallback(PayFaildInfo bean) {
        ToastUtils.show("支付失败",activity);
        PayAdapter.getInstance().payFailed(bean.getMsg());
    }

    @Override
    public void onLoginSuccess(LogincallBack bean) {
        ToastUtils.show("登录成功",activity);
        // The float view is shown before the login is forwarded.
        JFSDK.getInstance().showFloatView(activity);
        String nuid = bean.getUserId();
        String newUserName = bean.getUserName();
        String newSessionID = bean.getToken();

        // Connect to the game server, and return userName, uid and
        // token to the server
        UserAdapter.getInstance().setEnterGame(true);
        UserAdapter.getInstance().loginSuccessed(activity,nuid,newUserName,newSessionID);
    }

    @Override
    public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
        UserAdapter.getInstance().loginFailed(loginErrorMsg.getErrorMsg());
    }

    @Override
    public void onLogoutLogin() {
        ToastUtils.show("注销成功",activity);
        UserAdapter.getInstance().setEnterGame(false);
        UserAdapter.getInstance().logoutSuccessed();
    }

    @Override
    public void onCancleExit(String s) {
        // Only a toast is shown; no exit notifier is called when exit is cancelled.
        ToastUtils.show("取消退出",activity);
    }

    @Override
    public void onExit(String msg) {
        ToastUtils.show("退出成功",activity);
        SdkAdapter.getInstance().exitSuccessed();
    }

    @Override
    public void onInitSuccess(String mes, boolean isInitSuc) {
        ToastUtils.show("初始化成功",activity);
        SdkAdapter.getInstance().initSuccessed();
    }

    @Override
    public void onInitFaild(String s) {
        ToastUtils.show("初始化失败", activity);
        SdkAdapter.getInstance().initFailed(s);
    }

    @Override
    public void onSwitchAccountSuccess(LogincallBack bean) {
        // An account switch is treated as a new login and reaches the login notifier through
        // loginSuccessed.
        JFSDK.getInstance().showFloatView(activity);
        String nuid = bean.getUserId();
        String newUserName = bean.getUserName();
        String newSessionID = bean.getToken();

        UserAdapter.getInstance().setEnterGame(true);


        UserAdapter.getInstance().loginSuccessed(activity,nuid,newUserName,newSessionID);
    }

    @Override
    public void onGameSwitchAccount() {
        // A switch started from the game only clears enterGame and reports a logout.
        UserAdapter.getInstance().setEnterGame(false);
        UserAdapter.getInstance().logoutSuccessed();
    }
}
