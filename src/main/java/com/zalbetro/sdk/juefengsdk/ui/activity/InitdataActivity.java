/*
 * In onCreate it runs the SDK's initData with itself as the context, then finishes at once, so the
 * user never sees it.
 */
package com.zalbetro.sdk.juefengsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalbetro.sdk.juefengsdk.JFSDK;

/**
 * Started by JFSDK.init: initialises the login SDK, then closes.
 */
public class InitdataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JFSDK.getInstance().initData(this);
        finish();
    }
}
