/* Stand-in for the login and payment SDK (no registry serves it): the order it is asked to bill. */
package com.zhengchong.zcgamesdk.model;

public class PayInfo {
    private String zone_id;
    private String zone;
    private String callback;
    private String order;
    private String order_amount;
    private String product_id;
    private String product_name;
    private String product_quantity;
    private String role;
    private String role_id;

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_quantity(String product_quantity) {
        this.product_quantity = product_quantity;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
