/*
 * A TimerTask that, each time its Timer runs it, makes a new HeartbeatUtil for the stored third
 * type and sends one heartbeat for the stored activity.
 */
package com.zalbetro.sdk.juefengsdk.base.utils.heartBeat;

import android.app.Activity;

import java.util.TimerTask;

public class HeartbeatTask extends TimerTask {
    private Activity activity;
    private String thirdType;
    public HeartbeatTask(Activity context, String thirdType) {
        this.activity = context;
        this.thirdType = thirdType;
    }

    @Override
    public void run() {
      HeartbeatUtil heartbeatUtil = new HeartbeatUtil(thirdType);
      heartbeatUtil.syncHeartbeat(activity);
    }
}
