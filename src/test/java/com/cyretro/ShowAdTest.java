/*
 * Drives showAD through TestGame for banner, feed, inline, reward, full-screen and splash places
 * on the tt and gdt channels of medium "game". For each place it checks the state sequence the
 * game listener records and, for views, which container receives them. Dialog formats are closed
 * with TestGame.closeAdDialog, and splash ads get three seconds of looper time before their end is
 * checked. show returns the listener's live list, so reading it again after a close shows states
 * delivered later.
 */
package com.cyretro;

import static com.cyretro.TestGame.closeAdDialog;
import static com.cyretro.TestGame.show;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyretro.adslib.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** showAD for each format on each platform: the states the game's listener gets, and where the views go. */
@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {

    /**
     * Checks that the banner is the container's single child and that the container has a left
     * margin of 5 plus the given top and bottom margins. It also checks that the container's
     * parent carries the given RelativeLayout alignment rule.
     */
    private static void assertBanner(FrameLayout container, int rule, int topMargin, int bottomMargin) {
        assertEquals(1, container.getChildCount());
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(asList(5, topMargin, bottomMargin), asList(margins.leftMargin, margins.topMargin, margins.bottomMargin));
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ((View) container.getParent()).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, place.getRules()[rule]);
    }

    @Test
    public void ttFormats() {
        Activity game = TestGame.mainActivity("game").get();

        assertEquals(asList(0, 2), show("tt_banner"));
        // The tt banner sits at the top with a top margin of 20; the gdt banner further down sits
        // at the bottom with a bottom margin of 20.
        assertBanner(game.findViewById(R.id.tt_banner_container), RelativeLayout.ALIGN_PARENT_TOP, 20, 0);

        assertEquals(asList(0, 2), show("tt_feed"));
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.tt_feed_container)).getChildCount());

        List<Integer> inline = show("tt_inline");
        assertEquals(asList(2), inline);
        // Closing the tt inline dialog adds no state; the list keeps the one state it got on
        // showing.
        closeAdDialog();
        assertEquals(asList(2), inline);

        List<Integer> reward = show("tt_reward");
        // The tt reward ad reports nothing while its dialog is open, then two states once it is
        // closed.
        assertEquals(asList(), reward);
        closeAdDialog();
        assertEquals("complete, then rewarded", asList(2, 0), reward);

        List<Integer> full = show("tt_full");
        assertEquals(asList(2), full);
        closeAdDialog();

        FrameLayout splashContainer = game.findViewById(R.id.tt_splash_container);
        List<Integer> splash = show("tt_splash");
        assertEquals(1, splashContainer.getChildCount());
        TestGame.idleFor(3000);
        // The tt splash reports its single state only when its time runs out, and its view is then
        // removed from the container.
        assertEquals(asList(0), splash);
        assertEquals(0, splashContainer.getChildCount());
    }

    @Test
    public void gdtFormats() {
        Activity game = TestGame.mainActivity("game").get();

        assertEquals(asList(0, 2), show("gdt_banner"));
        assertBanner(game.findViewById(R.id.gdt_bannerContainer), RelativeLayout.ALIGN_PARENT_BOTTOM, 0, 20);

        // The gdt feed reports state 0 only, where the tt feed gave 0 and 2.
        assertEquals(asList(0), show("gdt_feed"));
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.gdt_feed_container)).getChildCount());

        List<Integer> inline = show("gdt_inline");
        assertEquals(asList(0, 2), inline);
        closeAdDialog();
        assertEquals(asList(0, 2), inline);

        List<Integer> reward = show("gdt_reward");
        assertEquals(asList(2), reward);
        closeAdDialog();
        assertEquals(asList(2, 0), reward);

        List<Integer> full = show("gdt_full");
        assertEquals(asList(2), full);
        closeAdDialog();
        assertEquals(asList(2, 0), full);

        FrameLayout splashContainer = game.findViewById(R.id.gdt_splash_container);
        List<Integer> splash = show("gdt_splash");
        // Unlike tt, the gdt splash reports state 2 as soon as it shows and state 0 when its time
        // is over.
        assertEquals(asList(2), splash);
        assertEquals(1, splashContainer.getChildCount());
        TestGame.idleFor(3000);
        assertEquals(asList(2, 0), splash);
        assertEquals(0, splashContainer.getChildCount());
    }
}
