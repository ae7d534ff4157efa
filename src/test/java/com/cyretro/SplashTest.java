/*
 * Runs the launch flow through the example app. DuckAdsSplashActivity asks for privacy consent and
 * permissions, waits for the ad platforms, shows a splash ad, and then hands over to
 * DuckHealthActivity and the game's main activity. One test holds the config request open on a
 * local HTTP server to show that the wait ends on its tenth tick without a config. Others cover
 * declining consent and the back and home keys doing nothing.
 */
package com.cyretro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.api.DuckAdsGameValue;
import com.cyretro.api.DuckAdsSplashActivity;
import com.cyretro.api.DuckHealthActivity;
import com.cyretro.example.ExampleMainActivity;
import com.cyretro.example.ExampleRun;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The launcher: privacy, permissions, waiting for the platforms, the splash ad, the health notice, the game. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void newProcess() {
        // attemptCount is static and outlives each activity, so it is reset before every test; the
        // waiting test sets it to 9 so that the wait reaches its tenth tick quickly.
        DuckAdsSplashActivity.attemptCount = 0;
    }

    @Test
    public void agreeingLeadsThroughTheSplashAdAndHealthNoticeToTheGameOnEachLaunch() {
        TestGame.start("game");
        DuckAdsSplashActivity splash = ExampleRun.launch();
        ExampleRun.answerPrivacy(true);
        ExampleRun.allowPermissions(splash);

        ExampleRun.follow(DuckHealthActivity.class, 20000);
        assertTrue(TestGame.logged("tt ready"));
        assertTrue(TestGame.logged("gdt ready"));
        // The splash ad's display is checked under the UMeng log tag, not the SDK tag that
        // TestGame.logged reads.
        assertTrue(ShadowLog.getLogsForTag("UMeng").stream().anyMatch(item -> item.msg.equals("event ad_show tt_Splash")));
        assertTrue(splash.isFinishing());
        ExampleRun.follow(ExampleMainActivity.class, 5000);

        // A second launch in the same process gets no privacy or permission answers and still
        // reaches the health notice.
        ExampleRun.launch();
        ExampleRun.follow(DuckHealthActivity.class, 20000);
    }

    @Test
    public void waitingEndsOnTheTenthTickWhenThePlatformsNeverGetReady() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // Listens on a free loopback port with a handler that blocks on the latch, so the config
        // request hangs until the test counts down; the handler then replies 404 with no body.
        HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        silent.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        silent.start();
        // Set before applicationInit so that the SDK requests its config from this server.
        System.setProperty("duckads.config.url", "http://127.0.0.1:" + silent.getAddress().getPort() + "/api/v11");
        DuckAdsApi.applicationInit(RuntimeEnvironment.getApplication(), new DuckAdsGameValue("game", "1", ExampleMainActivity.class));

        DuckAdsSplashActivity.attemptCount = 9;

        DuckAdsSplashActivity splash = ExampleRun.launch();
        ExampleRun.answerPrivacy(true);
        ExampleRun.allowPermissions(splash);
        ExampleRun.follow(DuckHealthActivity.class, 5000);
        // The health notice is reached while the config request is still unanswered.
        assertFalse("no config yet", TestGame.logged("config loaded"));

        answer.countDown();
        // After the latch opens and the server answers, the test still expects the "config loaded"
        // line within five seconds.
        assertTrue(ExampleRun.runUntil(() -> TestGame.logged("config loaded"), 5000));
        silent.stop(0);
    }

    @Test
    public void decliningThePrivacyNoticeEndsTheApp() {
        TestGame.start("game");
        DuckAdsSplashActivity splash = ExampleRun.launch();
        ExampleRun.answerPrivacy(false);
        assertTrue(splash.isFinishing());
        // Declining also kills the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAndHomeDoNothing() {
        DuckAdsSplashActivity splash = ExampleRun.launch();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
    }
}
