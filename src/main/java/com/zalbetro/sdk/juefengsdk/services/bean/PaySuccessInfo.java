/*
 * Immutable payment result with no getters here.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class PaySuccessInfo {
    private String orderId;
    private String roleId;
    private String serverId;
    private String productName;
    private String extra;
    private String cpOrderId;

    /**
     * All six arguments are strings, so swapping two of them, such as orderId and cpOrderId, still
     * compiles; keep this order.
     */
    public PaySuccessInfo(String orderId, String roleId, String serverId, String productName, String extra, String cpOrderId) {
        this.orderId = orderId;
        this.roleId = roleId;
        this.serverId = serverId;
        this.productName = productName;
        this.extra = extra;
        this.cpOrderId = cpOrderId;
    }
}
