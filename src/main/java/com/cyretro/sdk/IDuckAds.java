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

    void showBanner(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);

    void hideBanner();

    void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);

    void showReward(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);

    void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);

    void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);

    void showFeed(DuckAdsRuntimeItem duckAdsRuntimePosItem, IDuckAdsListener listener);
}
