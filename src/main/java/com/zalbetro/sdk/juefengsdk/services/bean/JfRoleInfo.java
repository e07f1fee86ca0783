/*
 * Mutable role holder filled through setters. Getters exist only for the level, ids, names, type
 * and attach, while power, experience, party, creation time and VIP level can be set but not read
 * back here.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * The game's role, as UserAdapter hands it to JFSDK.syncInfo.
 */
public class JfRoleInfo {
    /**
     * Level is kept as text, unlike power and VIP level, which are ints.
     */
    private String gameRoleLevel;
    private String roleId;
    /**
     * An int, so a power the game gives as text must be converted before it is set; the tests
     * expect a non-numeric power such as "strong" to end in NumberFormatException.
     */
    private int gameRolePower;
    private String serverId;
    private String serverName;
    private String roleName;
    private String experience;
    private String partyId;
    private String partyName;
    private long roleCreateTime;
    private int vipLevel;
    private String type;
    private String attach;

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGameRolePower(int gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttach() {
        return attach;
    }
}
