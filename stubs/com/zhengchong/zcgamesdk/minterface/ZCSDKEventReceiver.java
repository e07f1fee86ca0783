/* Stand-in for the login and payment SDK (no registry serves it): the events it answers with. */
package com.zhengchong.zcgamesdk.minterface;

import com.zhengchong.zcgamesdk.model.SubAccount;

public interface ZCSDKEventReceiver {
    void onZCInitFailed(String msg);

    void onZCInitSuccess();

    void onZCLoginCancel(String msg);

    void onZCLoginFailed(String msg);

    void onZCLoginSuccess(SubAccount subAccount);

    void onZCLogoutSuccess();

    void onZCPayCancel();

    void onZCPayFailed(String msg);

    void onZCPaySuccess();

    void onZCSDKExit();
}
