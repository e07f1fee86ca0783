/* Stand-in for the host aggregation SDK (not served by any registry): the entity the game fills. */
package com.quicksdk.entity;

public class GameRoleInfo {
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameRoleLevel;
    private String gameRolePower;
    private String vipLevel;
    private String partyId;
    private String partyName;
    private String roleCreateTime;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
