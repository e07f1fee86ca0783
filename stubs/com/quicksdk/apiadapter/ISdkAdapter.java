/* Stand-in for the host aggregation SDK (not served by any registry): the calls the adapter makes. */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void checkUpdate(Activity activity);
}
