/*
 * Runs the singleton DownloadManager against a local JDK HttpServer that serves a fixed 5000-byte
 * file, recording every state and progress callback of a registered observer. It covers a full
 * download, a pause partway through followed by a resume from the saved offset, a failed
 * connection, the size and speed texts, and the install intent. Callbacks arrive on download
 * threads, so the lists are copy-on-write and the test thread polls them with await. Each test
 * uses its own appId, because the manager and its saved entries outlive a single test method.
 */
package com.zalbetro.sdk.juefengsdk.services.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zalbetro.sdk.juefengsdk.services.bean.DownloadInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.InitBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Each byte is filled with i*31 cut to a byte (index 9 gives 279, which stores as 23), so the
     * content varies and a resume at the wrong offset fails the byte comparison.
     */
    private static final byte[] APK = new byte[5000];
    private final DownloadManager manager = DownloadManager.getInstance();
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    /**
     * A new latch per test instance. It holds the slow response after its first 2048 bytes, and
     * tearDown counts it down so a handler still waiting can finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private DownloadManager.DownloadObserver observer;

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
    }

    @Before
    public void setUp() throws Exception {
        // serves APK from the ?range= offset; /slow.apk holds back all past its first 2048 bytes
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // The manager's resume offset arrives as ?range=N, so "range=2048" starts the body at
            // byte 2048. Any other query text makes parseInt throw inside the handler.
            int from = query == null ? 0 : Integer.parseInt(query.replace("range=", ""));
            // A length of 0 means a chunked response, so the body can be flushed in parts.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only a fresh request for /slow.apk is split. From offset 0 it writes bytes 0 to
                // 2047, flushes, waits, then writes 2048 to 4999. A resumed request (from > 0)
                // gets the rest in one write.
                boolean slow = exchange.getRequestURI().getPath().equals("/slow.apk") && from == 0;
                out.write(APK, from, (slow ? 2048 : APK.length) - from);
                out.flush();
                if (slow) {
                    // The boolean result is ignored, so after 10 s the remaining bytes are written
                    // anyway.
                    release.await(10, TimeUnit.SECONDS);
                    out.write(APK, 2048, APK.length - 2048);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        observer = new DownloadManager.DownloadObserver() {
            public void onDownloadStateChanged(DownloadInfo info) {
                states.add(info.currentState);
            }

            public void onDownloadProgressChanged(DownloadInfo info) {
                progress.add(info.currentPosition);
            }
        };
        manager.registerObserver(observer);
    }

    @After
    public void tearDown() {
        manager.unregisterObserver(observer);
        release.countDown();
        server.stop(0);
    }

    /**
     * Builds the InitBean through Gson from JSON holding appId, the local downloadUrl and the size
     * as the string "5000", the fields that startDownload is given.
     */
    private InitBean app(String appId, String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return new Gson().fromJson("{\"data\":{\"appId\":\"" + appId + "\",\"downloadUrl\":\"" + url
                + "\",\"size\":\"" + APK.length + "\"}}", InitBean.class);
    }

    /**
     * The condition is tested before the deadline, so a condition that is already true returns at
     * once. After 10 s it fails with the given message.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(what);
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadFromInitBeanEndsInSuccessWithServedBytes() throws Exception {
        InitBean app = app("app-full", "/app.apk");
        manager.startDownload(app, RuntimeEnvironment.getApplication());
        // The whole list is compared, so any extra or repeated state fails the test, not just a
        // missing SUCCESS.
        await(() -> states.contains(DownloadManager.STATE_SUCCESS), "states " + states);
        DownloadInfo info = manager.mSavedDownloadInfo.get("app-full");
        assertEquals(Arrays.asList(DownloadManager.STATE_WAITING, DownloadManager.STATE_DOWNLOADING,
                DownloadManager.STATE_SUCCESS), states);
        assertArrayEquals(APK, Files.readAllBytes(Paths.get(info.filePath)));
        // 5000 / 1024 = 4.8828, shown as 4.88KB for both the current and the total size.
        assertEquals("4.88KB/4.88KB", info.downloadPress);
    }

    @Test
    public void pauseKeepsPartAndResumeFetchesTheRest() throws Exception {
        InitBean app = app("app-slow", "/slow.apk");
        manager.startDownload(app, RuntimeEnvironment.getApplication());
        // The first progress callback comes from the first 2048 bytes while the server is blocked,
        // so the pause lands partway through the file. Release comes only after the pause.
        await(() -> !progress.isEmpty(), "no progress");
        manager.pauseDownload(app);
        release.countDown();
        await(() -> states.contains(DownloadManager.STATE_PAUSE), "states " + states);
        DownloadInfo info = manager.mSavedDownloadInfo.get("app-slow");
        // The saved position must equal the bytes on disk, because that position is the offset the
        // resume asks for.
        assertEquals(info.currentPosition, Files.size(Paths.get(info.filePath)));
        assertTrue(info.currentPosition < APK.length);

        // Restarting from the saved DownloadInfo requests from currentPosition. The server sends
        // the tail at once, and the full-file comparison shows the two parts join correctly.
        manager.startDownload(info, RuntimeEnvironment.getApplication());
        await(() -> states.contains(DownloadManager.STATE_SUCCESS), "states " + states);
        assertArrayEquals(APK, Files.readAllBytes(Paths.get(info.filePath)));

        // deleteDownload resets the state to NONE, reports it to the observer as the last state,
        // and removes the entry keyed by appId.
        manager.deleteDownload(info);
        assertEquals(DownloadManager.STATE_NONE, info.currentState);
        assertEquals(Integer.valueOf(DownloadManager.STATE_NONE), states.get(states.size() - 1));
        assertFalse(manager.mSavedDownloadInfo.containsKey("app-slow"));
    }

    @Test
    public void failedAddressEndsInError() throws Exception {
        InitBean app = app("app-gone", "/app.apk");
        // The server is stopped before the download starts, so the connection fails and ERROR is
        // the only outcome awaited.
        server.stop(0);
        manager.startDownload(app, RuntimeEnvironment.getApplication());
        await(() -> states.contains(DownloadManager.STATE_ERROR), "states " + states);
    }

    @Test
    public void sizeTextsAndInstallIntent() {
        // Each side is scaled on its own: 1536 bytes gives 1.50KB, and 2097152 bytes (passed as a
        // string) gives 2.00MB. A total of 524288 stays 512.00KB because it is under 1 MB.
        assertEquals("1.50KB/2.00MB", manager.getTextPress(1536, String.valueOf(2 * 1024 * 1024)));
        assertEquals("1.00MB/512.00KB", manager.getTextPress(1024 * 1024, "524288"));
        // 2097152 gives 2.00MB/S, while 512 gives 0.50KB/S, so a speed under 1 KB is still shown
        // in KB.
        assertEquals("2.00MB/S", manager.getNetSpeed(2 * 1024 * 1024));
        assertEquals("0.50KB/S", manager.getNetSpeed(512));

        Application app = RuntimeEnvironment.getApplication();
        // installApk starts a VIEW intent on the file: uri of the path, with the package-archive
        // MIME type. Robolectric records it on the application, so it can be read back here.
        manager.installApk("/sdcard/game.apk", app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("file:///sdcard/game.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }
}
