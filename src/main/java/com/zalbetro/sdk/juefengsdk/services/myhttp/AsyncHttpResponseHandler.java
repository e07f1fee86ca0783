package com.zalbetro.sdk.juefengsdk.services.myhttp;

/**
 * Called on the main thread with the answer to one request.
 */
public class AsyncHttpResponseHandler {

    /**
     * @param content the response body
     */
    public void onSuccess(String content) {
    }

    /**
     * @param content the response body, or null where none came
     */
    public void onFailure(Throwable error, String content) {
    }
}
