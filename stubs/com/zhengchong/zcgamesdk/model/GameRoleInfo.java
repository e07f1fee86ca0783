/* Stand-in for the login and payment SDK (no registry serves it): the role it is told of. */
package com.zhengchong.zcgamesdk.model;

public class GameRoleInfo {
    private String balance;
    private String game_name;
    private String role;
    private String role_id;
    private String zone_id;
    private String zone;
    private String role_level;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getRole() {
        return role;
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

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }
}
