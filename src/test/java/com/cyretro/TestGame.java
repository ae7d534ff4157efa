package com.cyretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.api.DuckAdsGameValue;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.example.ExampleMainActivity;
import com.cyretro.example.ExampleRun;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;

import adserver.ConfigServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's part in tests: its configs come from the config server stand-in on src/test/configs. */
public final class TestGame {

    /**
     * One server for the whole run, made on the first start and reused after. It serves the files
     * under src/test/configs.
     */
    private static ConfigServer server;

    /** The game's applicationInit for a medium, then waits for the config to load. */
    public static void start(String medium) {
        try {
            if (server == null) {
                server = new ConfigServer(Paths.get("src/test/configs"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Set before applicationInit so the SDK asks this server.
        System.setProperty("duckads.config.url", server.url());
        startAt(medium);
    }

    /** Like start, against whatever duckads.config.url names. */
    public static void startAt(String medium) {
        // Cleared first, so a "config loaded" line from an earlier start cannot satisfy the wait
        // below.
        ShadowLog.clear();
        DuckAdsApi.applicationInit(RuntimeEnvironment.getApplication(), new DuckAdsGameValue(medium, "1", ExampleMainActivity.class));
        assertTrue("config loaded", ExampleRun.runUntil(() -> logged("config loaded"), 15000));
    }

    /** start, consent, platforms ready, then the game's main activity. */
    public static ActivityController<ExampleMainActivity> mainActivity(String medium) {
        start(medium);
        // Stands in for the user's consent, which the platforms wait for before they get ready.
        DuckAdsManager.permissionOk();
        assertTrue("platforms ready", ExampleRun.runUntil(DuckAdsManager::isAllInitReady, 5000));
        return Robolectric.buildActivity(ExampleMainActivity.class).setup();
    }

    public static boolean logged(String start) {
        // Matches by prefix, and only lines under the SDK's own tag.
        return ShadowLog.getLogsForTag(DuckAdsLog.TAG).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    public static void idle() {
        // Runs only what is due now. idleFor also moves the clock, which timed steps such as the
        // splash need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A game listener that keeps the states it is given. */
    public static class States implements IDuckAdsListener {

        /**
         * show hands out this list itself, so states that come later, after closeAdDialog or
         * idleFor, still land in the list a test holds.
         */
        public final List<Integer> states = new ArrayList<>();

        @Override
        public void onAdsCurrentState(int state) {
            states.add(state);
        }
    }

    /** showAD through the API, run until the SDK has nothing more to do now. */
    public static List<Integer> show(String place) {
        States listener = new States();
        DuckAdsApi.showAD(place, 0, listener);
        idle();
        return listener.states;
    }

    /** The user closes the ad dialog on top. */
    public static void closeAdDialog() {
        // The ad is closed by dismissing the most recent dialog, not by tapping its close mark.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
    }

    /** The user taps the close mark of the stand-in ad inside the view. */
    public static void tapClose(View view) {
        // Clicks every "×" text in the tree, walking children from last to first. It idles after
        // each call, at every level.
        if (view instanceof TextView && "×".contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                tapClose(((ViewGroup) view).getChildAt(i));
            }
        }
        idle();
    }

    private TestGame() {
    }
}
