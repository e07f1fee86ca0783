/*
 * Shows a dialog that the player cannot cancel, holding a server message; the code given by the
 * caller decides which buttons appear, and the tapped button decides whether the SDK reports the
 * code as a failure or asks the game to exit. onCreate loads the layout by name through
 * ResourceUtils, then runs initView, initListener and initData in that order, because the last two
 * use the views that initView finds.
 */
package com.zalbetro.sdk.juefengsdk.base.utils.heartBeat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;

public class HealthTipDialog extends Dialog implements View.OnClickListener {

    private String msg;
    private String code;
    private TextView health_info, jfsdk_confirm, jfsdk_exit;
    private Activity mContext;

    public HealthTipDialog(Activity context, String code, String msg) {
        super(context, ResourceUtils.getStyleId(context, "JFDialog.Common"));
        this.mContext = context;
        this.msg = msg;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(mContext, "jfsdk_dialog_health_tip"));
        // Touching outside or pressing back cannot close it, so the player must pick a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        health_info = findViewById(ResourceUtils.getId(mContext, "health_info"));
        jfsdk_confirm = findViewById(ResourceUtils.getId(mContext, "jfsdk_confirm"));
        jfsdk_exit = findViewById(ResourceUtils.getId(mContext, "jfsdk_exit"));
    }

    private void initData() {
        health_info.setText(msg);
        // For these codes only confirm is offered and exit is hidden; any other code keeps the
        // visibility the layout sets.
        switch (code) {
            case "904":
            case "905":
            case "906":
            case "907":
                jfsdk_confirm.setVisibility(View.VISIBLE);
                jfsdk_exit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        jfsdk_confirm.setOnClickListener(this);
        jfsdk_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by looking up their resource ids by name, the same way initView found
        // them.
        if (view.getId() == ResourceUtils.getId(mContext, "jfsdk_confirm")) {
            // Passes the dialog's code and message to the game as the failure result.
            JFSDK.getInstance().returnFail(code, msg);
            dismiss();
        } else if (view.getId() == ResourceUtils.getId(mContext, "jfsdk_exit")) {
            // Tells the game listener to exit.
            JFSDK.getInstance().getmSdkEventListener().onExit("退出游戏");
            dismiss();
        }
    }
}
