/*
 * Checks what the game's main activity gets from the SDK: six ad containers under the gdt and tt
 * ids, and, for the yyh medium, a sign-in. That sign-in logs the account age, offers a retry
 * dialog after a failure, sets sensor portrait, and no longer finds the account after the activity
 * is destroyed.
 */
package com.cyretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;

import com.cyretro.example.ExampleMainActivity;
import com.selrovan.usersdk.model.Account;
import com.yyh.sdk.YYHSDKAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** mainActivityInit on the game's activity: the ad containers, and YYH's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Account account(int age) {
        Account account = new Account();
        account.age = age;
        return account;
    }

    @Test
    public void gameActivityGetsTheAdContainers() {
        Activity game = TestGame.mainActivity("game").get();
        for (int id : new int[]{com.cyretro.ffyyh.R.id.gdt_bannerContainer, com.cyretro.ffyyh.R.id.gdt_feed_container,
                com.cyretro.ffyyh.R.id.gdt_splash_container, com.cyretro.ffyyh.R.id.tt_banner_container,
                com.cyretro.ffyyh.R.id.tt_feed_container, com.cyretro.ffyyh.R.id.tt_splash_container}) {
            assertNotNull(game.findViewById(id));
        }
    }

    @Test
    public void yyhSignsInInPortrait() {
        // Set before the game activity is built, so the first sign-in sees this account.
        YYHSDKAPI.setLoginAccount(account(20));
        Activity game = TestGame.mainActivity("yyh").get();
        // Idle so that pending main-looper work runs before the log is read.
        TestGame.idle();
        assertTrue(TestGame.logged("onLoginSuccess age = 20"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
    }

    @Test
    public void failedLoginOffersARetry() {
        // A null account makes the first sign-in fail.
        YYHSDKAPI.setLoginAccount(null);
        TestGame.mainActivity("yyh");
        TestGame.idle();
        assertTrue(TestGame.logged("onLoginError = not signed in"));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登陆失败啦", shadowOf(retry).getTitle().toString());

        // Set before the retry click, so the second attempt succeeds with age 18.
        YYHSDKAPI.setLoginAccount(account(18));
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestGame.idle();
        assertTrue(TestGame.logged("onLoginSuccess age = 18"));
    }

    @Test
    public void yyhGoesOfflineWhenTheGameIsDestroyed() {
        YYHSDKAPI.setLoginAccount(account(20));
        ActivityController<ExampleMainActivity> game = TestGame.mainActivity("yyh");
        TestGame.idle();
        // Full teardown of the first game activity before a fresh one starts.
        game.pause().stop().destroy();

        // The new activity signs in again, and the logged error shows that the earlier account did
        // not carry over.
        Robolectric.buildActivity(ExampleMainActivity.class).setup();
        TestGame.idle();
        assertTrue("the account was forgotten", TestGame.logged("onLoginError"));
    }
}
