/*
 * Starts the game against the config server and checks the parsed platform ids, keys and positions
 * and the UMeng key. It then checks that an unknown medium or an unreachable server still lets
 * readiness turn true once permission is given.
 */
package com.cyretro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyretro.sdk.DuckAdsBaseConfig;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsPosItem;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** applicationInit loads the config from the config server; without one the flow still goes on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void platformsAndPositionsComeFromTheServer() {
        TestGame.start("game");

        DuckAdsBaseConfig config = DuckAdsManager.getDuckAdsBaseConfig();
        assertEquals("5001", config.getPlatAppid("tt"));
        assertEquals("g6", config.getPosId("gdt", "Feed"));
        assertEquals("gk", config.getAppKey("gdt"));
        // Sorted so that the assertion does not depend on the map's key order.
        assertEquals("kong has no platform", asList("gdt", "tt"), config.getDuckAdsPlatValueHashMap().keySet().stream().sorted().toList());
        assertTrue(ShadowLog.getLogsForTag("UMeng").get(0).msg.contains("game-key"));

        DuckAdsPosItem banner = DuckAdsManager.adsController.getDuckAdsPosItem("gdt_banner");
        assertEquals("Banner", banner.type);
        // extra_data is compared as a string, exactly as optString returns it.
        assertEquals("{\"x\":5,\"y\":20}", banner.getExtra_data());
        assertEquals(2, banner.getDuckAdsItem(0).getDisplayPos());
        assertEquals(32, DuckAdsManager.adsController.getDuckAdsPosItem("tt_splash").period_time);
    }

    @Test
    public void unknownMediumStillLetsTheFlowGoOn() {
        TestGame.start("nobody");
        // The unknown medium has no positions, so any show request reports 1.
        assertNull(DuckAdsManager.adsController.getDuckAdsPosItem("splash"));
        DuckAdsManager.permissionOk();
        // With no platforms created, containsAll on the empty key set is true, so config plus
        // permission are enough.
        assertTrue(DuckAdsManager.isAllInitReady());
        // State 1 is the only callback, because ShowAd stops at the missing position.
        assertEquals(asList(1), TestGame.show("splash"));
    }

    @Test
    public void downServerStillLetsTheFlowGoOn() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves that port with
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Points the config URL property at the closed port before the game starts.
        System.setProperty("duckads.config.url", "http://127.0.0.1:" + closedPort + "/api/v11");
        TestGame.startAt("game");
        assertTrue(TestGame.logged("load config error"));
        assertFalse(TestGame.logged("load config good"));
        // A failed load still leaves the flow able to finish init once permission arrives.
        DuckAdsManager.permissionOk();
        assertTrue(DuckAdsManager.isAllInitReady());
    }
}
