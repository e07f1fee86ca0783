/* Stand-in for the host aggregation SDK (not served by any registry): the calls the adapter makes. */
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
