/*
 * Robolectric tests that drive SdkAdapter, UserAdapter, PayAdapter and JFSDK through a HostHarness
 * activity and a BackendStub. Each test gets a fresh host for user "player-7", queues canned
 * back-end answers with answerNext, and then waits for notifier events, which arrive as text
 * through host.await while the main looper is idled. Dialogs are found through ShadowDialog, and
 * their views by resource name. Some tests reach private JFSDK and PayAdapter fields by reflection
 * to force a state.
 */
package com.quicksdk.apiadapter.juefenggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.utility.AppConfig;
import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.heartBeat.HealthTipDialog;
import com.zalbetro.sdk.juefengsdk.base.utils.heartBeat.HeartbeatTask;
import com.zalbetro.sdk.juefengsdk.realname.RealNameDialog;
import com.zalbetro.sdk.juefengsdk.realname.RealNameVerifyUtil;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zhengchong.zcgamesdk.ZCProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {
    /**
     * Anti-addiction pay path, shared by the pay tests for queuing answers and reading the last
     * request.
     */
    private static final String ANTI_ADDICTION = "api/finance/antiAddition/pay";
    /**
     * Static and never reset, so each syncRole uses a new role id even across tests; the wait in
     * syncRole matches on that id, so an earlier report cannot satisfy it.
     */
    private static int roleSeq;
    private HostHarness host;
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        host = new HostHarness("player-7");
        backend = HostHarness.backend();
    }

    /**
     * Inits, logs in and waits for both successes, then clears the events, so the next await sees
     * only what the test itself causes.
     */
    private void login() {
        host.init();
        host.await("init success");
        UserAdapter.getInstance().login(host.activity);
        host.await("login success");
        host.events.clear();
    }

    /**
     * Pays with the fixed role r-1, Hero, level 10, server s1 and the product Gem, and returns the
     * first "pay" event. The last order number shows up in getGoodsDes: 3 gives "3Gem", and 1
     * gives just "Gem".
     */
    private String pay(String sdkOrderId, String cpOrderId) {
        PayAdapter.getInstance().pay(host.activity, sdkOrderId, "", HostHarness.order(cpOrderId, "Gem", 6, 1),
                HostHarness.role("r-1", "Hero", "10", "s1"));
        return host.await("pay");
    }

    /**
     * Idles until the latest dialog is showing and has the wanted type, failing with "no <type>"
     * otherwise.
     */
    private <T extends Dialog> T awaitDialog(Class<T> type) {
        host.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(),
                "no " + type.getSimpleName());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Looks the id up by name through ResourceUtils, so it resolves in the host's package.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getId(host.activity, id));
    }

    /**
     * Syncs a role at level 12 on server s2, waits until ZCProxy reports that role id, then
     * returns the type field of the last memRoleInfo request.
     */
    private String syncRole(boolean isCreate) {
        String roleId = "role-" + (++roleSeq);
        UserAdapter.getInstance().setGameRoleInfo(host.activity, HostHarness.role(roleId, "Hero", "12", "s2"), isCreate);
        host.idleUntil(() -> ZCProxy.getReportedRole() != null && roleId.equals(ZCProxy.getReportedRole().getRole_id()),
                "role " + roleId + " not reported");
        return backend.lastRequest("api/mix/memRoleInfo").get("type");
    }

    /**
     * Order fields travel as Base64 of UTF-8, as SecurityUtils makes them; this turns them back
     * into text.
     */
    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    @Test
    public void initReadsConfigAndReachesInitNotifier() {
        host.init();
        assertEquals("init success", host.await("init"));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initFailureOfLoginSdkReachesInitNotifier() throws Exception {
        // thirdKey is cleared by reflection after SdkAdapter.init but before the next activity
        // starts, so the empty key is what initialisation sees.
        SdkAdapter.getInstance().init(host.activity);
        Field key = JFSDK.class.getDeclaredField("thirdKey");
        key.setAccessible(true);
        key.set(JFSDK.getInstance(), "");
        host.startNextActivity();
        assertEquals("init failed: game id or key is empty", host.await("init"));
    }

    @Test
    public void listenerImplRoutesInitAndLoginFailure() {
        JFSDK.getInstance().init(host.activity, new SdkAdapterSDKEventListenerImpl(host.activity));
        host.startNextActivity();
        assertEquals("init success", host.await("init"));
        backend.answerNext("api/mix/userInfoV2", "0");
        UserAdapter.getInstance().login(host.activity);
        assertEquals("login failed: user check answered 0", host.await("login"));
    }

    @Test
    public void loginReachesLoginNotifierWithBackendUser() {
        host.init();
        UserAdapter.getInstance().login(host.activity);
        String login = host.await("login");
        assertTrue(login, login.startsWith("login success: uid=player-7 name=player-7 token=zc_"));
        assertEquals("player-7", UserAdapter.getInstance().getUserInfo(host.activity).getUID());
    }

    @Test
    public void loginFailures() throws Exception {
        UserAdapter.getInstance().login(host.activity);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("login before init: " + host.events, host.events.isEmpty());

        host.init();
        // The login asked for before init resumes by itself once init finishes.
        assertTrue("login resumed after init", host.await("login").startsWith("login success: uid=player-7"));
        host.events.clear();
        backend.answerNext("api/mix/userInfoV2", "0");
        UserAdapter.getInstance().login(host.activity);
        assertEquals("login failed: user check answered 0", host.await("login"));
        // An empty answer from either endpoint gives the same generic login failure.
        for (String emptyAnswer : new String[]{"api/mix/userInfoV2", "api/mix/jfSecondRealName"}) {
            host.events.clear();
            backend.answerNext(emptyAnswer, "");
            UserAdapter.getInstance().login(host.activity);
            assertEquals(emptyAnswer, "login failed: 登录失败，请重新登录", host.await("login"));
        }

        host.events.clear();
        int closedPort;
        // Binding to port 0 picks a free port; the socket is closed before use, so the port has
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points every request at that closed port through AsyncHttpClient.target, so the
        // connection fails and the failure text is empty after the colon.
        System.setProperty(AsyncHttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        UserAdapter.getInstance().login(host.activity);
        assertEquals("login failed: ", host.await("login"));

        host.events.clear();
        // With no account on the login side, login fails with its own message.
        ZCProxy.setAccount(null);
        UserAdapter.getInstance().login(host.activity);
        assertEquals("login failed: no account to sign in", host.await("login"));
    }

    @Test
    public void loginWaitsForRealNameWhenBackendAsks() {
        host.init();
        host.await("init success");
        backend.answerNext("api/mix/jfSecondRealName", "1");
        UserAdapter.getInstance().login(host.activity);
        RealNameDialog dialog = awaitDialog(RealNameDialog.class);
        assertTrue(host.events.toString(), host.events.size() == 1);
        ((EditText) view(dialog, "sdk_et_user_realname")).setText("Li Lei");
        ((EditText) view(dialog, "sdk_et_user_cardnumber")).setText("110101199001011234");
        view(dialog, "sdk_tvbutton_realname_commit").performClick();
        assertTrue(host.await("login").startsWith("login success: uid=player-7"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void realNameDialogCommitsOnlyWhenComplete() {
        host.init();
        host.await("init success");
        final boolean[] finished = new boolean[1];
        RealNameVerifyUtil.getInstance().forceVerify(host.activity, () -> finished[0] = true);
        RealNameDialog dialog = awaitDialog(RealNameDialog.class);
        EditText name = (EditText) view(dialog, "sdk_et_user_realname");
        EditText card = (EditText) view(dialog, "sdk_et_user_cardnumber");
        View commit = view(dialog, "sdk_tvbutton_realname_commit");

        card.setText("110101199001011234");
        assertFalse("no name", commit.isSelected());
        name.setText("Li Lei");
        card.setText("11010119900101123");
        assertFalse("17 characters", commit.isSelected());
        commit.performClick();

        // a name of spaces is trimmed away: the back end refuses it and the dialog stays
        name.setText("   ");
        card.setText("110101199001011234");
        assertTrue(commit.isSelected());
        commit.performClick();
        host.idleUntil(() -> backend.lastRequest("api/member/realName/nst") != null, "no request");
        assertTrue(dialog.isShowing());
        assertFalse(finished[0]);
        assertEquals("name and card id are required", ShadowToast.getTextOfLatestToast());

        name.setText("Li Lei");
        commit.performClick();
        // A real name then succeeds, calls the listener and closes the dialog.
        host.idleUntil(() -> finished[0], "listener not called");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roleSyncReachesLoginSdkWithTypeByState() {
        login();
        assertEquals("1", syncRole(true));
        assertEquals("Hero", ZCProxy.getReportedRole().getRole());
        assertEquals("2", syncRole(false));
        assertEquals("3", syncRole(false));
        assertEquals("1", syncRole(true));
        assertEquals("3", syncRole(false));

        GameRoleInfo role = HostHarness.role("r-x", "Hero", "1", "s1");
        role.setGameRolePower("strong");
        // A non-numeric power makes setGameRoleInfo itself throw, on the calling thread.
        assertThrows(NumberFormatException.class,
                () -> UserAdapter.getInstance().setGameRoleInfo(host.activity, role, false));
    }

    @Test
    public void roleSync908OpensRealName() {
        login();
        backend.answerNext("api/mix/memRoleInfo", "908");
        syncRole(false);
        awaitDialog(RealNameDialog.class);
    }

    @Test
    public void payGoesThroughAntiAddictionOrderAndLoginSdk() {
        host.init();
        host.await("init success");
        String result = pay("sdk-1", "cp-1");
        assertTrue(result, result.startsWith("pay failed: cpOrder=cp-1 unpaid"));
        Map<String, String> order = backend.lastRequest("api/mix/orderInfoV2");
        assertEquals("sdk-1_2001", decode(order.get("cpOrderNo")));
        assertEquals("Hero", decode(order.get("roleName")));
        assertNotNull(backend.lastRequest(ANTI_ADDICTION).get("sign"));

        host.events.clear();
        ZCProxy.setPaid(true);
        assertEquals("pay success: sdkOrder=sdk-1 cpOrder=cp-2", pay("sdk-1", "cp-2"));
    }

    @Test
    public void payOrderRules() {
        host.init();
        host.await("init success");
        // With an empty SDK order id, getOrderId falls back to the CP order id.
        pay("", "cp-3");
        assertEquals("cp-3", PayAdapter.getInstance().getOrderId());
        host.events.clear();
        PayAdapter.getInstance().pay(host.activity, "sdk-4", "", null, HostHarness.role("r-1", "Hero", "1", "s1"));
        // A null order fails with the CP order id of the previous call, cp-3, still in the
        // message.
        assertEquals("pay failed: cpOrder=cp-3 没有订单信息", host.await("pay"));
        host.events.clear();
        PayAdapter.getInstance().pay(host.activity, "sdk-4", "", HostHarness.order("cp-5", "Gem", 6, 1), null);
        // A null role fails with CheckGameRoleInfo's message.
        assertEquals("pay failed: cpOrder=cp-5 gameRoleInfo is null", host.await("pay"));
    }

    @Test
    public void payFollowsAntiAddictionAndOrderCodes() {
        host.init();
        host.await("init success");
        // "904" from anti-addiction shows a health tip with its exit button gone; confirming fails
        // the pay with that code and closes the tip.
        backend.answerNext(ANTI_ADDICTION, "904");
        PayAdapter.getInstance().pay(host.activity, "sdk-6", "", HostHarness.order("cp-6", "Gem", 6, 1),
                HostHarness.role("r-1", "Hero", "1", "s1"));
        HealthTipDialog tip = awaitDialog(HealthTipDialog.class);
        assertEquals(View.GONE, view(tip, "jfsdk_exit").getVisibility());
        view(tip, "jfsdk_confirm").performClick();
        assertEquals("pay failed: cpOrder=cp-6 answered 904", host.await("pay"));
        assertFalse(tip.isShowing());

        // "908" opens the real-name dialog instead; no pay event is awaited, and the events are
        // cleared next.
        backend.answerNext(ANTI_ADDICTION, "908");
        PayAdapter.getInstance().pay(host.activity, "sdk-7", "", HostHarness.order("cp-7", "Gem", 6, 1),
                HostHarness.role("r-1", "Hero", "1", "s1"));
        awaitDialog(RealNameDialog.class);

        host.events.clear();
        // Any other anti-addiction code, or an order answer of "0", fails the pay naming that
        // code.
        backend.answerNext(ANTI_ADDICTION, "500");
        assertEquals("pay failed: cpOrder=cp-8 answered 500", pay("sdk-8", "cp-8"));
        host.events.clear();
        backend.answerNext("api/mix/orderInfoV2", "0");
        assertEquals("pay failed: cpOrder=cp-9 answered 0", pay("sdk-9", "cp-9"));
    }

    @Test
    public void heartbeatAfterLoginShowsHealthTipAndExits() throws Exception {
        // The stored order is cleared by reflection, so the failure text shows cpOrder=null.
        Field order = PayAdapter.class.getDeclaredField("orderInfo");
        order.setAccessible(true);
        order.set(PayAdapter.getInstance(), null);
        // A heartbeat answered "902" after login shows a health tip; confirming it must report a
        // pay failure with that code and close the tip.
        backend.answerNext("api/comment/antiAddtion/heartbeat", "902");
        login();
        HealthTipDialog confirmed = awaitDialog(HealthTipDialog.class);
        view(confirmed, "jfsdk_confirm").performClick();
        assertEquals("pay failed: cpOrder=null answered 902", host.await("pay"));
        assertFalse(confirmed.isShowing());

        // A heartbeat run directly and answered "901" shows a tip whose exit button ends in an
        // exit event.
        backend.answerNext("api/comment/antiAddtion/heartbeat", "901");
        new HeartbeatTask(host.activity, "zc").run();
        HealthTipDialog tip = awaitDialog(HealthTipDialog.class);
        view(tip, "jfsdk_exit").performClick();
        assertEquals("exit success", host.await("exit"));
        assertFalse(tip.isShowing());
    }

    @Test
    public void heartbeat908OpensRealName() {
        // A heartbeat answered "908" after login opens the real-name dialog.
        backend.answerNext("api/comment/antiAddtion/heartbeat", "908");
        login();
        awaitDialog(RealNameDialog.class);
    }

    @Test
    public void logoutPaths() throws Exception {
        // JFSDK's private timer is non-null while a heartbeat is scheduled and null once it is
        // cancelled.
        Field timer = JFSDK.class.getDeclaredField("timer");
        timer.setAccessible(true);
        login();
        assertNotNull("heartbeat scheduled", timer.get(JFSDK.getInstance()));
        // Adapter logout reports logout, drops the user info and cancels the heartbeat.
        UserAdapter.getInstance().logout(host.activity);
        assertEquals("logout success", host.await("logout"));
        assertNull(UserAdapter.getInstance().getUserInfo(host.activity));
        assertNull("heartbeat cancelled", timer.get(JFSDK.getInstance()));

        host.events.clear();
        // A timer set by scheduleTimeout is cancelled by logoutLogin, which also sends a loginOut
        // request.
        JFSDK.getInstance().scheduleTimeout();
        JFSDK.getInstance().logoutLogin(host.activity);
        assertEquals("logout success", host.await("logout"));
        assertNull("heartbeat cancelled", timer.get(JFSDK.getInstance()));
        host.idleUntil(() -> backend.lastRequest("api/member/loginOut") != null, "no loginOut request");

        host.events.clear();
        // switchAccount and the listener's onGameSwitchAccount each end in a logout event.
        JFSDK.getInstance().switchAccount(host.activity);
        assertEquals("logout success", host.await("logout"));
        host.events.clear();
        JFSDK.getInstance().getmSdkEventListener().onGameSwitchAccount();
        assertEquals("logout success", host.await("logout"));
    }

    @Test
    public void exitReachesExitNotifier() {
        host.init();
        SdkAdapter.getInstance().exit(host.activity);
        assertEquals("exit success", host.await("exit"));
    }

    @Test
    public void lifecycleReachesLoginSdkOnlyAfterInit() {
        // onStop before init must not reach ZCProxy, so the last recorded call stays the same.
        String before = ZCProxy.getLastLifecycleCall();
        JFSDK.getInstance().onStop(host.activity);
        assertEquals(before, ZCProxy.getLastLifecycleCall());
        host.init();
        host.await("init success");
        JFSDK sdk = JFSDK.getInstance();
        // LinkedHashMap keeps insertion order, so the six calls run in the listed order and each
        // assertion names the call that should be recorded last.
        Map<String, Runnable> calls = new LinkedHashMap<>();
        calls.put("resume", () -> sdk.onResume(host.activity));
        calls.put("pause", () -> sdk.onPause(host.activity));
        calls.put("restart", () -> sdk.onRestart(host.activity));
        calls.put("stop", () -> sdk.onStop(host.activity));
        calls.put("destroy", () -> sdk.onDestroy(host.activity));
        calls.put("backPressed", () -> sdk.onBackPressed(host.activity));
        for (Map.Entry<String, Runnable> call : calls.entrySet()) {
            call.getValue().run();
            assertEquals(call.getKey(), ZCProxy.getLastLifecycleCall());
        }
    }

    @Test
    public void adapterQueries() {
        SdkAdapter sdk = SdkAdapter.getInstance();
        // Version strings and the exit-dialog flag are fixed; the callback address is built from
        // AppConfig's channel type and product code.
        assertEquals("4.5.1", sdk.getChannelSdkVersion());
        assertEquals("7", sdk.getSdkSubVersion());
        assertTrue(sdk.isShowExitDialog());
        assertEquals("http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() + "/"
                + AppConfig.getInstance().getProductCode(), PayAdapter.getInstance().getCallbackURL());

        host.init();
        host.await("init success");
        PayAdapter.getInstance().pay(host.activity, "sdk-10", "", HostHarness.order("cp-10", "Gem", 6, 3),
                HostHarness.role("r-1", "Hero", "1", "s1"));
        // A given SDK order id is returned as the order id, and a count of 3 puts "3" before the
        // product name.
        assertEquals("sdk-10", PayAdapter.getInstance().getOrderId());
        assertEquals("3Gem", PayAdapter.getInstance().getGoodsDes());
        // Waits for the first pay to finish before the next one starts.
        host.await("pay");
        host.events.clear();
        pay("sdk-11", "cp-11");
        assertEquals("Gem", PayAdapter.getInstance().getGoodsDes());
    }
}
