/*
 * Validates a GameRoleInfo before use, throwing IllegalArgumentException at the first missing
 * piece, checked in the fixed order role, role id, then server id.
 */
package com.quicksdk.apiadapter.juefenggame;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the role info the game hands in.
 */
public class CheckGameRoleInfo {

    /**
     * @throws IllegalArgumentException when there is no role, or no role id or server id
     */
    public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        if (gameRoleInfo == null) {
            throw new IllegalArgumentException("gameRoleInfo is null");
        }
        // TextUtils.isEmpty treats null and "" as empty but lets whitespace such as " " through.
        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleID())) {
            throw new IllegalArgumentException("gameRoleID is empty");
        }
        if (TextUtils.isEmpty(gameRoleInfo.getServerID())) {
            throw new IllegalArgumentException("serverID is empty");
        }
    }
}
