/*
 * Sends form-encoded POSTs on a cached thread pool and hands each answer back on the main thread.
 * post writes the parameters, reads the body from the input or error stream, and then posts
 * onSuccess for a 2xx status or onFailure for anything else, exceptions included. The server
 * property is read again on every request, so setting or clearing it affects the next post.
 */
package com.zalbetro.sdk.juefengsdk.services.myhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs on a background thread, answered on the main thread.
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8089"), when set,
 * takes the place of every URL's scheme, host and port; the URL's path and query are kept.
 */
public class AsyncHttpClient {
    public static final String SERVER_PROPERTY = "jfsdk.server";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 15000;

    /**
     * Bound to the main looper, so handler callbacks run on the UI thread in the order their
     * requests finish.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // The body must be written before getResponseCode, which sends the request;
                    // closing the stream here ends the upload.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(encode(params.params).getBytes(StandardCharsets.UTF_8));
                    }
                    int status = conn.getResponseCode();
                    // Statuses of 400 and up come through the error stream; either stream may be
                    // null, which leaves the body null.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? null : read(in);
                    // A body read for a non-2xx status, e.g. 500, still reaches onFailure as
                    // content, while a connection error before reading gives null content.
                    if (status / 100 != 2) {
                        throw new IOException("HTTP " + status);
                    }
                    final String content = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(content);
                        }
                    });
                } catch (final Exception e) {
                    final String content = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, content);
                        }
                    });
                }
            }
        });
    }

    static String target(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // getFile keeps the path and query. Trailing slashes on the property are stripped first,
        // so a property ending in "/" and a URL with path "/api/mix/userInfoV2?a=1" join with a
        // single slash.
        return server.replaceAll("/+$", "") + new URL(url).getFile();
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are skipped. Since the map is a HashMap, parameters are not sent in any
            // fixed order, and URLEncoder turns a space into "+".
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        // The try-with-resources closes the stream even when reading fails.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
