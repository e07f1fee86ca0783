/*
 * Runs a pre-payment check and then the payment for one order. checkFcm posts a signed request of
 * Base64-encoded session and order fields and branches on the returned code: some codes show a
 * HealthTipDialog, one forces real-name verification, one goes on to pay, and any other code
 * reports failure through JFSDK. pay builds the order record and saveOrderInfo posts it; a "1"
 * code hands control to JFSDK.pay, and other codes or network failures report failure. The
 * instance holds one AsyncHttpClient for both requests, and the order, activity and ids all come
 * from the constructor.
 */
package com.zalbetro.sdk.juefengsdk.base.utils.heartBeat;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.base.utils.SecurityUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtil;
import com.quicksdk.apiadapter.juefenggame.ToastUtils;
import com.zalbetro.sdk.juefengsdk.realname.RealNameVerifyUtil;
import com.zalbetro.sdk.juefengsdk.services.bean.FusionBean;
import com.zalbetro.sdk.juefengsdk.services.bean.JfOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpResponseHandler;
import com.zalbetro.sdk.juefengsdk.services.myhttp.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class FcmPayUtil {
	private AsyncHttpClient mClient = new AsyncHttpClient();
	private static final String TAG = "JFSDK";
	private JfOrderInfo orderInfo;
	private Activity activity;
	private String thirdType;
	private String jfGameId;
	private String thirdGameId;
	private Gson mGson;

	public FcmPayUtil(Activity activity, JfOrderInfo orderInfo, String thirdType, String jfGameId, String thirdGameId) {
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.thirdType = thirdType;
		this.jfGameId = jfGameId;
		this.thirdGameId = thirdGameId;
		mGson = new Gson();
	}

	public void checkFcm() {
		Map<String,String> params = new HashMap<>();
		// getToken reads a key built from the user id, so the session must already hold the user
		// id for the right token to be sent.
		String token = SessionUtils.getInstance().getToken();
		params.put("token", SecurityUtils.encodeBase64String(token));
		params.put("appInfo", SecurityUtils.encodeBase64String(SessionUtils.getChannelId(activity)));
		params.put("timestamp",SecurityUtils.encodeBase64String(System.currentTimeMillis()+""));
		params.put("thirdUserId",SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdUserId()));
		params.put("thirdType",SecurityUtils.encodeBase64String(thirdType));
		params.put("money",SecurityUtils.encodeBase64String(orderInfo.getPrice()));
		params.put("remark",SecurityUtils.encodeBase64String(orderInfo.getRemark()));
		// The sign is built last from the fields already in the map, so it does not cover itself;
		// any field added after this line would go out unsigned.
		params.put("sign", SignUtil.buildMysign(params));
		// Logs only the parameter names, not their values.
		Log.d(TAG, String.format("checkFcm request param keys = %s", mGson.toJson(params.keySet())));
		mClient.post("https://api.sdk-platform.example/api/finance/antiAddition/pay", new RequestParams(params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String s) {
						super.onSuccess(s);
						Log.d(TAG, String.format("checkFcm result = %s", s));
						FusionBean bean = new Gson().fromJson(s, FusionBean.class);
						// Adding "" makes the code a string for the switch; a null code becomes
						// "null" and goes to the default branch.
						switch (bean.getCode() + "") {
							case "904":
							case "905":
							case "906":
							case "907":
								// The order stops here; the dialog's confirm button is what
								// reports failure back to the game.
								new HealthTipDialog(activity, bean.getCode(), bean.getMsg()).show();
								break;
							case "900":
								// Only this code continues to the order request.
								pay();
								break;
							case "908":
								RealNameVerifyUtil.getInstance().forceVerify(activity);
								break;
							default:
								JFSDK.getInstance().returnFail("-1", bean.getMsg());
						}

					}

					@Override
					public void onFailure(Throwable throwable, String s) {
						super.onFailure(throwable, s);
						JFSDK.getInstance().returnFail("-1", s);
					}
				});
	}

	private void pay() {
		Map<String, String> params = new HashMap<>();
		// Joins the game's order id and jfGameId with an underscore, so "A100" and "7" give
		// "A100_7".
		params.put("cpOrderNo",SecurityUtils.encodeBase64String(String.format("%s_%s",orderInfo.getCpOrderId(), jfGameId)));
		params.put("remarkInfo",SecurityUtils.encodeBase64String(orderInfo.getRemark()));
		// Strips spaces from the product name and description before encoding.
		params.put("productName",SecurityUtils.encodeBase64String(orderInfo.getGoodsName().replaceAll(" ", "")));
		params.put("productDesc",SecurityUtils.encodeBase64String(orderInfo.getGoodsDes().replaceAll(" ", "")));
		params.put("gameServerInfo",SecurityUtils.encodeBase64String(orderInfo.getServerId()));//serverid
		params.put("roleName",SecurityUtils.encodeBase64String(orderInfo.getRoleName()));
		params.put("jfGameId",SecurityUtils.encodeBase64String(jfGameId));
		params.put("thirdType",SecurityUtils.encodeBase64String(thirdType));
		params.put("tradeMoney",SecurityUtils.encodeBase64String(orderInfo.getPrice()));
		params.put("thirdAppId",SecurityUtils.encodeBase64String(thirdGameId));
		params.put("memId",SecurityUtils.encodeBase64String(SessionUtils.getInstance().getThirdUserId()));
		Log.d(TAG, String.format("saveOrderInfo request param = %s", mGson.toJson(params)));
		saveOrderInfo("https://api.sdk-platform.example/api/mix/orderInfoV2", params,activity);
	}

	public void saveOrderInfo(String url, Map<String, String> params, final Activity context) {
		mClient.post(url, new RequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(final String s) {
				super.onSuccess(s);
				Log.d(TAG, String.format("saveOrderInfo result = %s", s));
				FusionBean bean = new Gson().fromJson(s, FusionBean.class);
				// Putting the literal first means a null code falls to the failure branch instead
				// of throwing.
				if ("1".equals(bean.getCode())) {
					downjoyPayment(context);
				} else {
					JFSDK.getInstance().returnFail("-1", bean.getMsg());
					// Besides reporting failure, shows the server message to the player.
					ToastUtils.show(bean.getMsg(), context);
				}
			}

			@Override
			public void onFailure(Throwable throwable, String s) {
				super.onFailure(throwable, s);
				JFSDK.getInstance().returnFail("-1", s);
			}
		});
	}

	private void downjoyPayment(Activity context) {
		JFSDK.getInstance().pay(context);
	}
}
