/*
 * Holds the SDK's shared state in static fields. initApp clears that state and starts loading
 * config, and onConfigLoaded creates one platform object per supported channel. Platforms get
 * applicationInit once both the config and permissionOk have arrived, in either order. Readiness
 * holds once every created channel has called markOK, or after onInitTimeout. ShowAd checks the
 * position and its period, then dispatch hands the chosen item, on the main thread, to the
 * platform method for the position's type, while showFallbackAd steps through the position's other
 * items and reports state 1 once each has been tried.
 */
package com.cyretro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.cyretro.api.DuckAdsGameValue;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.plat.DuckGDTAds;
import com.cyretro.plat.DuckTTAds;
import com.cyretro.plat.DuckYYHAds;
import com.selrovan.usersdk.manager.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class DuckAdsManager {

    public static DuckAdsBaseConfig duckAdsBaseConfig = new DuckAdsBaseConfig();
    public static DuckAdsController adsController = new DuckAdsController();

    private static Application application;
    private static DuckAdsGameValue gameValue;
    private static Activity splashActivity;
    /**
     * LinkedHashMap keeps insertion order, so init and lifecycle calls reach platforms in the
     * order onConfigLoaded added them.
     */
    private static final LinkedHashMap<String, IDuckAds> duckAdsHashMap = new LinkedHashMap<>();
    /**
     * Channels that called markOK. It may hold names outside the map, and containsAll ignores
     * those.
     */
    private static final Set<String> readyPlats = new HashSet<>();
    private static boolean configLoaded;
    private static boolean permissionGiven;
    private static boolean platsInited;
    private static boolean initTimeout;
    /**
     * Platform of the most recently dispatched banner; the no-argument hideBanner acts only on
     * this one.
     */
    private static IDuckAds bannerAds;

    private static final IDuckAdsListener NO_LISTENER = new IDuckAdsListener() {
        @Override
        public void onAdsCurrentState(int state) {
        }
    };

    /**
     * Resets every static field before starting the load, so a repeated call begins from empty
     * state.
     */
    public static void initApp(Application app, DuckAdsGameValue game) {
        application = app;
        gameValue = game;
        duckAdsBaseConfig = new DuckAdsBaseConfig();
        adsController = new DuckAdsController();
        duckAdsHashMap.clear();
        readyPlats.clear();
        configLoaded = permissionGiven = platsInited = initTimeout = false;
        bannerAds = null;
        ActivityStack.register(app);
        adsController.loadConfig(app);
    }

    public static DuckAdsBaseConfig getDuckAdsBaseConfig() {
        return duckAdsBaseConfig;
    }

    public static DuckAdsGameValue GetAdsGameValue() {
        return gameValue;
    }

    /**
     * 配置加载结束（成功或失败）
     */
    public static void onConfigLoaded() {
        duckAdsBaseConfig.umengPreInit(application);
        for (String channel : duckAdsBaseConfig.getDuckAdsPlatValueHashMap().keySet()) {
            IDuckAds ads = createAds(channel);
            // Unsupported channels give null and stay out of the map. An existing entry is kept,
            // so a second call leaves the earlier platform objects in place.
            if (ads != null && !duckAdsHashMap.containsKey(channel)) {
                duckAdsHashMap.put(channel, ads);
            }
        }
        configLoaded = true;
        DuckAdsLog.log("config loaded, plats = " + duckAdsHashMap.keySet());
        // Whichever of the config and the permission arrives last starts initPlats; in this path
        // it is the config.
        if (permissionGiven) {
            initPlats();
        }
    }

    private static IDuckAds createAds(String channel) {
        switch (channel) {
            case DuckAdsConstants.TT:
                return new DuckTTAds();
            case DuckAdsConstants.GDT:
                return new DuckGDTAds();
            case DuckAdsConstants.YYH:
                return new DuckYYHAds();
            default:
                return null;
        }
    }

    public static void permissionOk() {
        permissionGiven = true;
        if (configLoaded) {
            initPlats();
        }
    }

    private static void initPlats() {
        // Both onConfigLoaded and permissionOk can call this, so the flag limits applicationInit
        // to once per initApp.
        if (platsInited) {
            return;
        }
        platsInited = true;
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.applicationInit(application);
        }
    }

    public static void markOK(String channel) {
        readyPlats.add(channel);
        DuckAdsLog.log(channel + " ready");
    }

    public static void onInitTimeout() {
        initTimeout = true;
    }

    public static boolean isAllInitReady() {
        // Example: with map keys {tt, gdt} and only tt marked, this stays false until gdt calls
        // markOK or the timeout flag is set. With no supported channels the key set is empty and
        // containsAll is true, so config plus permission are enough.
        return initTimeout || (configLoaded && platsInited && readyPlats.containsAll(duckAdsHashMap.keySet()));
    }

    public static void initSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public static void onInitReady(Activity activity) {
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.splashActivityInit(activity);
        }
    }

    public static void initMainActivity(Activity activity) {
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.mainActivityInit(activity);
        }
    }

    public static void onResume(Context context) {
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.onResume();
        }
    }

    public static void onPause(Context context) {
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.onPause();
        }
    }

    public static void onDestroy(Context context) {
        for (IDuckAds ads : duckAdsHashMap.values()) {
            ads.onDestroy();
        }
    }

    /**
     * The third argument is passed on as ad_index, with isTEST false.
     */
    public static void ShowAd(String name, int adsType, IDuckAdsListener listener) {
        ShowAd(name, listener, adsType, false);
    }

    /**
     * An unknown name or a refused period reports 1 at once. doPeriodTimeGroup is called before
     * dispatch, so it runs even when the chosen platform then fails.
     */
    public static void ShowAd(String name, IDuckAdsListener listener, int ad_index, boolean isTEST) {
        IDuckAdsListener adsListener = listener != null ? listener : NO_LISTENER;
        DuckAdsPosItem posItem = adsController.getDuckAdsPosItem(name);
        if (posItem == null || !adsController.doPeriodTimeGroupCanShow(posItem)) {
            adsListener.onAdsCurrentState(1);
            return;
        }
        DuckAdsRuntimeItem runtimeItem = adsController.getDuckAdsRuntimeItem(name, ad_index, isTEST);
        if (runtimeItem == null) {
            adsListener.onAdsCurrentState(1);
            return;
        }
        adsController.doPeriodTimeGroup(posItem, true);
        dispatch(runtimeItem, adsListener);
    }

    /**
     * 广告结束后请求该广告位的下一个广告
     */
    public static void ShowAd(DuckAdsRuntimeItem item) {
        // Passes no listener, so the states of the follow-up ad go to NO_LISTENER.
        ShowAd(item.getDuckAdsPosItem().name(), null, item.ad_index, false);
    }

    /**
     * 失败后的兜底：本次请求中依次尝试广告位的下一项，全部失败时回调 1
     */
    public static void showFallbackAd(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        DuckAdsPosItem posItem = item.getDuckAdsPosItem();
        // failed counts the items already tried in this request. With 3 items, a failure at failed
        // 0 tries another item with failed 1, then one with failed 2; the next failure gives 2 + 1
        // >= 3 and reports 1, so each item is tried once.
        if (item.failed + 1 >= posItem.items.size()) {
            listener.onAdsCurrentState(1);
            return;
        }
        // getDuckAdsItemInc wraps, so after the last item the first one is tried.
        DuckAdsRuntimeItem next = new DuckAdsRuntimeItem(posItem, posItem.getDuckAdsItemInc(item.getDuckAdsItem().getIndex()), item.ad_index);
        next.failed = item.failed + 1;
        dispatch(next, listener);
    }

    private static void dispatch(final DuckAdsRuntimeItem item, final IDuckAdsListener listener) {
        // Keeps platform calls on the main thread: off it, the same call is reposted to the main
        // looper and this invocation returns without acting.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(item, listener);
                }
            });
            return;
        }
        IDuckAds ads = duckAdsHashMap.get(item.getDuckAdsItem().getAdChannel());
        // A missing platform object for the item's channel counts as a failure and moves on to the
        // next item.
        if (ads == null) {
            showFallbackAd(item, listener);
            return;
        }
        switch (item.getDuckAdsPosItem().type) {
            case DuckAdsConstants.SPLASH:
                ads.showSplashAd(item, listener);
                break;
            case DuckAdsConstants.BANNER:
                // Recorded before the show, so hideBanner() targets this platform even if showing
                // fails.
                bannerAds = ads;
                ads.showBanner(item, listener);
                break;
            case DuckAdsConstants.INLINE:
                ads.showInterstitial(item, listener);
                break;
            case DuckAdsConstants.REWARDED_VIDEO:
                ads.showReward(item, listener);
                break;
            case DuckAdsConstants.FULL_SCREEN_VIDEO:
                ads.showFullScreen(item, listener);
                break;
            case DuckAdsConstants.FEED:
                ads.showFeed(item, listener);
                break;
            default:
                listener.onAdsCurrentState(1);
        }
    }

    public static void hideBanner() {
        if (bannerAds != null) {
            bannerAds.hideBanner();
        }
    }

    public static void onBannerClosed(DuckAdsRuntimeItem item) {
        hideBanner(item);
    }

    public static void onDislike(DuckAdsRuntimeItem item) {
        hideBanner(item);
    }

    /**
     * Close and dislike hide the banner of the platform that served this item, which may differ
     * from bannerAds.
     */
    private static void hideBanner(DuckAdsRuntimeItem item) {
        IDuckAds ads = duckAdsHashMap.get(item.getDuckAdsItem().getAdChannel());
        if (ads != null) {
            ads.hideBanner();
        }
    }

    public static void reportEvent(String channel, String format, boolean isClick) {
        // The event id is ad_click or ad_show, labelled channel_format; for example, gdt and
        // Banner give gdt_Banner.
        MobclickAgent.onEvent(application, isClick ? "ad_click" : "ad_show", channel + "_" + format);
    }

    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void exit() {
        ActivityUtils.finishAllActivities();
        AppUtils.exitApp();
    }
}
