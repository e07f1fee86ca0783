/* Stand-in for the host aggregation SDK (not served by any registry): the calls the adapter makes. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
