/* Stand-in for the login and payment SDK (no registry serves it): the signed-in account. */
package com.zhengchong.zcgamesdk.model;

public class SubAccount {
    private final String id;

    public SubAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
