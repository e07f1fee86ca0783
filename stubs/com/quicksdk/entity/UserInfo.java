/* Stand-in for the host aggregation SDK (not served by any registry): the entity the game fills. */
package com.quicksdk.entity;

public class UserInfo {
    private String UID;
    private String userName;
    private String token;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
