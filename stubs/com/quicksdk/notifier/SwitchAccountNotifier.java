/* Stand-in for the host aggregation SDK (not served by any registry): the calls the adapter makes. */
package com.quicksdk.notifier;

/** Answered like a login: Connect.login hands the switched-to user to it. */
public interface SwitchAccountNotifier extends LoginNotifier {
}
