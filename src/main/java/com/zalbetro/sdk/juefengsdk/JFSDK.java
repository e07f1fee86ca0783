/*
 * Bridges a game's calls to the ZCProxy SDK and to a backend reached over HTTP, holding all
 * session state in one lazily created instance. The expected order is init, which reads
 * game_info.properties and starts InitdataActivity, then initData, which starts ZCProxy with
 * initListener. ZCProxy callbacks drive the rest: a login success becomes a saveToken request,
 * then a real-name check in secondRealName, then onLoginSuccess plus a repeating heartbeat.
 * showPay builds the PayInfo that pay and the pay-success callback later read. syncInfo uploads
 * role data and, unless the server answers "0", reports it to ZCProxy.
 */
package com.zalbetro.sdk.juefengsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.base.utils.IOUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.IntentUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.PreferUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SystemUtils;
import com.quicksdk.apiadapter.juefenggame.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.YileUtil;
import com.zalbetro.sdk.juefengsdk.base.utils.heartBeat.FcmPayUtil;
import com.zalbetro.sdk.juefengsdk.base.utils.heartBeat.HeartbeatTask;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.interf.VerifiedListener;
import com.zalbetro.sdk.juefengsdk.realname.RealNameDialog;
import com.zalbetro.sdk.juefengsdk.realname.RealNameVerifyUtil;
import com.zalbetro.sdk.juefengsdk.services.bean.FusionBean;
import com.zalbetro.sdk.juefengsdk.services.bean.JfOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.JfRoleInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpResponseHandler;
import com.zalbetro.sdk.juefengsdk.services.myhttp.RequestParams;
import com.zalbetro.sdk.juefengsdk.base.utils.SecurityUtils;
import com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity;
import com.zhengchong.zcgamesdk.ZCProxy;
import com.zhengchong.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.zhengchong.zcgamesdk.model.GameRoleInfo;
import com.zhengchong.zcgamesdk.model.PayInfo;
import com.zhengchong.zcgamesdk.model.SubAccount;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class JFSDK {
	public static final String TAG = "JFSDK_bamen";
	/**
	 * Static and shared by every callback below; it is only set in init, so callbacks that fire
	 * before init dereference null.
	 */
	public static SDKEventListener listener;
    private static String URL = "https://api.sdk.example/";
    /**
     * The PayInfo for the most recent order, written by showPay and read by pay and
     * onZCPaySuccess, so a second showPay replaces the order that a pending success callback
     * reports.
     */
    private PayInfo params;

    /**
     * The heartbeat timer and its task are created together in scheduleTimeout and cleared
     * together in outTimeout.
     */
    private TimerTask timerTask;
    private Timer timer = null;
    private int orientation;
    private static JFSDK instance;
    private final Gson mGson = new Gson();
    private Activity mActivity;
    private final AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Sent base64-encoded as "from" only by logoutRequest.
     */
    private final String from = "5";
    private boolean isAutoLogin;
    private boolean isInit = false;
    /**
     * Login state: -1 means doLogin has not been called, 0 means doLogin arrived before init
     * finished and is waiting, and 1 means a ZCProxy login was started.
     */
    private int isLogin = -1;
    private String gameName;
    private String chanel = "";
    private String thirdGameId;
    private String jfGameId;
    private String thirdType;
    private String thirdKey;
    /**
     * Built by saveToken and handed to onLoginSuccess only after secondRealName finishes.
     */
    private LogincallBack logincallBack;
    public SDKEventListener getmSdkEventListener() {
        return listener;
    }

    /**
     * Receives every ZCProxy event and turns it into SDKEventListener calls; login cancel and
     * login failure both map to code -1, and pay cancel maps to "-1" with a fixed message.
     */
    private final ZCSDKEventReceiver initListener = new ZCSDKEventReceiver() {
        @Override
        public void onZCInitFailed(String msg) {
            isInit = false;
            Log.d(TAG,String.format("sdk 初始化失败 msg = %s",msg));
            listener.onInitFaild(msg);
        }

        @Override
        public void onZCInitSuccess() {
            isInit = true;
            Log.d(TAG,"sdk 初始化成功");
            listener.onInitSuccess("初始化成功", true);
            // Completes a login that doLogin had to defer; for example, doLogin before init sets
            // isLogin to 0, and this branch then starts the real login.
            if (isLogin == 0) {
                doLogin(mActivity);
            }
        }

        @Override
        public void onZCLoginCancel(String msg) {
            Log.d(TAG,String.format("sdk 取消登录 msg = %s",msg));
            listener.onLoginFailed(new LoginErrorMsg(-1, msg));
        }

        @Override
        public void onZCLoginFailed(String msg) {
            Log.d(TAG,String.format("sdk 登录失败 msg = %s",msg));
            listener.onLoginFailed(new LoginErrorMsg(-1, msg));
        }

        @Override
        public void onZCLoginSuccess(SubAccount subAccount) {
            Log.d(TAG,String.format("sdk 登录成功 subAccount = %s",mGson.toJson(subAccount)));
            // The local token is just the current time in milliseconds as a string; getLoginParam
            // sends it as "token", and saveToken later embeds it in the login token.
            SessionUtils.getInstance().putThirdUserId(subAccount.getId());
            SessionUtils.getInstance().putToken(String.valueOf(System.currentTimeMillis()));
            Map<String,String> param = getLoginParam();
            saveToken(param);
        }

        @Override
        public void onZCLogoutSuccess() {
            Log.d(TAG,"sdk 退出登录");
            listener.onLogoutLogin();
        }

        @Override
        public void onZCPayCancel() {
            Log.d(TAG,"sdk 取消支付");
            listener.onPayFaildCallback(new PayFaildInfo("-1","取消支付"));
        }

        @Override
        public void onZCPayFailed(String msg) {
            Log.d(TAG,String.format("sdk 支付失败 msg = %s",msg));
            listener.onPayFaildCallback(new PayFaildInfo("-1",msg));
        }

        @Override
        public void onZCPaySuccess() {
            Log.d(TAG,"sdk 支付成功");
            // Rebuilt from the stored PayInfo, with the game's order id passed in both the first
            // and last positions.
            listener.onPaySuccessCallback(new PaySuccessInfo(params.getOrder(),params.getRole_id(),params.getZone_id(),params.getProduct_name(),"",params.getOrder()));
        }

        @Override
        public void onZCSDKExit() {
            Log.d(TAG,"sdk 退出游戏");
            ZCProxy.exitApp(mActivity);
        }
    };

	private JFSDK() {

	}

	/**
	 * Starts a new timer and task on every call without cancelling an old one, which is why
	 * callers run outTimeout first.
	 */
	public void scheduleTimeout(){
        timer = new Timer();
        timerTask = new HeartbeatTask(mActivity,thirdType);

        // A delay of 0 runs the first heartbeat at once, and 1000 * 60 * 5 = 300000 ms repeats it
        // every five minutes.
        timer.schedule(timerTask, 0, 1000 * 60 * 5);
    }

    /**
     * Does nothing unless both timer and task exist; cancel plus purge stops the thread and drops
     * queued runs, and nulling both lets scheduleTimeout start fresh.
     */
    public void outTimeout(){
        if(timer != null && timerTask != null){
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Tells the backend the user logged out, using the backend token from saveToken and the
     * third-party user id from the session; every value is base64-encoded.
     */
    private void logoutRequest(){
        String url = URL + "api/member/loginOut";

        Map<String,String> params = new HashMap<>();
        params.put("token", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getJFToken()));
        params.put("from", SecurityUtils.encodeBase64String(from));
        params.put("time", SecurityUtils.encodeBase64String(String.valueOf(System.currentTimeMillis())));
        params.put("thirdUserId", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdUserId()));
        params.put("thirdType", SecurityUtils.encodeBase64String(thirdType));
        params.put("jfGameId", SecurityUtils.encodeBase64String(jfGameId));
        params.put("gameId", SecurityUtils.encodeBase64String(thirdGameId));

        params.put("jfuuid",SecurityUtils.encodeBase64String(YileUtil.initData()));
        params.put("androidId",SecurityUtils.encodeBase64String(YileUtil.getAndroidId(mActivity)));
        params.put("macAddress",SecurityUtils.encodeBase64String(YileUtil.getMacAddress(mActivity)));
        params.put("device",SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()));
        params.put("serialNumber",SecurityUtils.encodeBase64String(YileUtil.getSerialNumber()));
        params.put("imei", SecurityUtils.encodeBase64String(YileUtil.getDeviceId(mActivity)));
        params.put("iccid_code",SecurityUtils.encodeBase64String(YileUtil.getIccid(mActivity)));

        // the session token is left out of the log
        Map<String,String> logParams = new HashMap<>(params);
        logParams.remove("token");
        Log.d(TAG,String.format("logoutRequest() called with param = %s",mGson.toJson(logParams)));
        // Both handlers only call super, so the result is ignored and logout proceeds locally
        // whether or not the request succeeds.
        mClient.post(url, new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
            }
        });
    }

	/**
	 * Lazily creates the single instance; every field lives here except the static listener.
	 */
	public static JFSDK getInstance() {
		if (instance == null) {
			instance = new JFSDK();
		}
		return instance;
	}

    /**
     * Defaults isAutoLogin to true.
     */
    public void init(Activity activity, SDKEventListener listener) {
    	init(activity,listener,true);
    }
    
	/**
	 * Precondition for everything else: it stores the listener and activity, then loads the config
	 * from assets; if the file is missing or any value fails to parse, it shows a toast and
	 * returns before InitdataActivity is started.
	 */
	public void init(Activity activity, SDKEventListener listener, boolean isAutoLogin) {
        ToastUtils.init(activity);
        Log.d(TAG,"init() called with: context = [" + activity + "], sdkEventListener = [" + listener + "]");
		JFSDK.listener = listener;
        mActivity = activity;
        this.isAutoLogin = isAutoLogin;

        // Opens the preference file before any session value is read or written.
        PreferUtils.openFile(activity);

        //读取assets里面的配置文件
        InputStream inputStream = null;
        try {
            inputStream = activity.getApplicationContext().getAssets().open("game_info.properties");
            Properties conf = new Properties();
            conf.load(new InputStreamReader(inputStream,"utf-8"));

            gameName = conf.getProperty("gameName");
            thirdGameId = conf.getProperty("thirdGameId");
            jfGameId = conf.getProperty("jfGameId");
            thirdKey = conf.getProperty("thirdKey");
            thirdType = conf.getProperty("thirdType");
            // Integer.parseInt throws when the key is missing or not numeric, so a bad orientation
            // aborts init through the catch below.
            orientation = Integer.parseInt(conf.getProperty("orientation"));
        } catch (Exception e) {
            // The early return skips starting InitdataActivity, so ZCProxy is never initialised
            // and isInit stays false.
            ToastUtils.show("assets:game_info.properties配置文件出错");
            return;
        } finally {
            IOUtils.close(inputStream);
        }
        // Runs only after a successful config load, so gameName, the ids, thirdKey, thirdType and
        // orientation are set before the next step uses them.
        IntentUtils.startAty(activity, InitdataActivity.class);
        Log.d(TAG,"initfinish() called with: context = [" + activity + "], sdkEventListener = [" + listener + "]");
	}

    /**
     * Stops the heartbeat first so no beat is sent after logout, then logs out of ZCProxy and
     * notifies the backend.
     */
    public void logoutLogin(Activity activity) {
        Log.d(TAG,"logoutLogin() called with: context = [" + activity + "]");
        outTimeout();
        ZCProxy.exitLogin(activity);
        logoutRequest();
    }

    /**
     * Before init succeeds it only records the request; onZCInitSuccess starts the login once
     * isInit is true.
     */
    public void doLogin(Activity activity) {
        Log.d(TAG,"doLogin() method called with: context = [" + activity + "]");
	    if(isInit) {
            isLogin = 1;
            thirdLogin(activity);
        } else {
            isLogin = 0;
        }
    }

    private void thirdLogin(Activity activity) {
        // Enforced auth is switched on before every login start.
        ZCProxy.setEnforceAuth(true);
        ZCProxy.startLogin(activity);
    }

	/**
	 * Stores the order as PayInfo and then runs FcmPayUtil.checkFcm; the payment itself starts in
	 * pay, which sends this stored PayInfo.
	 */
	public void showPay(Activity context, JfOrderInfo jfOrderInfo) {
        Log.d(TAG,String.format("showPay() called with param = %s",mGson.toJson(jfOrderInfo)));
        // The order id sent to ZCProxy is the game's order id plus jfGameId, joined by an
        // underscore; for example, "A100" with jfGameId "42" gives "A100_42".
        String cpOrder = String.format("%s_%s",jfOrderInfo.getCpOrderId(),jfGameId);
        params = new PayInfo();
        params.setZone_id(jfOrderInfo.getServerId());
        params.setZone(jfOrderInfo.getServerName());
        params.setCallback("https://api.sdk.example/api/mix/syntonyOrder/kepan");
        params.setOrder(cpOrder);
        params.setOrder_amount(jfOrderInfo.getPrice());
        // Product id and quantity are always "1"; the goods name and price carry the real order
        // data.
        params.setProduct_id("1");
        params.setProduct_name(jfOrderInfo.getGoodsName());
        params.setProduct_quantity("1");
        params.setRole(jfOrderInfo.getRoleName());
        params.setRole_id(jfOrderInfo.getRoleId());
        // Receives the raw JfOrderInfo and the config ids, not the PayInfo built above.
        FcmPayUtil fcmPayUtil = new FcmPayUtil(context,jfOrderInfo,thirdType,jfGameId,thirdGameId);
        fcmPayUtil.checkFcm();
    }

    /**
     * Adapts the positional form: gameArea becomes the server id and gameRole the role id, while
     * server name and role name stay unset, so PayInfo gets nulls for zone and role.
     */
    public void showPay(Activity activity, String productName, String productDesc,String money, String gameArea,String gameRole, String remark, String cpOrderNo) {
        Log.d(TAG,"showPay() called with: context = [" + activity + "], productName = [" + productName + "], productDesc = [" + productDesc + "], money = [" + money + "], serviceName = [" + SessionUtils.getInstance().getServiceName() + "], gameArea = [" + gameArea + "], gameRole = [" + gameRole + "], remark = [" + remark + "], cpOrderNo = [" + cpOrderNo + "]");
        JfOrderInfo jfOrderInfo = new JfOrderInfo();
        jfOrderInfo.setCpOrderId(cpOrderNo);
        jfOrderInfo.setGoodsName(productName);
        jfOrderInfo.setGoodsDes(productDesc);
        jfOrderInfo.setPrice(money);
        jfOrderInfo.setServerId(gameArea);
        jfOrderInfo.setRoleId(gameRole);
        jfOrderInfo.setRemark(remark);
        showPay(activity,jfOrderInfo);
    }

    /**
     * Sends whatever PayInfo the last showPay stored.
     */
    public void pay(Activity activity) {
        ZCProxy.startPay(activity,params);
    }

    public void returnFail(String code,String msg) {
        listener.onPayFaildCallback(new PayFaildInfo(String.valueOf(code), msg));
    }

	public void showFloatView(Activity activity) {
    }
    public void removeFloatView() {
        removeFloatView(mActivity);
    }

    private void removeFloatView(Context context) {
    }

    /**
     * Only raises onExit; it does not call ZCProxy or change any state.
     */
    public void exitLogin(Activity activity) {
        listener.onExit("退出游戏");
    }

    /**
     * Copies the role fields into a map; any exception, including a non-numeric type in
     * Integer.parseInt, is logged and swallowed, so nothing is uploaded.
     */
    public void syncInfo(JfRoleInfo jfRoleInfo) {
        Log.d(TAG,String.format("syncInfo call param = %s",mGson.toJson(jfRoleInfo)));
        try {
            Map<String, String> param = new HashMap<>();
            param.put("roleId", jfRoleInfo.getRoleId());
            param.put("roleName", jfRoleInfo.getRoleName());
            param.put("serverId", jfRoleInfo.getServerId());
            param.put("serverName", jfRoleInfo.getServerName());
            param.put("level", jfRoleInfo.getGameRoleLevel());
            param.put("attach", jfRoleInfo.getAttach());

            syncInfo(param, Integer.parseInt(jfRoleInfo.getType()));
        } catch (Exception e){
            Log.e(TAG,""+e.getMessage());
        }
    }
    /**
     * Writes the caller's map in place: it caches role fields in the session, then adds game ids,
     * base64 device values, the third-party user id and the type before posting.
     */
    public void syncInfo(Map<String, String> uploadRole,int type) {
        SessionUtils.getInstance().putServiceName(uploadRole.get("serverName"));
        SessionUtils.getInstance().putRoleName(uploadRole.get("roleName"));
        SessionUtils.getInstance().putRoleId(uploadRole.get("roleId"));
        SessionUtils.getInstance().putServiceId(uploadRole.get("serverId"));
        SessionUtils.getInstance().putLevel(uploadRole.get("level"));
        // Unlike the device values, jfGameId, thirdType and thirdMemId are sent as plain text.
        uploadRole.put("jfGameId", jfGameId);
        uploadRole.put("thirdType", thirdType);

        uploadRole.put("jfuuid",SecurityUtils.encodeBase64String(YileUtil.initData()));
        uploadRole.put("androidId",SecurityUtils.encodeBase64String(YileUtil.getAndroidId(mActivity)));
        uploadRole.put("macAddress",SecurityUtils.encodeBase64String(YileUtil.getMacAddress(mActivity)));
        uploadRole.put("device",SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()));
        uploadRole.put("serialNumber",SecurityUtils.encodeBase64String(YileUtil.getSerialNumber()));
        uploadRole.put("imei", SecurityUtils.encodeBase64String(YileUtil.getDeviceId(mActivity)));
        uploadRole.put("iccid_code",SecurityUtils.encodeBase64String(YileUtil.getIccid(mActivity)));
        uploadRole.put("thirdMemId",SessionUtils.getInstance().getThirdUserId());
        uploadRole.put("type",String.valueOf(type));

        Log.d(TAG,String.format("syncInfo() called with param = %s",mGson.toJson(uploadRole)));
        saveRoleInfo(URL + "api/mix/memRoleInfo", uploadRole,type);
    }
    /**
     * 同步角色信息
     *  @param url           请求的url
     *  @param params        全部的请求参数
     *
     */

    public void saveRoleInfo(String url, final Map<String,String> params,final int type) {
        // Sends the role data; the caller's map is reused afterwards for the ZCProxy report.
        Log.d(TAG,"saveRoleInfo() called with: url = [" + url + "], map = [" + params + "], type = [" + type + "]");
        mClient.post(url, new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d(TAG,"saveRoleInfo() success");
                // A reply of exactly "0" ends the flow; any other text, including "908", still
                // leads to the ZCProxy role report.
                if (!"0".equals(content)) {
                    // "908" first triggers the forced real-name verification and then falls
                    // through to the report.
                    if("908".equals(content)){
                        RealNameVerifyUtil.getInstance().forceVerify(mActivity);
                    }
                    beemixSubmitExtra(params,type);
                }
            }
            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
            }
        });
    }


    /**
     * Maps the uploaded fields onto a GameRoleInfo, replacing each null or empty value with "1";
     * for example, a missing level is reported as level "1".
     */
    private void beemixSubmitExtra(Map<String,String> uploadRole, int type) {
        //上报角色信息，缺省值为 "1"
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Balance is always "1", since the uploaded map has no balance field.
        gameRoleInfo.setBalance("1");
        gameRoleInfo.setGame_name(gameName);

        String role = uploadRole.get("roleName");
        if (role == null || "".equals(role)){
            role = "1";
        }
        gameRoleInfo.setRole(role);

        String roleId = uploadRole.get("roleId");
        if (roleId == null || "".equals(roleId)){
            roleId = "1";
        }
        gameRoleInfo.setRole_id(roleId);

        String zoneId = uploadRole.get("serverId");
        if (zoneId == null || "".equals(zoneId)){
            zoneId = "1";
        }
        gameRoleInfo.setZone_id(zoneId);

        String zone = uploadRole.get("serverName");
        if (zone == null || "".equals(zone)){
            zone = "1";
        }
        gameRoleInfo.setZone(zone);

        String level = uploadRole.get("level");
        if (level == null || "".equals(level)){
            level = "1";
        }
        gameRoleInfo.setRole_level(level);

        ZCProxy.reportRoleInfo(mActivity,gameRoleInfo);
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        // Only tells the game that the user logged out; no ZCProxy or backend call is made here.
        Log.d(TAG,"switchAccount() called with: context = [" + activity + "]");
        listener.onLogoutLogin();
    }

    /**
     * The activity argument is ignored; ZCProxy receives the activity saved by init.
     */
    public void initData(Activity activity) {
        int id = 0;
        try {
            // The parsed id is only used for logging, and a parse failure is printed and ignored,
            // so ZCProxy always gets the string form.
            id = Integer.parseInt(thirdGameId);
            Log.d(TAG,String.format("initData() called with id = %s",id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers initListener, so init success or failure and all later login and pay events
        // arrive there.
        ZCProxy.init(mActivity,thirdGameId,thirdKey,orientation,initListener);
    }

    /**
     * Lets saveToken start secondRealName through runOnUiThread.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            secondRealName();
        }
    };

    /**
     * Last login step: posts the same login parameters for the second real-name check and only
     * then reports success to the game.
     */
    private void secondRealName(){
        Log.d(TAG,"secondRealName CALL");
        Map<String,String> param = getLoginParam();

        mClient.post(String.format("%sapi/mix/jfSecondRealName",URL),new RequestParams(param),new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.d(TAG,String.format("secondRealName CALL result = %s",s));
                FusionBean fusionBean = mGson.fromJson(s, FusionBean.class);
                // A body that parses to null is reported as a login failure with code -1.
                if (fusionBean == null) {
                    listener.onLoginFailed(new LoginErrorMsg(-1,"登录失败，请重新登录"));
                } else if ("1".equals(fusionBean.getCode())) {
                    RealNameVerifyUtil.getInstance().forceVerify(mActivity,new RealNameDialog.VerifyListener() {
                        @Override
                        public void onFinish() {
                            listener.onLoginSuccess(logincallBack);
                            outTimeout();
                            scheduleTimeout();
                        }
                    });
                } else {
                    // On any other code the heartbeat restarts before success is reported;
                    // outTimeout first stops any earlier timer.
                    outTimeout();
                    scheduleTimeout();
                    listener.onLoginSuccess(logincallBack);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                listener.onLoginFailed(new LoginErrorMsg(-1,"登录失败，请重新登录"));
            }
        });
    }

    /**
     * Builds the login parameters shared by saveToken and secondRealName from session values and
     * config, reading device values fresh on every call.
     */
    public Map<String,String> getLoginParam(){
        Map<String,String> param = new HashMap<>();
        param.put("token",SessionUtils.getInstance().getToken());
        // userName is always empty; the user is named by userId, the third-party user id.
        param.put("userName","");
        param.put("thirdType",thirdType);
        param.put("jfGameId",jfGameId);
        param.put("gameId",thirdGameId);
        // proveStatus is "1" when the cached age is positive and "0" otherwise; for example, age 0
        // gives "0" and age 20 gives "1", with age sent as "20".
        param.put("proveStatus",SessionUtils.getInstance().getAge() > 0 ? "1" : "0");
        param.put("age",String.valueOf(SessionUtils.getInstance().getAge()));
        param.put("jfuuid",SecurityUtils.encodeBase64String(YileUtil.initData()));
        param.put("androidId",SecurityUtils.encodeBase64String(YileUtil.getAndroidId(mActivity)));
        param.put("macAddress",SecurityUtils.encodeBase64String(YileUtil.getMacAddress(mActivity)));
        param.put("device", SecurityUtils.encodeBase64String(SystemUtils.getDeviceInfo()));
        param.put("serialNumber",SecurityUtils.encodeBase64String(YileUtil.getSerialNumber()));
        param.put("imei", SecurityUtils.encodeBase64String(YileUtil.getDeviceId(mActivity)));
        param.put("iccid_code",SecurityUtils.encodeBase64String(YileUtil.getIccid(mActivity)));
        // The same device info is sent twice: base64-encoded under "device" and plain under
        // "deviceInfo".
        param.put("deviceInfo", SystemUtils.getDeviceInfo());
        param.put("userId", SessionUtils.getInstance().getThirdUserId());
        return param;
    }

    /**
     * 登录成功
     *
     */
    public void saveToken(final Map<String,String> param){
        // Exchanges the ZCProxy login for a backend session; the logged param map includes the
        // local time-based token.
        Log.d(TAG,String.format("saveToken() called with: param = %s",mGson.toJson(param)));
        mClient.post(String.format("%sapi/mix/userInfoV2",URL),new RequestParams(param),new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A body that parses to null falls to the failure branch with a generic message.
                FusionBean fusionBean = mGson.fromJson(s, FusionBean.class);
                // the raw response carries the session token, so only the code is logged
                Log.d(TAG,String.format("saveToken() response code = %s",fusionBean == null ? null : fusionBean.getCode()));
                // Only code "1" counts as success; any other code reports the server's msg with
                // code -1.
                if (fusionBean != null && "1".equals(fusionBean.getCode())) {
                    SessionUtils.getInstance().putJFUserId(fusionBean.getData());
                    SessionUtils.getInstance().putJFToken(fusionBean.getToken());

                    Map<String,String> realNameInfo = fusionBean.getRealNameInfo();
                    // realNameInfo is read without a null check, so a success response must carry
                    // it; its thirdUserId replaces the id stored at login.
                    SessionUtils.getInstance().putThirdUserId(realNameInfo.get("thirdUserId"));

                    Log.d(TAG,String.format("saveToken() success called with: realFlag = %s; age = %s; userId = %s",SessionUtils.getInstance().isRealFlag(),SessionUtils.getInstance().getAge(),fusionBean.getData()));

                    // The game's token joins thirdType and the local token with an underscore; for
                    // example, thirdType "7" and token "12345" give "7_12345". The backend user id
                    // fills both id arguments.
                    logincallBack = new LogincallBack(fusionBean.getData(), fusionBean.getData(), String.format("%s_%s",thirdType,param.get("token")));
                    //认证成功
                        if (SessionUtils.getInstance().getAge() > 0) {
                            // Uses the age cached in the session; the birthday comes from
                            // getBirthday, which keeps only the birth year.
                            logincallBack.setAuthenticated(true);
                            logincallBack.setBirthday(getBirthday(String.valueOf(SessionUtils.getInstance().getAge())));
                        }
                    // Login success is not reported here; it waits for secondRealName, which runs
                    // on the activity's UI thread.
                    mActivity.runOnUiThread(runnable);

                } else {
                    // Server-side rejections use code -1, while network failures below use -2 with
                    // the raw response text.
                    listener.onLoginFailed(new LoginErrorMsg(-1, fusionBean == null ? "登录失败，请重新登录" : fusionBean.getMsg()));
                }
            }
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                listener.onLoginFailed(new LoginErrorMsg(-2, s));
            }
        });

    }

    public void verified(Activity activity, boolean isCompulsory, VerifiedListener listener) {
        Log.d(TAG,"verified() called with: context = [" + activity + "], isCompulsory = [" + isCompulsory + "], listener = [" + listener + "]");
    }

    /**
     * Returns six random digits, then getBirthday's eight digits, then four random digits.
     */
    public String getIdCard(String age){
        // Math.random() * 1000000 gives 0 to 999999, and adding 100000 to values under 100000
        // keeps six digits; for example, 4321 becomes 104321. flag2 uses the same rule for four
        // digits.
        Integer flag1 = (int)( Math.random() * 1000000 );
        if (flag1 < 100000){
            flag1 = flag1 + 100000 ;
        }
        Integer flag2 = (int)(Math.random() * 10000);
        if (flag2 < 1000){
            flag2 = flag2 + 1000;
        }

        return String.format("%s%s%s",flag1,getBirthday(age),flag2);
    }

    /**
     * Subtracts the age from the current year and always returns January 1st; for example, age
     * "18" in year Y gives (Y - 18) followed by "0101". A non-numeric age throws
     * NumberFormatException.
     */
    public String getBirthday(String age){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // The first four characters of the "yyyyMMdd" string are the year.
        int year = Integer.parseInt(format.format(date).substring(0,4));
        year = year - Integer.parseInt(age);
        return String.format("%s0101",year);
    }
	public void onResume(Activity context) {
        Log.d(TAG,"onResume() called with: context = [" + context + "]");
        // All lifecycle forwards wait for isInit, so events before ZCProxy init succeeds are
        // dropped rather than queued.
        if(isInit){
            ZCProxy.onZCResume();
        }
    }

    public void onPause(Activity context) {
        Log.d(TAG,"onPause() called with: context = [" + context + "]");
        if(isInit){
            ZCProxy.onZCPause();
        }
    }

    public void onStart(Activity context) {
        Log.d(TAG,"onStart() called with: context = [" + context + "]");
    }

    public void onRestart(Activity context) {
        Log.d(TAG,"onRestart() called with: context = [" + context + "]");
        if(isInit){
            ZCProxy.onZCRestart();
        }
    }

    public void onStop(Activity context) {
        Log.d(TAG,"onStop() called with: context = [" + context + "]");
        if(isInit){
            ZCProxy.onZCStop();
        }
    }

    public void onDestroy(Activity context) {
        Log.d(TAG,"onDestroy() called with: context = [" + context + "]");
        if(isInit){
            ZCProxy.onZCDestroy();
        }
    }

    public void onNewIntent(Activity context,Intent intent) {
        Log.d(TAG,"onNewIntent() called with: context = [" + context + "], intent = [" + intent + "]");
    }

    public void onActivityResult(Activity context,int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult() called with: context = [" + context + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    public void onBackPressed(Activity context) {
        Log.d(TAG,"onBackPressed() called with: context = [" + context + "]");
        if(isInit){
            ZCProxy.onZCBackPressed(context);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG,"onWindowFocusChanged() called with: hasFocus = [" + hasFocus + "]");
    }

    public void appOnCreate(Application app,Context context) {
        Log.d(TAG,"appOnCreate() called with: application = [" + app + "], context = [" + context + "]");
    }

    public void appAttachBaseContext(Context context) {
        Log.d(TAG,"appAttachBaseContext() called with: context = [" + context + "]");
    }

    public void onConfigurationChanged(Application app,Configuration configuration) {
        Log.d(TAG,"onConfigurationChanged() called with: application = [" + app + "], configuration = [" + configuration + "]");
    }

    public void onCreate(Activity mainActivity) {
        Log.d(TAG,"onCreate() called with: mainActivity = [" + mainActivity + "]");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    }

}
