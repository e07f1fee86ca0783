/*
 * Mutable record of one download, built from the back end's init answer.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

import android.os.Environment;

import com.zalbetro.sdk.juefengsdk.services.manager.DownloadManager;

import java.io.File;

/**
 * One download as DownloadManager tracks it.
 */
public class DownloadInfo {
    public String id;
    public String downloadUrl;
    /**
     * Total size in bytes.
     */
    public String size;
    public String filePath;
    public int currentPosition;
    public int currentState;
    /**
     * "downloaded/total" text.
     */
    public String downloadPress;

    public static DownloadInfo createFromAppInfo(InitBean appInfo) {
        InitBean.Data data = appInfo.getData();
        DownloadInfo info = new DownloadInfo();
        info.id = data.getAppId();
        info.downloadUrl = data.getDownloadUrl();
        info.size = data.getSize();
        // The package is placed in the external storage root as <appId>.apk, e.g. app id "1001"
        // gives "1001.apk" there.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        info.filePath = new File(dir, data.getAppId() + ".apk").getAbsolutePath();
        // A new record starts at position 0 in DownloadManager.STATE_NONE; a null data object
        // throws NullPointerException at the first getter.
        info.currentPosition = 0;
        info.currentState = DownloadManager.STATE_NONE;
        return info;
    }
}
