/*
 * Bridges the host SDK's pay request to JFSDK and reports the outcome back through the QuickSDK
 * pay notifier. pay stores the order and the SDK order id on the single shared instance, builds a
 * JfOrderInfo from the order and the role, and opens the channel pay screen. The channel listener
 * later calls paySuccessed or payFailed, and these read that stored state. Only one order is held
 * at a time, so a second pay call replaces the order that later callbacks will report. getOrderId,
 * getCallbackURL and getGoodsDes derive strings from the stored order and the app config.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.services.bean.JfOrderInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Last order passed to pay. The result callbacks, getOrderId and getGoodsDes all read it and
     * assume pay has already stored it.
     */
    private OrderInfo orderInfo;
    private String sdkOrderId;
    private String logTag = ActivityAdapter.channelTag;

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Does nothing; purchases in this adapter go through pay.
     */
    @Override
    public void charge(final Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * pay
     */
    @Override
    public void pay(final Activity activity, String sdkOrderId, String payForm, OrderInfo orderInfo,
                    GameRoleInfo gameRoleInfo) {

        Log.d(logTag, "pay");

        // Without an order there is nothing to send, so the failure is reported at once and no
        // state is stored.
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        // Stored before the channel call so that the asynchronous result callbacks can tell the
        // notifier which order they belong to.
        this.sdkOrderId = sdkOrderId;
        this.orderInfo = orderInfo;


        // Any exception while building or showing the order, including one from a null role, is
        // reported under the pay node and sent to the notifier as a failure.
        try {
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            JfOrderInfo jfOrderInfo = new JfOrderInfo();
            // The cp order id and the remark both carry getOrderId, which prefers the SDK order id
            // and falls back to the game's cp order id.
            jfOrderInfo.setCpOrderId(getOrderId());
            jfOrderInfo.setGoodsDes(orderInfo.getGoodsDesc());
            jfOrderInfo.setGoodsName(orderInfo.getGoodsName());
            jfOrderInfo.setGoodsId(orderInfo.getGoodsID());
            jfOrderInfo.setLevel(gameRoleInfo.getGameRoleLevel());
            jfOrderInfo.setPrice(orderInfo.getAmount()+"");
            jfOrderInfo.setRemark(getOrderId()+"");
            jfOrderInfo.setRoleId(gameRoleInfo.getGameRoleID());
            jfOrderInfo.setRoleName(gameRoleInfo.getGameRoleName());
            jfOrderInfo.setServerId(gameRoleInfo.getServerID());
            jfOrderInfo.setServerName(gameRoleInfo.getServerName());
            // VIP is sent as the fixed string "0", whatever VIP level the role has.
            jfOrderInfo.setVip("0");
            JFSDK.getInstance().showPay(activity,jfOrderInfo);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    /**
     * Payment successful
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");


        // Each result method here skips notification when no pay notifier is registered.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onSuccess(sdkOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /**
     * Payment failed
     */
    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);


        // A null message is passed on as "", and with no order stored the cp order id is null.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? null : orderInfo.getCpOrderID(), msg == null ? "" : msg, "");
        }
    }

    public void payFailed(Throwable error) {
        Log.e(logTag, "pay failed");
        // The stack trace is logged, then the throwable's message becomes the failure text.
        SdkAdapter.printThrowableInfo(error);


        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), error.getMessage(), "");
        }
    }

    /**
     * Payment canceled
     */
    public void payCanceled() {
        Log.d(logTag, "pay canceled");




        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // A cancellation carries only the stored cp order id.
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * order id
     */
    public String getOrderId() {
        // Example: with sdkOrderId null or "", the cp order id is returned; with "S1" stored, "S1"
        // is returned.
        if (TextUtils.isEmpty(sdkOrderId)) {
            return orderInfo.getCpOrderID();
        }
        return sdkOrderId;
    }

    /**
     * callback url
     */
    public String getCallbackURL() {
        // Joins a fixed callback base, the channel type and the product code, with a slash between
        // the type and the code.
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType())
                .append("/")
                .append(AppConfig.getInstance().getProductCode());

        return sb.toString();
    }

    /**
     * product info
     */
    public String getGoodsDes() {

        // A count of 1 adds nothing before the name, and any other count is prefixed as digits: a
        // count of 1 of "Gem" gives "Gem", and a count of 10 gives "10Gem".
        StringBuilder sb = new StringBuilder();
        sb
                .append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                .append(orderInfo.getGoodsName());

        return sb.toString();
    }

    /**
     * The JVM initialises the holder class on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {
        }
    }

}
