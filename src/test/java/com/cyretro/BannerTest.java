/*
 * Checks both ways a banner is removed: hideBanner acts only on the platform that showed the
 * latest banner, while a close tap clears that banner's own container.
 */
package com.cyretro;

import static com.cyretro.TestGame.show;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cyretro.adslib.R;
import com.cyretro.api.DuckAdsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A banner goes away when the game hides it, or when the user closes or dislikes it. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void hideBannerHidesTheLastBannerAskedFor() {
        Activity game = TestGame.mainActivity("game").get();
        FrameLayout tt = game.findViewById(R.id.tt_banner_container);
        FrameLayout gdt = game.findViewById(R.id.gdt_bannerContainer);
        // Banners from two platforms are now up, with gdt asked for last.
        show("tt_banner");
        show("gdt_banner");

        DuckAdsApi.hideBanner();
        assertEquals(0, gdt.getChildCount());
        // The tt banner stays, because hideBanner targets only the platform dispatched last.
        assertEquals(1, tt.getChildCount());

        // Asking for tt again makes it the latest, so the next hideBanner reaches it.
        show("tt_banner");
        DuckAdsApi.hideBanner();
        assertEquals(0, tt.getChildCount());
    }

    @Test
    public void closedOrDislikedBannerGoesAway() {
        Activity game = TestGame.mainActivity("game").get();
        FrameLayout gdt = game.findViewById(R.id.gdt_bannerContainer);
        show("gdt_banner");
        TestGame.tapClose(gdt);
        assertEquals(0, gdt.getChildCount());

        FrameLayout tt = game.findViewById(R.id.tt_banner_container);
        // Shown after gdt was closed, so this checks tt's close path on its own.
        show("tt_banner");
        TestGame.tapClose(tt);
        assertEquals(0, tt.getChildCount());
    }
}
