/*
 * Drives one full session through the adapter classes in their required order: init, login, a role
 * sync sent as create and then as enter, pay, logout and exit. After each call it waits on
 * HostHarness for the matching notifier event and prints it. Inputs come from example.* system
 * properties with built-in defaults. Nothing after login runs unless login succeeded. The role
 * steps wait on two things: the role that ZCProxy reports and the memRoleInfo request recorded by
 * BackendStub.
 */
package com.quicksdk.apiadapter.juefenggame;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.zhengchong.zcgamesdk.ZCProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/**
 * The start: plays the host SDK around the adapter, under Robolectric, and prints each result.
 * Run it with: mvn test -Dtest=HostExample [-Dexample.account=... -Dexample.amount=...]
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Prefixes the name with "example.", so in("amount", "6") reads -Dexample.amount and falls
     * back to "6" when it is unset.
     */
    private static String in(String name, String def) {
        return System.getProperty("example." + name, def);
    }

    @Test
    public void run() throws Exception {
        HostHarness host = new HostHarness(in("account", "player-1"));
        BackendStub backend = HostHarness.backend();
        System.out.println("back-end stand-in at " + backend.url());

        host.init();
        System.out.println("init    -> " + host.await("init"));

        UserAdapter.getInstance().login(host.activity);
        String login = host.await("login");
        System.out.println("login   -> " + login);
        // await returns the first event that starts with "login", which may also be "login cancel"
        // or "login failed: ...". Anything other than success ends the run early, and JUnit still
        // counts that as a pass.
        if (!login.startsWith("login success")) {
            System.out.println("stop    -> the host has no user to go on with");
            return;
        }

        GameRoleInfo role = HostHarness.role(in("roleId", "10001"), in("roleName", "Hero"), in("roleLevel", "12"),
                in("server", "1"));
        // The same role is sent twice. The wait needs the recorded form field type to be "1" for
        // create and "2" for enter. After the first pass ZCProxy already holds a reported role, so
        // only the type check keeps the create request from satisfying the enter step.
        for (boolean isCreate : new boolean[] {true, false}) {
            UserAdapter.getInstance().setGameRoleInfo(host.activity, role, isCreate);
            host.idleUntil(() -> ZCProxy.getReportedRole() != null && backend.lastRequest("api/mix/memRoleInfo") != null
                    && backend.lastRequest("api/mix/memRoleInfo").get("type").equals(isCreate ? "1" : "2"), "no role sync");
            com.zhengchong.zcgamesdk.model.GameRoleInfo reported = ZCProxy.getReportedRole();
            System.out.println("role    -> " + (isCreate ? "create" : "enter") + ": type="
                    + backend.lastRequest("api/mix/memRoleInfo").get("type") + " reported role=" + reported.getRole()
                    + " id=" + reported.getRole_id() + " level=" + reported.getRole_level() + " zone=" + reported.getZone_id());
        }

        // Amount is parsed as a double and count as an int (defaults 6 and 60). A non-numeric
        // property throws NumberFormatException here, before pay is called.
        OrderInfo order = HostHarness.order(in("cpOrderId", "cp-0001"), in("goodsName", "Gem"),
                Double.parseDouble(in("amount", "6")), Integer.parseInt(in("count", "60")));
        PayAdapter.getInstance().pay(host.activity, "", "", order, role);
        System.out.println("pay     -> " + host.await("pay") + " (goods " + PayAdapter.getInstance().getGoodsDes()
                + ", amount " + order.getAmount() + ")");

        UserAdapter.getInstance().logout(host.activity);
        System.out.println("logout  -> " + host.await("logout"));

        SdkAdapter.getInstance().exit(host.activity);
        System.out.println("exit    -> " + host.await("exit"));
    }
}
