/*
 * Sets up one host session for a Robolectric test. It starts the HTTP back end once per JVM and
 * points AsyncHttpClient at it through a system property. It clears the JFSDK and SessionUtils
 * singletons and seeds ZCProxy's static account and paid flag. It then registers QuickSDK
 * notifiers that append one text line per callback to events, and builds a resumed Activity.
 * Callers invoke SDK methods and then use await or idleUntil, which drain the main looper and poll
 * until the expected event or state appears. role and order build fixed test inputs.
 */
package com.quicksdk.apiadapter.juefenggame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.base.utils.SessionUtils;
import com.zalbetro.sdk.juefengsdk.services.myhttp.AsyncHttpClient;
import com.zhengchong.zcgamesdk.ZCProxy;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Plays the host's part under Robolectric: the back-end stand-in, the six notifiers (each event
 * kept as a line), a game Activity, and the activities that the code starts.
 */
public class HostHarness {
    /**
     * Static, so every HostHarness in the JVM shares one server, its port and its recorded
     * requests. It is created by the first constructor and never stopped here.
     */
    private static BackendStub backend;

    /**
     * await scans this list from the start, so a second await on the same prefix returns the
     * earlier event again rather than waiting for a new one.
     */
    public final List<String> events = new ArrayList<>();
    public final Activity activity;

    public HostHarness(String account) throws Exception {
        if (backend == null) {
            backend = BackendStub.start(0);
        }
        // Set on every construction, so it always holds the shared server's url.
        System.setProperty(AsyncHttpClient.SERVER_PROPERTY, backend.url());
        // each run starts as a new process would: no SDK state left from an earlier one
        JFSDK.getInstance().outTimeout();
        // outTimeout runs on the old JFSDK instance first. Only then are the private static
        // instance fields nulled, so later getInstance calls on these classes find them empty.
        clearStatic(JFSDK.class, "instance");
        clearStatic(SessionUtils.class, "instance");
        ZCProxy.setAccount(account);
        ZCProxy.setPaid(false);
        registerNotifiers();
        // setup() takes the Activity through create, start and resume before any SDK call uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static BackendStub backend() {
        return backend;
    }

    /** SdkAdapter.init, then the activity it starts, as Android would. */
    public void init() {
        // Robolectric only records the activity that init starts and does not launch it, so
        // startNextActivity builds it here.
        SdkAdapter.getInstance().init(activity);
        startNextActivity();
    }

    public void startNextActivity() {
        // Takes the oldest recorded start intent off the game activity's queue. The precondition
        // is that one was started, with an explicit component naming a loadable Activity class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Passing the intent means the new activity's getIntent() returns it. setup() then
            // runs its lifecycle up to resumed, like the game activity.
            Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until an event starting with prefix arrives; that event. */
    public String await(String prefix) {
        // A one-element array lets the lambda hand the matching event back. The value is set only
        // when the condition returns true.
        final String[] found = new String[1];
        idleUntil(() -> {
            for (String e : events) {
                if (e.startsWith(prefix)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        }, "no event " + prefix);
        return found[0];
    }

    /**
     * Each round runs every due main-looper task, then tests the condition, then sleeps 10 ms so
     * background threads (such as HTTP replies) can post more work. The deadline is 10 s of
     * wall-clock time, about a thousand rounds. A condition that is already true still costs one
     * idle pass.
     */
    public void idleUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws AssertionError, and its message lists every event seen so far.
        fail(what + "; events: " + events);
    }

    /**
     * Only id, name, level and server vary. Server "1" gives server name "server 1", power is
     * always "100", VIP level "0", and the create time is the current epoch time in whole seconds,
     * as a string.
     */
    public static GameRoleInfo role(String id, String name, String level, String server) {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID(id);
        role.setGameRoleName(name);
        role.setGameRoleLevel(level);
        role.setServerID(server);
        role.setServerName("server " + server);
        role.setGameRolePower("100");
        role.setVipLevel("0");
        role.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        return role;
    }

    /**
     * The description is count plus name, so 60 and "Gem" give "60 Gem". The goods id is always
     * "goods-1" and the extras are empty.
     */
    public static OrderInfo order(String cpOrderId, String goodsName, double amount, int count) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setGoodsName(goodsName);
        order.setGoodsDesc(count + " " + goodsName);
        order.setGoodsID("goods-1");
        order.setAmount(amount);
        order.setCount(count);
        order.setExtrasParams("");
        return order;
    }

    /**
     * getDeclaredField finds only fields declared on cls itself. set(null, null) needs a static,
     * non-primitive field, or it throws.
     */
    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void add(String event) {
        events.add(event);
    }

    /**
     * Concatenation prints any null field as "null".
     */
    private static String user(UserInfo u) {
        return "uid=" + u.getUID() + " name=" + u.getUserName() + " token=" + u.getToken();
    }

    /**
     * Each setter returns the QuickSDK instance, so the six registrations chain. Their prefixes
     * ("init", "login", "logout", "pay", "exit", "switch") are what await matches on. "logout"
     * does not start with "login", so the two never match each other.
     */
    private void registerNotifiers() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        add("init success");
                    }

                    public void onFailed(String message, String trace) {
                        add("init failed: " + message);
                    }
                })
                .setLoginNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        add("login success: " + user(userInfo));
                    }

                    public void onCancel() {
                        add("login cancel");
                    }

                    public void onFailed(String message, String trace) {
                        add("login failed: " + message);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        add("logout success");
                    }

                    public void onFailed(String message, String trace) {
                        add("logout failed: " + message);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        add("pay success: sdkOrder=" + sdkOrderID + " cpOrder=" + cpOrderID);
                    }

                    public void onCancel(String cpOrderID) {
                        add("pay cancel: cpOrder=" + cpOrderID);
                    }

                    public void onFailed(String cpOrderID, String message, String trace) {
                        add("pay failed: cpOrder=" + cpOrderID + " " + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        add("exit success");
                    }

                    public void onFailed(String message, String trace) {
                        add("exit failed: " + message);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        add("switch success: " + user(userInfo));
                    }

                    public void onCancel() {
                        add("switch cancel");
                    }

                    public void onFailed(String message, String trace) {
                        add("switch failed: " + message);
                    }
                });
    }
}
