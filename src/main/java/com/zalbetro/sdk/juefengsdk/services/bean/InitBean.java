/*
 * Wraps the back end's init answer in a nested Data object. getData is null when the JSON has no
 * data field, and DownloadInfo.createFromAppInfo reads appId, downloadUrl and size from it.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * Read by Gson from the back end's JSON: the game's app and where its package downloads from.
 */
public class InitBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appId;
        private String downloadUrl;
        /**
         * Package size in bytes.
         */
        private String size;

        public String getAppId() {
            return appId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getSize() {
            return size;
        }
    }
}
