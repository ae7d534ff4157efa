/*
 * Checks that exitGame finishes every open activity and kills the process, and that the message
 * passed to showToast appears once the main looper runs.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.example.ExampleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** exitGame and showToast. */
@RunWith(RobolectricTestRunner.class)
public class AppApiTest {

    @Test
    public void exitGameFinishesEveryActivityAndEndsTheApp() {
        Activity first = TestGame.mainActivity("game").get();
        // A second activity shows that the finish reaches all activities, not only the first.
        Activity second = Robolectric.buildActivity(ExampleMainActivity.class).setup().get();
        DuckAdsApi.exitGame();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showToastShowsTheMessage() {
        TestGame.start("game");
        DuckAdsApi.showToast("今日奖励已领取");
        // Idling runs the main-looper work still pending before the latest toast is read.
        TestGame.idle();
        assertEquals("今日奖励已领取", ShadowToast.getTextOfLatestToast());
    }
}
