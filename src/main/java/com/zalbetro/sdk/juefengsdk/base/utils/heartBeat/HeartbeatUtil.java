/*
 * Sends one heartbeat request for each syncHeartbeat call and acts on the reply. It posts
 * Base64-encoded session fields with a signature, then shows a HealthTipDialog for some codes or
 * forces real-name verification for another; other codes and network failures are only logged.
 * Each call builds its own parameters; the instance keeps only the client, the Gson and the third
 * type.
 */
package com.zalbetro.sdk.juefengsdk.base.utils.heartBeat;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.base.utils.SecurityUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtil;
import com.zalbetro.sdk.juefengsdk.realname.RealNameVerifyUtil;
import com.zalbetro.sdk.juefengsdk.services.bean.FusionBean;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpResponseHandler;
import com.zalbetro.sdk.juefengsdk.services.myhttp.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatUtil {
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private Gson mGson;
    private String thirdType;
    private static final String TAG = "JFSDK";

    public HeartbeatUtil(String thirdType) {
        mGson = new Gson();
        this.thirdType = thirdType;
    }

    public void syncHeartbeat(Activity activity) {
        Map<String,String> params = new HashMap<>();
        // The token key depends on the session's user id, as in checkFcm, so the user id must be
        // set first.
        String token = SessionUtils.getInstance().getToken();
        params.put("token", SecurityUtils.encodeBase64String(token));
        params.put("appInfo", SecurityUtils.encodeBase64String(SessionUtils.getChannelId(activity)));
        params.put("timestamp",SecurityUtils.encodeBase64String(System.currentTimeMillis()+""));
        params.put("thirdUserId",SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdUserId()));
        params.put("thirdType",SecurityUtils.encodeBase64String(thirdType));
        // Signed over exactly the five fields above, which are added before it.
        params.put("sign", SignUtil.buildMysign(params));
        Log.d(TAG, String.format("heart beat called with keys: s = %s", mGson.toJson(params.keySet())));
        mClient.post("https://api.sdk-platform.example/api/comment/antiAddtion/heartbeat",
                new RequestParams(params),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Log.d(TAG, "heart beat onSuccess() called with: s = [" + s + "]");
                        FusionBean bean = new Gson().fromJson(s, FusionBean.class);
                        // Codes are compared as strings; any code not listed does nothing, so the
                        // game carries on.
                        switch (bean.getCode()+""){
                            case "901":
                            case "902":
                            case "903":
                                // HealthTipDialog's own switch does not list these codes, so both
                                // of its buttons keep the visibility the layout gives them.
                                new HealthTipDialog(activity, bean.getCode(), bean.getMsg()).show();
                                break;
                            case "908":
                                RealNameVerifyUtil.getInstance().forceVerify(activity);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        // A failed heartbeat is only logged, with no retry and nothing sent to the
                        // game.
                        Log.d(TAG, "heart beat onFailure() called with: s = [" + s + "]");
                        super.onFailure(throwable, s);
                    }
                });
    }
}
