/*
 * Carries the details of one payment order: role, server, goods, remark and a price string. String
 * getters return "" instead of null. getMoney converts the price into whole hundredths and caches
 * the result in money, with -1 meaning "not computed". setPrice resets that cache, so a new price
 * is converted again on the next call.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class JfOrderInfo {

    private String level;
    private String cpOrderId;
    private String roleName;
    private String roleId;
    private String serverName;
    private String serverId;
    private String vip;
    private String price;
    /**
     * -1 is the "not yet derived" marker; a non-negative value is the cached result of getMoney.
     */
    private float money = -1;
    private String goodsName;
    private String goodsDes;
    private String goodsId;
    private String remark;

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
        // Clears the cached amount so getMoney reparses the new price.
        this.money = -1;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCpOrderId() {
        return cpOrderId == null ? "" : cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getRoleName() {
        return roleName == null ? "" : roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId == null ? "" : roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerName() {
        return serverName == null ? "" : serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId == null ? "" : serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVip() {
        return vip == null ? "" : vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDes() {
        return goodsDes == null ? "" : goodsDes;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A null or empty price returns 0 without touching the cache. Otherwise the price is parsed as
     * a float, multiplied by 100 and rounded, e.g. "6.01" gives 601. A non-numeric price throws
     * NumberFormatException to the caller. A negative result stays below zero and is recomputed on
     * every call.
     */
    public long getMoney() {
        if (price == null || "".equals(price)) {
            return 0;
        }

        if (money < 0) {
            money = Math.round(Float.parseFloat(this.price) * 100);
        }
        return (long) money;
    }


    @Override
    public String toString() {
        // Prints the raw fields, so unset ones appear as null, unlike the getters; money is not
        // included.
        return "JfOrderInfo{" +
                "level='" + level + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", vip='" + vip + '\'' +
                ", price=" + price +
                ", goodsName='" + goodsName + '\'' +
                ", goodsDes='" + goodsDes + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
