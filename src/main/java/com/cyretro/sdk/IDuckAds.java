/*
 * Contract that each ad platform implements. DuckAdsManager calls applicationInit at most once per
 * init, passes activities to splashActivityInit and mainActivityInit, and forwards resume, pause
 * and destroy. It routes each show request by position type to one of the six show methods,
 * together with the runtime item and a listener for states 0, 1 and 2.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyretro.api.IDuckAdsListener;

public interface IDuckAds {

    Activity getActivity();

    void splashActivityInit(Activity activity);

    void mainActivityInit(Activity activity);

    void applicationInit(Context context);

    void onResume();

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void showBanner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    void hideBanner();

    void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    void showReward(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);

    void showFeed(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener);
}
