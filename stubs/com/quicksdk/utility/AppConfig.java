/*
 * Stand-in for the host aggregation SDK's AppConfig (not served by any registry): the host reads
 * its channel type and product code from its own config; here they come from the system
 * properties quicksdk.channelType and quicksdk.productCode.
 */
package com.quicksdk.utility;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.parseInt(System.getProperty("quicksdk.channelType", "0"));
    }

    public String getProductCode() {
        return System.getProperty("quicksdk.productCode", "");
    }
}
