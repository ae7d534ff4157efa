package com.cyretro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.cyretro.adslib.R;
import com.cyretro.api.DuckAdsSplashActivity;
import com.cyretro.api.DuckHealthActivity;

import adserver.ConfigServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric as Android would: the config server stand-in on a
 * free port, the example's Application, then the launcher DuckAdsSplashActivity. It answers the
 * privacy dialog and the permission request as a user would and follows the flow through the
 * splash ad and DuckHealthActivity into the example's main activity.
 * Run: mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    @BeforeClass
    public static void startConfigServer() throws IOException {
        // Serves stubs/configs on a free port. The property is set here because Robolectric
        // creates ExampleApp per test, which is after this runs.
        ConfigServer server = new ConfigServer(Paths.get("stubs/configs"));
        System.setProperty("duckads.config.url", server.url());
        // Sends all Log output, the SDK's included, to the console.
        ShadowLog.stream = System.out;
    }

    /**
     * Lets real time pass for timers and the HTTP client while the main looper runs what they
     * post, until done or maxMillis.
     */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) {
        // Timers and the HTTP client need real time to pass. The paused main looper is then
        // advanced by the same 20 ms so the work they posted runs.
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            // Returns false on timeout. Callers check the condition themselves.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait the same way a timeout does.
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** Waits for the flow to start an activity of that class, then creates it as Android would. */
    public static <T extends Activity> T follow(final Class<T> activityClass, long maxMillis) {
        // A one-element array lets the anonymous supplier hand back the intent it found.
        final Intent[] started = new Intent[1];
        runUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Each call takes one started intent off the queue. Intents for other activities
                // are dropped, not kept.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null && activityClass.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        }, maxMillis);
        if (started[0] == null) {
            throw new AssertionError(activityClass.getSimpleName() + " was not started");
        }
        // setup() runs create, start, postCreate, resume and visible with the intent the flow
        // started, as the system would.
        return reached(Robolectric.buildActivity(activityClass, started[0]).setup().get());
    }

    private static <T extends Activity> T reached(T activity) {
        Log.i("ExampleRun", "activity reached: " + activity.getClass().getSimpleName());
        return activity;
    }

    /** Android starts the launcher activity. */
    public static DuckAdsSplashActivity launch() {
        // Built without an intent, as the launcher starts it.
        return reached(Robolectric.buildActivity(DuckAdsSplashActivity.class).setup().get());
    }

    /** The user answers the privacy dialog. */
    public static void answerPrivacy(boolean agree) {
        // Expects the privacy dialog to be the latest one shown. If no dialog was shown this
        // throws a NullPointerException.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        Log.i("ExampleRun", "privacy dialog: " + (agree ? "agree" : "decline"));
        privacy.getButton(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted, so the permission request exists before allowPermissions
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user allows the permissions the splash asks for. */
    public static void allowPermissions(Activity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        Log.i("ExampleRun", "permissions asked: " + Arrays.toString(request.requestedPermissions) + ": allow");
        // Granted in the shadow application first, so checks made from the result callback see
        // them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand with every entry granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void run() {
        DuckAdsSplashActivity splash = launch();
        answerPrivacy(true);
        allowPermissions(splash);
        // Platform init and the splash ad take real time, hence the longer limit than for the next
        // step.
        follow(DuckHealthActivity.class, 20000);
        Activity game = follow(ExampleMainActivity.class, 5000);
        Log.i("ExampleRun", "game containers: GDT banner " + (game.findViewById(com.cyretro.ffyyh.R.id.gdt_bannerContainer) != null)
                + ", TT banner " + (game.findViewById(R.id.tt_banner_container) != null));
    }
}
