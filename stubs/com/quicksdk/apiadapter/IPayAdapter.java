/* Stand-in for the host aggregation SDK (not served by any registry): the calls the adapter makes. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    String getPayParams();

    void pay(Activity activity, String sdkOrderId, String payForm, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
