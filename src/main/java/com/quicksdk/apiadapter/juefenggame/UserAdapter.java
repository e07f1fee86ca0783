/*
 * Handles login, logout, account switch and role sync between the host SDK and JFSDK. login only
 * starts the channel flow, and the channel listener later calls loginSuccessed or loginFailed.
 * loginSuccessed stores a UserInfo and hands it to Connect.login with the QuickSDK login notifier.
 * The stored user and the enterGame flag are shared state: logout paths clear the user, login
 * paths set enterGame, and setGameRoleInfo reads and clears enterGame to choose the sync type it
 * sends to the channel.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.app.Activity;
import android.util.Log;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.services.bean.JfRoleInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {

    /**
     * The current user, built from channel credentials on login or switch and set to null on every
     * logout; getUserInfo returns it as is.
     */
    private UserInfo userInfo = null;
    /**
     * True between a login and the first non-create role sync, which sends type 2 and clears it.
     */
    private boolean enterGame;
    private String logTag = ActivityAdapter.channelTag;

    /**
     * Instance
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * login
     */
    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            //登录
            JFSDK.getInstance().doLogin(activity);

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }

    }

    /**
     * login succeed
     */
    public void loginSuccessed(Activity activity,String nuid,String newUserName,String newSessionID) {
        Log.d(logTag, "login successed");
        // A new UserInfo replaces any previous user, and the uid, name and token are copied into
        // it unchanged.
        userInfo = new UserInfo();
        userInfo.setUID(nuid);
        userInfo.setUserName(newUserName);
        userInfo.setToken(newSessionID);
        // With no login notifier set, the user is still stored, but Connect.login is not called.
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
        }
    }

    /**
     * login failed
     */
    public void loginFailed(String msg) {
        Log.e(logTag, "login failed content：" + msg);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * login failed
     */
    public void loginFailed(Throwable error) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(error);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(error.getMessage(), "");
        }
    }

    /**
     * login cancel
     */
    public void loginCanceled() {
        Log.d(logTag, "login canceled");

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * logout
     */
    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        try {
            // The user is cleared and the logout notifier hears of success before the float view
            // is removed and the channel calls run.
            userInfo = null;
            logoutSuccessed();

            /***------------注销-------------**/
            JFSDK.getInstance().removeFloatView();
            JFSDK.getInstance().outTimeout();

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    /**
     * logout succeed
     */
    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");

        // Clearing here as well covers logouts the channel listener reports, which call this
        // method without going through logout.
        userInfo = null;

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * logout failed
     */
    public void logoutFailed(String msg) {
        Log.e(logTag, "logout failed content：" + msg);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * logout failed
     */
    public void logoutFailed(Throwable error) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(error);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(error.getMessage(), "");
        }
    }

    /**
     * Change account
     */
    public void switchAccountSuccessed(Activity activity,String nuid,String newUserName,String newSessionID) {
        Log.d(logTag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(nuid);
        userInfo.setUserName(newUserName);
        userInfo.setToken(newSessionID);
        // Works like loginSuccessed, but goes through the switch-account notifier.
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
        }
    }

    /**
     * Change account failed
     */
    public void switchAccountFailed(String msg) {
        Log.e(logTag, "switchAccount failed content：" + msg);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * Change account cancel
     */
    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * Upload role information
     */
    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(logTag, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        String roleLevel = gameRoleInfo.getGameRoleLevel();
        String roleName = gameRoleInfo.getGameRoleName();

        String roleId = gameRoleInfo.getGameRoleID();
        String serverName = gameRoleInfo.getServerName();
        String serverId = gameRoleInfo.getServerID();

        JfRoleInfo roleInfo = new JfRoleInfo();
        roleInfo.setGameRoleLevel(roleLevel);
        roleInfo.setRoleId(roleId);
        // Power, create time and VIP level must be numeric strings; otherwise the parse throws
        // NumberFormatException, which this method does not catch.
        roleInfo.setGameRolePower(Integer.parseInt(gameRoleInfo.getGameRolePower()));
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setRoleName(roleName);
        // Experience is always sent empty.
        roleInfo.setExperience("");
        roleInfo.setPartyId(gameRoleInfo.getPartyId());
        roleInfo.setPartyName(gameRoleInfo.getPartyName());
        roleInfo.setRoleCreateTime(Long.parseLong(gameRoleInfo.getRoleCreateTime()));
        roleInfo.setVipLevel(Integer.parseInt(gameRoleInfo.getVipLevel()));
        // Sync type: 1 for a created role, otherwise 2 for the first sync after a login and 3 for
        // later ones. Example: after a login, setGameRoleInfo with isCreate false sends 2, and a
        // second such call sends 3 because the flag was cleared; isCreate true sends 1 and leaves
        // the flag unchanged.
        int type = 0;
        if (isCreate){
            type = 1; //创建角色
        }else {
            if (enterGame ){
                type = 2;
                enterGame = false;
            }else {
                type = 3;
            }
        }
        roleInfo.setType(String.valueOf(type));
        JFSDK.getInstance().syncInfo(roleInfo);
    }

    public boolean isEnterGame() {
        return enterGame;
    }

    /**
     * The listener sets it true in its login and account-switch callbacks and false in its logout
     * callbacks.
     */
    public void setEnterGame(boolean enterGame) {
        this.enterGame = enterGame;
    }

    /**
     * Get user object
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }


    /**
     * Lazy holder, so the single instance is created on the first getInstance call.
     */
    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();

        private AdapterHolder() {
        }
    }

}
