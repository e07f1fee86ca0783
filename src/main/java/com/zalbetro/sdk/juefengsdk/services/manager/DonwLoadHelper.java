/*
 * Opens a download stream over HttpURLConnection.
 */
package com.zalbetro.sdk.juefengsdk.services.manager;

import android.util.Log;

import com.zalbetro.sdk.juefengsdk.services.bean.DownloadInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DonwLoadHelper {

    /**
     * Opens the address with a GET; its stream, or null on failure.
     */
    public static InputStream download(String url, DownloadInfo info) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 2xx statuses pass: for 404, 404 / 100 is 4, so the connection is closed and
            // null returned. A caller that gets a stream must close it.
            if (conn.getResponseCode() / 100 != 2) {
                // The info argument only names the download in the log; the address always comes
                // from url, never from info.downloadUrl.
                Log.e("JFAPP_TAG", "download " + info.id + ": HTTP " + conn.getResponseCode());
                conn.disconnect();
                return null;
            }
            return conn.getInputStream();
        } catch (Exception e) {
            Log.e("JFAPP_TAG", "download " + info.id + ": " + e);
            return null;
        }
    }
}
