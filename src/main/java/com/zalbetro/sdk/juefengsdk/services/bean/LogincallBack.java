/*
 * Logged-in user handed to the game: id, name and token are fixed at construction, while the
 * authentication flag and birthday are set afterwards.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

import com.zalbetro.sdk.juefengsdk.base.utils.DateUtils;

/**
 * The logged-in user handed to the game.
 */
public class LogincallBack {
    private String userId;
    private String userName;
    private String token;
    private boolean authenticated;
    /**
     * yyyyMMdd
     */
    private String birthday;

    public LogincallBack(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        // Birthday stays null until setBirthday runs; getAge hands it unchanged to
        // DateUtils.calculateAge and computes nothing itself.
        return DateUtils.calculateAge(birthday);
    }
}
