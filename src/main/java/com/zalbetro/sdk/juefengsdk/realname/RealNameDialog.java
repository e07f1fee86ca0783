/*
 * Shows a dialog that cannot be cancelled, where the user enters a real name and an ID card number
 * and submits them to the server for real-name verification. Two text watchers keep the commit
 * image selected only while the name is non-empty and the card number has at least 18 characters,
 * and the click handler ignores taps while it is unselected. verify builds a signed parameter map
 * of Base64-encoded values and posts it asynchronously. A response code of "1" shows a toast,
 * calls the registered VerifyListener and dismisses the dialog; any other result shows a message
 * and leaves the dialog open for another try.
 */
package com.zalbetro.sdk.juefengsdk.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SecurityUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtil;
import com.quicksdk.apiadapter.juefenggame.ToastUtils;
import com.zalbetro.sdk.juefengsdk.services.bean.SmsCaptchaBean;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpResponseHandler;
import com.zalbetro.sdk.juefengsdk.services.myhttp.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有实名认证功能的弹窗
 */
public class RealNameDialog extends Dialog {
    /**
     * 需要在登陆后实名认证
     */
    public static final int LOGIN_REALNAME = 0xA1;
    /**
     * 需要在支付环节实名认证
     */
    public static final int PAY_REALNAME = 0xA2;
    
    private static final String TAG = "RealNameDialog";
    
    private EditText mSdk_et_user_realname;
    private EditText mSdk_et_user_cardnumber;
    private ImageView mSdk_tvbutton_realname_commit;
    private Gson mGson=null;
    
    /**
     * One client per dialog; every submit from this dialog goes through it.
     */
    private final AsyncHttpClient mClient = new AsyncHttpClient();
    private Activity context;
    private VerifyListener listener;
    
    /**
     * The Activity is kept because the style, layout, view ids, toasts and channel id are all
     * resolved against it by name at runtime.
     */
    public RealNameDialog(Activity context){
        super(context, ResourceUtils.getStyleId(context, "JFDialog.Common"));
        this.context=context;
        mGson=new Gson();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and ids are looked up by resource name, so these strings must match the
        // packaged resources; initView must run after setContentView or findViewById returns null.
        setContentView(ResourceUtils.getLayoutId(context,"jf_sdk_dialog_real_name_certification"));
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; in this code the only path
        // to dismiss is a successful verification.
        setCancelable(false);
        initView();
        initListener();
    }
    private void initListener() {
        mSdk_et_user_cardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reads the other field's current text, so the state reflects both
                // fields whichever was edited last; e.g. name "A" with a 17-character card stays
                // unselected, and typing the 18th character selects it. Lengths are checked before
                // trimming, so spaces count.
                mSdk_tvbutton_realname_commit.setSelected(mSdk_et_user_realname.getText().toString().length() > 0 && s.length() >= 18);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSdk_et_user_realname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSdk_tvbutton_realname_commit.setSelected(s.toString().length() > 0
                        && mSdk_et_user_cardnumber.getText().toString().length() >= 18);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSdk_tvbutton_realname_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state doubles as the enabled flag, since the view itself is never
                // disabled.
                if (!v.isSelected()) {
                    return;
                }
                try {
                    String realName = mSdk_et_user_realname.getText().toString().trim();
                    String userCard = mSdk_et_user_cardnumber.getText().toString().trim();
                    verify(realName,userCard);
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage(), context);
                }
            }
        });
    }
    private void verify(String realname, String cardId) {
        Map<String, String> map = new HashMap<>();
        // Every value is Base64-encoded before signing, so the sign covers the encoded strings,
        // and the sign entry is added after the call, so it is not part of its own input.
        map.put("token", SecurityUtils.encodeBase64String(
                SessionUtils.getInstance().getJFToken())
        );
        map.put("realName", SecurityUtils.encodeBase64String(realname));
        map.put("cardId", SecurityUtils.encodeBase64String(cardId));
        // The timestamp is milliseconds since the epoch, as a decimal string.
        map.put("timestamp", SecurityUtils.encodeBase64String(String.valueOf(System.currentTimeMillis())));
        map.put("appInfo", SecurityUtils.encodeBase64String(SessionUtils.getChannelId(context)));
        map.put("sign", SignUtil.buildMysign(map));
        // Only the key names are logged, not the values.
        Log.d("JFSDK",String.format("realname param = %s",mGson.toJson(map.keySet())));
        mClient.post("https://api.sdk-service.example/api/member/realName/nst", new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.d("JFSDK",String.format("realname result = %s",s));
                // Only the code and msg of the parsed bean are read; the code is compared as the
                // string "1", and TextUtils.equals treats a null code as failure.
                SmsCaptchaBean bean=mGson.fromJson(s,SmsCaptchaBean.class);
                if(TextUtils.equals("1",bean.getCode())){
                    ToastUtils.show("实名认证成功", context);
                    // The listener is optional and is called before dismiss.
                    if (listener!=null){
                        listener.onFinish();
                    }
                    dismiss();
                } else {
                    ToastUtils.show(bean.getMsg(), context);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                Log.d(TAG, "onFailure() called with: throwable = [" + throwable + "], s = [" + s + "]");
                ToastUtils.show("实名认证失败，请重试", context);
            }
        });
    }
    
    private void initView() {
        mSdk_et_user_realname=findViewById(ResourceUtils.getId(context,"sdk_et_user_realname"));
        mSdk_et_user_cardnumber=findViewById(ResourceUtils.getId(context,"sdk_et_user_cardnumber"));
        mSdk_tvbutton_realname_commit=findViewById(ResourceUtils.getId(context,"sdk_tvbutton_realname_commit"));
    }
    
    /**
     * It must be set before a successful response arrives to be notified; it may be left null.
     */
    public void setListener(VerifyListener mListener) {
        listener=mListener;
    }
    
    public interface VerifyListener{
        void onFinish();
    }
}
