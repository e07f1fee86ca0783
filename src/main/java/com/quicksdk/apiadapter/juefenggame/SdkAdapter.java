/*
 * Starts the JFSDK channel, routes channel events to the matching adapters, and relays init and
 * exit results to the QuickSDK notifiers. init registers one listener whose callbacks show toasts
 * and forward login, logout, account switch, pay and exit events to UserAdapter, PayAdapter and
 * this class. In the shown code, JFSDK results reach the other adapters only through a listener,
 * and init is where this class registers one. Exceptions thrown synchronously are reported to
 * ExCollector under the matching node and turned into notifier failures. printThrowableInfo is
 * shared with the other adapters for logging stack traces.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.app.Activity;
import android.util.Log;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Never reassigned, so isShowExitDialog always reports true.
     */
    private boolean exitDialogShown = true;
    /**
     * Static so that the static printThrowableInfo can use it.
     */
    private static String logTag = ActivityAdapter.channelTag;

    /**
     * Instance
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * init
     */
    @Override
    public void init(final Activity activity) {

        Log.d(logTag, "init");
        try {

            // init
            JFSDK.getInstance().init(activity, new SDKEventListener() {
                @Override
                public void onInitSuccess(String mes, boolean isInitSuc) {
                    ToastUtils.show("初始化成功",activity);
                    getInstance().initSuccessed();
                }

                @Override
                public void onInitFaild(String s) {
                    ToastUtils.show("初始化失败", activity);
                    getInstance().initFailed(s);
                }

                @Override
                public void onLoginSuccess(LogincallBack bean) {
                    ToastUtils.show("登录成功",activity);
                    // The float view is shown on every successful login and account switch, and
                    // UserAdapter.logout removes it again.
                    JFSDK.getInstance().showFloatView(activity);
                    String nuid = bean.getUserId();
                    String newUserName = bean.getUserName();
                    String newSessionID = bean.getToken();
                    int age = bean.getAge();
                    // An age of 18 or more marks the user as adult; for example, an age of 17
                    // passes false and stores 17.
                    ExtendAdapter.getInstance().setAdultChannel(age>=18);
                    ExtendAdapter.getInstance().setAgeChannel(age);
                    // Connect to the game server, and return userName, uid and
                    // token to the server
                    UserAdapter.getInstance().setEnterGame(true);
                    UserAdapter.getInstance().loginSuccessed(activity,nuid,newUserName,newSessionID);
                }

                @Override
                public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
                    // Only the error text is passed on, and loginFailed turns a null text into "".
                    UserAdapter.getInstance().loginFailed(loginErrorMsg.getErrorMsg());
                }

                @Override
                public void onCancleExit(String s) {
                    // Cancelling exit only shows a toast; no exit notifier is called.
                    ToastUtils.show("取消退出",activity);
                }

                @Override
                public void onExit(String msg) {
                    ToastUtils.show("退出成功",activity);
                    SdkAdapter.getInstance().exitSuccessed();
                }

                //------------------------------支付回调--------------------------------
                @Override
                public void onCreatedOrder(CreatOrderInfo createOrderInfo) {

                }

                @Override
                public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
                    ToastUtils.show("支付成功",activity);
                    // Reports success for the order PayAdapter stored during its last pay call;
                    // the PaySuccessInfo content is not read.
                    PayAdapter.getInstance().paySuccessed();
                }

                @Override
                public void onPayFaildCallback(PayFaildInfo bean) {
                    ToastUtils.show("支付失败",activity);
                    // The channel's message is forwarded as the failure reason.
                    PayAdapter.getInstance().payFailed(bean.getMsg());
                }

                //------------------------------用户回调--------------------------------
                @Override
                public void onLogoutLogin() {
                    ToastUtils.show("注销成功", activity);
                    // A logout from the channel side clears enterGame, then logoutSuccessed clears
                    // the stored user and notifies.
                    UserAdapter.getInstance().setEnterGame(false);
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void onSwitchAccountSuccess(LogincallBack bean) {
                    // An account switch is handled as a fresh login: enterGame is set, and the new
                    // credentials go through loginSuccessed and the login notifier rather than
                    // switchAccountSuccessed.
                    JFSDK.getInstance().showFloatView(activity);
                    String nuid = bean.getUserId();
                    String newUserName = bean.getUserName();
                    String newSessionID = bean.getToken();

                    UserAdapter.getInstance().setEnterGame(true);


                    UserAdapter.getInstance().loginSuccessed(activity,nuid,newUserName,newSessionID);
                }

                @Override
                public void onGameSwitchAccount() {
                    // A switch started from the game is reported only as a logout.
                    UserAdapter.getInstance().setEnterGame(false);
                    UserAdapter.getInstance().logoutSuccessed();
                }
            });


        } catch (Exception e) {
            // Only exceptions thrown synchronously by JFSDK.init land here; channel-reported
            // failures arrive through onInitFaild.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }

    }

    /**
     * initSDK successed
     */
    public void initSuccessed() {
        Log.d(logTag, "init successed");






        // Every notify method in this class does nothing when the matching QuickSDK notifier is
        // not set.
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onSuccess();
        }
    }

    /**
     * initSDK failed
     */
    public void initFailed(String msg) {
        Log.e(logTag, "init failed:" + msg);






        // A null message is sent as "", and the second argument is always "".
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * initSDK failed
     */
    public void initFailed(Throwable error) {
        Log.e(logTag, "init failed");
        printThrowableInfo(error);






        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The throwable's message is passed as the failure text, and that message can be null.
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(error.getMessage(), "");
        }
    }

    /**
     * exit
     */
    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            // Starts the channel exit; success is reported later, when the listener's onExit calls
            // exitSuccessed.
            JFSDK.getInstance().exitLogin(activity);
        } catch (Exception e) {

            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);

        }
    }

    /**
     * exit successed
     */
    public void exitSuccessed() {
        Log.d(logTag, "exit successed");





        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * exit failed
     */
    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);






        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * exit failed
     */
    public void exitFailed(Throwable error) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(error);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(error.getMessage(), "");
        }
    }

    /**
     * Show/Hide exit dialog
     */
    @Override
    public boolean isShowExitDialog() {
        return exitDialogShown;
    }

    /**
     * get sub channel sdk version
     */
    @Override
    public String getChannelSdkVersion() {




        // A fixed string is reported as the channel SDK version.
        return "4.5.1";

    }

    /**
     * get sdk sub version
     */
    @Override
    public String getSdkSubVersion() {
        return "7";
    }

    /**
     * Does nothing; no update check is made through the channel.
     */
    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * print error info
     */
    public static void printThrowableInfo(Throwable e) {
        // The stack trace is rendered into a StringWriter through a PrintWriter so it can be
        // logged as one error entry between begin and end markers.
        Log.e(logTag, "====printThrowableInfo begin====");
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);
        Log.e(logTag, info.toString());
        Log.e(logTag, "====printThrowableInfo end====");

    }

    /**
     * Lazy holder, so the single instance is created on the first getInstance call.
     */
    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {
        }
    }


}
