/*
 * Checks the ad rules against the configs for medium "rules": weighted channel rotation within a
 * run and across a restart, what test mode picks, the period-time and hit gates, and the fallback
 * to another channel when one fails. Each test starts the SDK afresh through TestGame. It then
 * reads either the channels that DuckAdsManager's controller picks or the states a game listener
 * receives, and compares them with fixed sequences.
 */
package com.cyretro;

import static com.cyretro.TestGame.show;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.cyretro.sdk.DuckAdsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules ads rest on: rotation by weight, the period-time gate, hit, test mode, and the fallback. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Asks the controller for the runtime item of a place calls times, passing 0 and the test
     * flag, and collects each item's channel in order. Non-test calls move the rotation on, as the
     * sequences below show, so the list records how it advances.
     */
    private static List<String> channels(String place, int calls, boolean isTEST) {
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < calls; i++) {
            channels.add(DuckAdsManager.adsController.getDuckAdsRuntimeItem(place, 0, isTEST).getDuckAdsItem().getAdChannel());
        }
        return channels;
    }

    @Test
    public void rotationFollowsTheWeightsAndGoesOnAfterARestart() {
        TestGame.start("rules");
        assertEquals("test mode starts at the first item", asList("gdt", "gdt"), channels("weighted", 2, true));
        assertEquals(asList("gdt", "gdt", "tt", "gdt"), channels("weighted", 4, false));
        assertEquals("test mode shows the item after the saved one", asList("tt", "tt"), channels("weighted", 2, true));

        // Joined to the four calls before the restart, the sequence reads gdt gdt tt gdt gdt tt
        // gdt gdt tt. The repeating gdt, gdt, tt cycle carries on through the new start instead of
        // beginning again.
        TestGame.start("rules");
        assertEquals(asList("gdt", "tt", "gdt", "gdt", "tt"), channels("weighted", 5, false));
    }

    @Test
    public void periodTimeAndHitGateTheRequest() {
        TestGame.mainActivity("rules");
        assertEquals(asList(0, 2), show("period"));
        // A second request for the same place, made right after the first, gets state 1 alone.
        assertEquals("within the period", asList(1), show("period"));
        assertEquals("hit 0", asList(1), show("nohit"));
    }

    @Test
    public void failuresFallBackToTheNextChannel() {
        TestGame.mainActivity("rules");
        assertEquals("tt has no fill, gdt shows", asList(0, 2), show("nofill"));
        // The list is live and keeps filling, so it is read only after idleFor has given the
        // fallback splash three seconds of looper time.
        List<Integer> splash = show("splashnofill");
        TestGame.idleFor(3000);
        assertEquals("gdt splash has no fill, tt shows until its time is over", asList(0), splash);
        assertEquals("kong has no platform, tt shows", asList(0, 2), show("kong"));
        assertEquals("every channel fails", asList(1), show("allfail"));
    }
}
