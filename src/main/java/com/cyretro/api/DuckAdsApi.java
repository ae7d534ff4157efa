package com.cyretro.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyretro.sdk.DuckAdsManager;

/**
 * API
 */
public final class DuckAdsApi {

    /**
     * Application初始化
     *
     * @param application Application
     * @param game        游戏值
     *
     */
    public static void applicationInit(Application application, DuckAdsGameValue game) {
        // Call once from Application.onCreate, before mainActivityInit; the game value is handed
        // to DuckAdsManager as given.
        DuckAdsManager.initApp(application, game);
    }

    /**
     * MainActivity初始化
     *
     * @param activity MainActivity上下文
     */
    public static void mainActivityInit(Activity activity) {
        // Call once the main activity exists, after applicationInit.
        DuckAdsManager.initMainActivity(activity);
    }

    /**
     * OnResume方法
     *
     * @param context 上下文
     */
    public static void onResume(Context context) {
        DuckAdsManager.onResume(context);
    }

    /**
     * OnPause方法
     *
     * @param context 上下文
     */
    public static void onPause(Context context) {
        DuckAdsManager.onPause(context);
    }

    /**
     * OnDestroy方法
     *
     * @param context 上下文
     */
    public static void onDestroy(Context context) {
        DuckAdsManager.onDestroy(context);
    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        DuckAdsManager.exit();
    }

    /**
     * 文本弹窗
     */
    public static void showToast(String message) {
        DuckAdsManager.showToast(message);
    }

    /**
     * 展示广告
     *
     * @param place    广告位id
     * @param adsType  广告类型
     * @param listener 展示回调
     */
    public static void showAD(String place, int adsType, IDuckAdsListener listener) {
        // Arguments are passed in the same order; the listener receives the ad state callbacks.
        DuckAdsManager.ShowAd(place, adsType, listener);
    }

    /**
     * 隐藏Banner
     */
    public static void hideBanner() {
        // Delegates to DuckAdsManager.hideBanner; only hides the banner shown through this API.
        DuckAdsManager.hideBanner();
    }
}
