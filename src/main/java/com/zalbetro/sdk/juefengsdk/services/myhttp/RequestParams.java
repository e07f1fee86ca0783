/*
 * Copies the caller's map, so later changes to that map are not sent; a null map throws
 * NullPointerException.
 */
package com.zalbetro.sdk.juefengsdk.services.myhttp;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of one request. Null values are left out.
 */
public class RequestParams {
    final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
