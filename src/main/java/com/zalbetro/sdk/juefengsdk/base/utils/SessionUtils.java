/*
 * Caches account values in a lazily created singleton, writing each one through to PreferUtils
 * storage and reading it back from there the first time a getter finds the in-memory copy unset.
 * The user id sits under a fixed key, while most other values sit under keys prefixed with the
 * current user id, so putUserId must run before the other put and get calls for them to land under
 * the right account. Once a getter has loaded a value it keeps that value, even if the user id
 * changes later.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;

public class SessionUtils {
    /**
     * A null field means the value has not been loaded from storage yet, and the matching getter
     * then reads it once.
     */
    private String userId,thirdUserId,token,jf_userId,jf_token,deviceId,service_id,service_name,role_name,role_id,level;
    private int age;
    /**
     * Boxed so that null can mean not loaded yet, apart from a stored false.
     */
    private Boolean realFlag;
    /**
     * Shared by every caller through getInstance, so all the values live in one place for the
     * process.
     */
    private static SessionUtils instance;
    private int mainThreadId = -1;//主线程id
    private SessionUtils(){
        // Starts at -1 so that getAge treats a negative age as not loaded.
        this.age = -1;
    }


    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static SessionUtils getInstance(){
        if(instance == null){
            synchronized (SessionUtils.class){
                if(instance ==null){
                    instance = new SessionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Static and needs a Context only for the metadata fallback: with no stored channelId and
     * JF_APPID metadata "abc", it returns "abc_654_1".
     */
    public static String getChannelId(Context context){
        return PreferUtils.getString("channelId",SystemUtils.getMetaData("JF_APPID",context)+"_654_1");
    }
    public void putRealFlag(boolean realFlag){
        this.realFlag = realFlag;
        // The key depends on the current user id, so userId "42" stores under "42-realFlag"; with
        // no user id set, String.format writes "null-realFlag".
        PreferUtils.put(String.format("%s-realFlag",userId),realFlag);
    }

    public boolean isRealFlag() {
        if(realFlag == null){
            // Falls back to false when nothing was stored for this user.
            realFlag = PreferUtils.getBoolean(String.format("%s-realFlag",userId),false);
        }
        return realFlag;
    }

    public void putDeviceId(String deviceId){
        this.deviceId = deviceId;
        // Stored under a fixed key, not per user, so it survives switching accounts.
        PreferUtils.put("deviceId",deviceId);
    }

    public String getDeviceId() {
        if(deviceId == null){
            deviceId = PreferUtils.getString("deviceId","1");
        }
        return deviceId;
    }

    public void putUserId(String userId) {
        this.userId = userId;
        // Kept under a plain key because every other per-user key is built from this value.
        PreferUtils.put("userId",userId);
    }

    public String getUserId() {
        if(userId==null){
            userId = PreferUtils.getString("userId","");
        }
        return userId;
    }

    public void putToken(String token) {
        this.token = token;
        PreferUtils.put(String.format("%s-token",userId),token);
    }

    public String getToken() {
        if(token == null){
            // Returns an empty string rather than null when no token was stored for this user.
            token = PreferUtils.getString(String.format("%s-token",userId),"");
        }
        return token;
    }

    public void putJFUserId(String jfUserId) {
        this.jf_userId = jfUserId;
        PreferUtils.put(String.format("%s-jf_userId",userId),jfUserId);
    }

    public String getJFUserId() {
        if(jf_userId ==null){
            jf_userId = PreferUtils.getString(String.format("%s-jf_userId",userId),"");
        }
        return jf_userId;
    }

    public void putJFToken(String token) {
        this.jf_token = token;
        PreferUtils.put(String.format("%s-jf_token",userId),token);
    }

    public String getJFToken() {
        if(jf_token==null){
            jf_token = PreferUtils.getString(String.format("%s-jf_token",userId),"");
        }
        return jf_token;
    }

    public void putAge(int age) {
        this.age = age;
        PreferUtils.put(String.format("%s-age",userId),age);
    }

    public int getAge() {
        // A stored negative age would still count as unloaded and be read again on every call;
        // with nothing stored the default is 22.
        if(this.age<0){
            this.age = PreferUtils.getInt(String.format("%s-age",userId),22);
        }
        return age;
    }


    public String getServiceName() {
        if(service_name==null){
            // Here and in the service, role, level and third-user getters, the fallback when
            // storage is empty is "1".
            service_name = PreferUtils.getString(String.format("%s-service_name",userId),"1");
        }
        return service_name;
    }

    public void putServiceName(String serviceName) {
        this.service_name = serviceName;
        PreferUtils.put(String.format("%s-service_name",userId),serviceName);
    }

    public String getServiceId() {
        if(service_id==null){
            service_id = PreferUtils.getString(String.format("%s-service_id",userId),"1");
        }
        return service_id;
    }

    public void putServiceId(String serviceId) {
        this.service_id = serviceId;
        PreferUtils.put(String.format("%s-service_id",userId),serviceId);
    }

    public String getRoleName() {
        if(role_name==null){
            role_name = PreferUtils.getString(String.format("%s-role_name",userId),"1");
        }
        return role_name;
    }

    public void putRoleName(String roleName) {
        this.role_name = roleName;
        PreferUtils.put(String.format("%s-role_name",userId),roleName);
    }

    public String getRole_id() {
        if(role_id==null){
            role_id = PreferUtils.getString(String.format("%s-role_id",userId),"1");
        }
        return role_id;
    }

    public void putRoleId(String roleId) {
        this.role_id = roleId;
        PreferUtils.put(String.format("%s-role_id",userId),roleId);
    }

    public String getLevel() {
        if(level==null){
            level = PreferUtils.getString(String.format("%s-level",userId),"1");
        }
        return level;
    }

    public void putLevel(String level) {
        this.level = level;
        PreferUtils.put(String.format("%s-level",userId),level);
    }

    public String getThirdUserId() {
        if(thirdUserId==null){
            thirdUserId = PreferUtils.getString(String.format("%s-thirdUserId",userId),"1");
        }
        return thirdUserId;
    }

    public void putThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        PreferUtils.put(String.format("%s-thirdUserId",userId),thirdUserId);
    }
}
