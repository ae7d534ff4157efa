/*
 * Tests two helpers of the sign-in SDK. ActivityStack tracks live activities and calls listeners
 * at each lifecycle step; DisplayUtils sizes views and dialog windows as fractions of the screen
 * and changes orientation. The ActivityStack test registers listeners after TestGame.start, runs
 * two activities through their whole life, and compares every recorded call with one expected
 * list. The DisplayUtils sizing test runs on a fixed 400dp by 800dp xhdpi screen, which is 800 by
 * 1600 pixels, so each dp value is two pixels.
 */
package com.cyretro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyretro.example.ExampleMainActivity;
import com.selrovan.usersdk.manager.ActivityStack;
import com.selrovan.usersdk.manager.CreatedListener;
import com.selrovan.usersdk.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The sign-in SDK's helpers: the activity tracker that applicationInit registers, and DisplayUtils. */
@RunWith(RobolectricTestRunner.class)
public class UserSdkTest {

    @Test
    public void activityStackTracksTheActivitiesAndTellsItsListeners() {
        // TestGame.start runs applicationInit, which registers ActivityStack's tracking, so the
        // stack sees the activities built below.
        TestGame.start("nobody");
        List<String> heard = new ArrayList<>();
        List<Activity> order = new ArrayList<>();
        // This listener removes itself during its first call, so "once" is recorded a single time.
        // Removing it from inside a callback must not stop the other listeners from being told.
        ActivityStack.addCreatedListener(new CreatedListener() {
            @Override
            public void onCreated(Activity activity, Bundle state, boolean isFirst) {
                heard.add("once");
                ActivityStack.removeCreatedListener(this);
            }
        });
        // The index in order names the activity, 0 for the first built and 1 for the second; the
        // flag tells whether it is the first one tracked or the last one left.
        ActivityStack.addCreatedListener((activity, state, isFirst) -> heard.add("created " + order.indexOf(activity) + " " + isFirst));
        ActivityStack.addStartedListener((activity, isFirst) -> heard.add("started " + order.indexOf(activity) + " " + isFirst));
        ActivityStack.addResumedListener((activity, isFirst) -> heard.add("resumed " + order.indexOf(activity) + " " + isFirst));
        ActivityStack.addPausedListener((activity, isLast) -> heard.add("paused " + order.indexOf(activity) + " " + isLast));
        ActivityStack.addStoppedListener((activity, isLast) -> heard.add("stopped " + order.indexOf(activity) + " " + isLast));
        ActivityStack.addDestroyedListener((activity, isLast) -> heard.add("destroyed " + order.indexOf(activity) + " " + isLast));

        ActivityController<ExampleMainActivity> first = Robolectric.buildActivity(ExampleMainActivity.class);
        // Each activity goes into order before setup so that its created call can already find its
        // index.
        order.add(first.get());
        first.setup();
        ActivityController<ExampleMainActivity> second = Robolectric.buildActivity(ExampleMainActivity.class);
        order.add(second.get());
        second.setup();

        assertSame(second.get(), ActivityStack.getTopActivity());
        assertSame(first.get(), ActivityStack.getBottomActivity());
        assertEquals("oldest first", order, ActivityStack.getActivities());
        assertEquals(order, ActivityStack.getStartedActivities());

        // The second is torn down first, so its pause, stop and destroy report false. The first's
        // calls, made when it is the only one left, report true, and afterwards the stack has no
        // top.
        second.pause().stop().destroy();
        first.pause().stop().destroy();
        assertNull(ActivityStack.getTopActivity());
        assertEquals(asList("once", "created 0 true", "started 0 true", "resumed 0 true",
                "created 1 false", "started 1 false", "resumed 1 false",
                "paused 1 false", "stopped 1 false", "destroyed 1 false",
                "paused 0 true", "stopped 0 true", "destroyed 0 true"), heard);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void displayUtilsSizesByRatioWithMinimumsAndOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // On 800 by 1600 pixels, half the width is 400 and a quarter of the height is 400.
        ViewGroup.LayoutParams params = DisplayUtils.createLayoutParams(activity, 0.5, 0.25);
        assertEquals(asList(400, 400), asList(params.width, params.height));
        // A tenth of each side gives 80 by 160. The 100dp width minimum is 200 pixels and wins,
        // while 160 already exceeds the 50dp height minimum of 100.
        params = DisplayUtils.createLayoutParams(activity, 0.1, 0.1, 100, 50);
        assertEquals("the width raised to 100dp, the height above its minimum", asList(200, 160), asList(params.width, params.height));

        // The window gets the same tenths, so it is 80 wide. Its height is raised to the 100dp
        // minimum, which is 200 pixels, and it is centered.
        DisplayUtils.setDialogSizeWithMinimum(activity, 0.1, 0.1, 0, 100);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(asList(80, 200, Gravity.CENTER), asList(window.width, window.height, window.gravity));

        // Half of each side gives 400 by 800, and the 10dp offset becomes x = 20 with the window
        // anchored at the start.
        DisplayUtils.setDialogSizeAndOffset(activity, 0.5, 0.5, 10);
        window = activity.getWindow().getAttributes();
        assertEquals(asList(400, 800, 20, Gravity.START), asList(window.width, window.height, window.x, window.gravity));
    }

    @Test
    public void toggleOrientationTurnsToSensorLandscapeOrPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtils.toggleOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The second call, made while sensor landscape is set and passing plain landscape, gives
        // sensor portrait.
        DisplayUtils.toggleOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }
}
