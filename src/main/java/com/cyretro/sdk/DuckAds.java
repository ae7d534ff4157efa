/*
 * Gives every IDuckAds method a default, so a platform subclass overrides only the hooks it needs.
 * The lifecycle and ad-display defaults do nothing. The one shared state is the activity passed to
 * splashActivityInit or mainActivityInit, which getActivity reads back, plus the window manager
 * fetched in mainActivityInit. A subclass that overrides an init method must call super, or
 * getActivity keeps returning the previous activity or null.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.cyretro.api.IDuckAdsListener;

public abstract class DuckAds implements IDuckAds {

    public Activity mainActivity = null;
    /**
     * Set only in mainActivityInit, so it stays null if only splashActivityInit has run.
     */
    public WindowManager wm = null;

    @Override
    public Activity getActivity() {
        return mainActivity;
    }

    @Override
    public void splashActivityInit(Activity activity) {
        // Stores the splash activity for now; a later mainActivityInit replaces it with the main
        // activity.
        mainActivity = activity;
    }

    @Override
    public void mainActivityInit(Activity activity) {
        mainActivity = activity;
        wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void applicationInit(Context context) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void showBanner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

    @Override
    public void showReward(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

    @Override
    public void showFeed(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
    }

}
