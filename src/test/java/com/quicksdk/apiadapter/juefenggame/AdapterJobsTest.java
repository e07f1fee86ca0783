package com.quicksdk.apiadapter.juefenggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {
    private HostHarness host;

    @Before
    public void setUp() throws Exception {
        host = new HostHarness("player-7");
    }

    @Test
    public void initReadsConfigAndReachesInitNotifier() {
        host.init();
        assertEquals("init success", host.await("init"));
    }

    @Test
    public void loginReachesLoginNotifierWithBackendUser() {
        host.init();
        UserAdapter.getInstance().login(host.activity);
        String login = host.await("login");
        assertTrue(login, login.startsWith("login success: uid=player-7 name=player-7 token=zc_"));
    }
}
