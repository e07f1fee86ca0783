package com.zalbetro.sdk.juefengsdk.base.utils.heartBeat;

import android.app.Activity;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    private Activity activity;
    private String thirdKey;
    public HeartbeatTask(Activity context, String thirdKey) {
        this.activity = context;
        this.thirdKey = thirdKey;
    }

    @Override
    public void run() {
      HeartbeatUtil heartbeatUtil = new HeartbeatUtil(thirdKey);
      heartbeatUtil.syncHeartbeatUtil(activity);
    }
}
