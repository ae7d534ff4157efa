/*
 * Drives the GDT ad SDK for the banner, interstitial, reward video, full-screen, splash and native
 * feed slots of the shared DuckAds framework. applicationInit starts the SDK. The activity init
 * methods then inflate container layouts into the activity's content view, and the show methods
 * draw on those containers and on getActivity(). Each show call looks up the slot's position id
 * under the "gdt" key, builds a new SDK object, stores it in a field and asks it to load. The SDK
 * callbacks then report state to the listener, send exposure and click events, and on close hand
 * the item back to the manager. The fields are the only state kept between calls, which lets
 * banner, interstitial, full-screen and feed calls tear down what an earlier call left.
 */
package com.cyretro.plat;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.ffyyh.R;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * Adapter for the GDT ad SDK. Each show method builds a fresh SDK ad object for one
 * DuckAdsRuntimeItem and reports state through the listener: 0 when an ad is received, rewarded or
 * closed, 2 when it is shown or exposed. A load or show failure goes back to
 * DuckAdsManager.showFallbackAd(item, listener), which the other fallback paths here also use.
 */
public class DuckGDTAds extends DuckAds {

    /**
     * SDK objects from the latest call of each show method. Banner, interstitial and full-screen
     * objects are destroyed and nulled before a new one is built, while the reward, splash and
     * feed loader objects are simply overwritten.
     */
    public UnifiedBannerView bannerView;
    /**
     * The interstitial and full-screen slots use the same SDK class but separate fields, so the
     * teardown in one show method never touches the other slot's ad.
     */
    public UnifiedInterstitialAD inlineAd;
    public UnifiedInterstitialAD fullScreenAd;
    public SplashAD splashAd;
    public NativeExpressAD feedAd;
    /**
     * The view taken from the feed load result, apart from feedAd, which only loads. showFeed
     * destroys it before the next load, and the click and close callbacks destroy it as well.
     */
    public NativeExpressADView feedView;
    public RewardVideoAD rewardVideoAd;

    /**
     * Containers found inside the inflated layouts. They are assigned only in the two activity
     * init methods, so a banner shown before mainActivityInit throws on bannerLayout and ends in
     * the catch of showBanner.
     */
    public FrameLayout bannerLayout;
    public FrameLayout feedContainer;
    /**
     * Either init method sets splashContainer; if both run, the later one replaces the reference
     * with its own freshly inflated layout.
     */
    public FrameLayout splashContainer;

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        // The SDK is started with the app id configured for the "gdt" platform. Only after that
        // call returns is the platform marked OK to the manager.
        GDTAdSdk.init(context, DuckAdsManager.getDuckAdsBaseConfig().getPlatAppid("gdt"));
        DuckAdsManager.markOK("gdt");
        DuckAdsLog.log("gdt application init");
    }

    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);
        // The layout is inflated with a null parent, so layout parameters on its root tag are
        // dropped and addView applies defaults. The overlay is added on top of the content view
        // without removing any earlier copy.
        View splashView = LayoutInflater.from(getActivity()).inflate(R.layout.gdts_splash, null);
        ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(splashView);
        splashContainer = splashView.findViewById(R.id.gdt_splash_container);
        DuckAdsLog.log("gdt splash init");
    }

    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);

        // Three roots are added to the content view in the order banner, feed, splash. The splash
        // root, added last, is drawn above the other two.
        View bannerRoot = LayoutInflater.from(getActivity()).inflate(R.layout.gdts_banner, null);
        ViewGroup contentView = getActivity().findViewById(android.R.id.content);
        contentView.addView(bannerRoot);

        // showBanner later casts this container's parent to a ScrollView whose own params are
        // RelativeLayout params, so the gdts_banner layout must keep that nesting.
        bannerLayout = bannerRoot.findViewById(R.id.gdt_bannerContainer);

        View feedRoot = LayoutInflater.from(getActivity()).inflate(R.layout.gdts_feed, null);
        contentView.addView(feedRoot);
        feedContainer = feedRoot.findViewById(R.id.gdt_feed_container);

        View splashView = LayoutInflater.from(getActivity()).inflate(R.layout.gdts_splash, null);
        contentView.addView(splashView);
        splashContainer = splashView.findViewById(R.id.gdt_splash_container);
        DuckAdsLog.log("gdt main activity init");
    }

    @Override
    public void showBanner(DuckAdsRuntimeItem item, IDuckAdsListener listener) {

        try {
            DuckAdsLog.log("gdt banner");
            // A banner from a previous call is detached and destroyed first, so the container
            // holds a single banner view at a time.
            if (null != bannerView) {
                bannerLayout.removeView(bannerView);
                bannerView.destroy();
                bannerView = null;
            }

            // The listener captures this call's item and listener, so late callbacks from this
            // banner report to this caller. The slot name Banner selects the position id.
            bannerView = new UnifiedBannerView(getActivity(),
                    DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "Banner"),
                    new UnifiedBannerADListener() {

                        @Override
                        public void onADReceive() {
                            DuckAdsLog.log("gdt banner receive");
                            listener.onAdsCurrentState(0);
                        }

                        @Override
                        public void onADClosed() {
                            DuckAdsLog.log("gdt banner close");
                            // Closing sends no state to the listener. The manager is told through
                            // onBannerClosed, whereas the other slots' close callbacks call
                            // ShowAd.
                            DuckAdsManager.onBannerClosed(item);
                        }

                        @Override
                        public void onADClicked() {
                            // Throughout this class the last argument of reportEvent is true for a
                            // click and false for an exposure.
                            DuckAdsManager.reportEvent("gdt", "Banner", true);
                            DuckAdsLog.log("gdt banner click");
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADExposure() {
                            DuckAdsManager.reportEvent("gdt", "Banner", false);
                            listener.onAdsCurrentState(2);
                        }

                        public void onADOpenOverlay() {

                        }

                        public void onADCloseOverlay() {

                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));

                            // On no fill, the fallback runs only when the controller's period time
                            // group check for this position passes. Otherwise the failure is only
                            // logged and the listener hears nothing.
                            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem))
                                DuckAdsManager.showFallbackAd(item, listener);
                        }
                    });

            // Asks the SDK to rotate the banner creative with a refresh period of 30.
            bannerView.setRefresh(30);
            // The cast chain requires bannerLayout's parent to be a ScrollView placed inside a
            // RelativeLayout. Any other hierarchy throws ClassCastException, which lands in the
            // catch and its gated fallback.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ScrollView) bannerLayout.getParent()).getLayoutParams();

            // hor and ver go straight into the margins with no dp conversion, so they are raw
            // pixels. They stay 0 when the position has no extra data.
            int hor = 0;
            int ver = 0;

            // For extra data {"x":16,"y":40}, hor becomes 16 and ver 40. A key missing from the
            // JSON falls back to the 0 default passed to JsonUtils.getInt, and an empty or null
            // string skips parsing entirely.
            String extra_data = item.getDuckAdsPosItem().getExtra_data();
            if (!StringUtils.isEmpty(extra_data)) {
                hor = JsonUtils.getInt(extra_data, "x", 0);
                ver = JsonUtils.getInt(extra_data, "y", 0);
            }

            // linkParams are the container's own params inside the ScrollView and carry the
            // margins. params belong to the ScrollView and carry the top or bottom alignment rule.
            FrameLayout.LayoutParams linkParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
            // A display position of 1 pins the banner to the top, with y as a top margin. Any
            // other value pins it to the bottom, with y as a bottom margin. The other side's rule
            // and margin from an earlier call are cleared.
            if (item.getDuckAdsItem().getDisplayPos() == 1) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                linkParams.leftMargin = hor;
                linkParams.topMargin = ver;
                linkParams.bottomMargin = 0;
            } else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                linkParams.leftMargin = hor;
                linkParams.bottomMargin = ver;
                linkParams.topMargin = 0;
            }

            // The banner is attached at the size from createBannerLayoutParams, and the margins
            // are reapplied with setLayoutParams, because changing the fields alone does not
            // request a layout pass. Loading comes last, so the view is already in place when the
            // callbacks arrive.
            bannerLayout.addView(bannerView, createBannerLayoutParams());
            bannerLayout.setLayoutParams(linkParams);
            bannerView.loadAD();
        } catch (Exception e) {
            // A construction or layout exception is logged with its message. The fallback is gated
            // by the same period time group check as onNoAD.
            DuckAdsLog.log(String.format("gdt banner exception = %s", e.toString()));
            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem))
                DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    @Override
    public void hideBanner() {
        // Uses the same teardown as the start of showBanner. Any exception during removal or
        // destroy is ignored, and bannerView then stays set.
        try {
            DuckAdsLog.log("gdt hide banner");
            if (null != bannerView) {
                bannerLayout.removeView(bannerView);
                bannerView.destroy();
                bannerView = null;
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem item, IDuckAdsListener listener) {

        try {
            DuckAdsLog.log("gdt inline");
            // An interstitial left from a previous call is closed and destroyed before its
            // replacement is built.
            if (null != inlineAd) {
                inlineAd.close();
                inlineAd.destroy();
                inlineAd = null;
            }
            inlineAd = new UnifiedInterstitialAD(getActivity(),
                    DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "Inline"),
                    new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            // The ad is shown the moment it is received. The callback reads the
                            // field rather than a captured object, so it shows whichever
                            // interstitial the field holds at that time and skips the call if the
                            // field is null.
                            if (null != inlineAd) {
                                inlineAd.show();
                            }
                            listener.onAdsCurrentState(0);
                            DuckAdsLog.log("gdt inline receive");
                        }

                        @Override
                        public void onVideoCached() {

                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                            // No fill is gated by the period time group check as in the banner,
                            // while the catch below calls the fallback without that check.
                            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(item.duckAdsPosItem))
                                DuckAdsManager.showFallbackAd(item, listener);
                        }

                        @Override
                        public void onADOpened() {

                        }

                        @Override
                        public void onADExposure() {
                            DuckAdsManager.reportEvent("gdt", "Inline", false);
                            listener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onADClicked() {
                            DuckAdsManager.reportEvent("gdt", "Inline", true);
                            DuckAdsLog.log("gdt inline click");
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADClosed() {
                            DuckAdsLog.log("gdt inline close");
                            // On close, the item is handed back through the single-argument
                            // ShowAd, not showFallbackAd used on failure.
                            DuckAdsManager.ShowAd(item);
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderFail() {

                        }
                    });

            // Only loading is requested here; showing waits for onADReceive.
            inlineAd.loadAD();
        } catch (Exception e) {
            DuckAdsLog.log(String.format("gdt inline exception = %s", e.toString()));
            DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    @Override
    public void showReward(DuckAdsRuntimeItem item, IDuckAdsListener listener) {

        try {
            DuckAdsLog.log("gdt reward");
            // A new reward ad replaces the field without the previous object being destroyed.
            // Showing happens in onADLoad once loading completes.
            rewardVideoAd = new RewardVideoAD(getActivity(),
                    DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "RewardedVideo"),
                    new RewardVideoADListener() {

                        @Override
                        public void onADLoad() {
                            DuckAdsLog.log("gdt reward loaded");
                            if (null != rewardVideoAd) {
                                rewardVideoAd.showAD();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onADShow() {
                            // The shown state is reported when the video appears, separately from
                            // the exposure event sent in onADExpose.
                            listener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onADExpose() {
                            DuckAdsManager.reportEvent("gdt", "RewardedVideo", false);
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            DuckAdsLog.log("gdt reward reward");
                            // State 0 here marks the reward as earned. The later close sends no
                            // further state and only hands the item to ShowAd.
                            listener.onAdsCurrentState(0);

                        }

                        @Override
                        public void onADClick() {

                            DuckAdsManager.reportEvent("gdt", "RewardedVideo", true);
                            DuckAdsLog.log("gdt reward click");
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onADClose() {
                            DuckAdsLog.log("gdt reward close");
                            DuckAdsManager.ShowAd(item);
                        }

                        @Override
                        public void onError(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                            // Errors go straight to the fallback here, with no period time group
                            // check.
                            DuckAdsManager.showFallbackAd(item, listener);
                        }
                    });

            rewardVideoAd.loadAD();
        } catch (Exception e) {
            DuckAdsLog.log(String.format("gdt reward exception = %s", e.toString()));
            DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem item, IDuckAdsListener listener) {
        try {
            DuckAdsLog.log("gdt fullscreen");
            if (null != fullScreenAd) {
                fullScreenAd.close();
                fullScreenAd.destroy();
                fullScreenAd = null;
            }
            // The full-screen slot uses the interstitial class with the FullScreenVideo position
            // id. It loads and shows through loadFullScreenAD and showFullScreenAD instead of
            // loadAD and show.
            fullScreenAd = new UnifiedInterstitialAD(getActivity(),
                    DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "FullScreenVideo"),
                    new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            DuckAdsLog.log("gdt fullscreen receive");
                            if (null != fullScreenAd) {
                                // Receipt is not reported as state 0 here. This slot reports 2
                                // when the ad opens and 0 only on close, just before ShowAd takes
                                // the item.
                                fullScreenAd.showFullScreenAD(getActivity());
                            }
                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                            // Unlike the interstitial slot, no fill falls back here without the
                            // period time group check.
                            DuckAdsManager.showFallbackAd(item, listener);
                        }

                        @Override
                        public void onADOpened() {
                            listener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onADExposure() {
                            DuckAdsManager.reportEvent("gdt", "FullScreenVideo", false);
                        }

                        @Override
                        public void onADClicked() {
                            DuckAdsManager.reportEvent("gdt", "FullScreenVideo", true);
                            DuckAdsLog.log("gdt fullscreen click");
                        }

                        @Override
                        public void onADLeftApplication() {
                        }

                        @Override
                        public void onADClosed() {
                            listener.onAdsCurrentState(0);
                            DuckAdsLog.log("gdt fullscreen close");
                            DuckAdsManager.ShowAd(item);
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderFail() {
                        }
                    });

            fullScreenAd.loadFullScreenAD();
        } catch (Exception e) {
            DuckAdsLog.log(String.format("gdt fullscreen exception = %s", e.toString()));
            DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem item, IDuckAdsListener listener) {

        try {
            DuckAdsLog.log("gdt splash");
            // Nothing is torn down before the new splash is built. The SDK fetches and displays
            // into splashContainer, so one of the activity init methods must have assigned it
            // first.
            splashAd = new SplashAD(
                    getActivity(), DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "Splash"),
                    new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            DuckAdsLog.log("gdt splash dismissed");
                            // The container is emptied before state 0 and ShowAd, so the splash
                            // views are already gone when the manager moves on.
                            if (null != splashContainer) splashContainer.removeAllViews();
                            listener.onAdsCurrentState(0);
                            DuckAdsManager.ShowAd(item);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                            // On a splash with no fill the container is cleared and the fallback
                            // runs, as in the catch below.
                            if (null != splashContainer) splashContainer.removeAllViews();
                            DuckAdsManager.showFallbackAd(item, listener);
                        }

                        @Override
                        public void onADPresent() {
                            // For splash, onADPresent carries the shown state, while onADExposure
                            // only reports the exposure event.
                            listener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onADClicked() {
                            DuckAdsManager.reportEvent("gdt", "Splash", true);
                        }

                        @Override
                        public void onADTick(long l) {

                        }

                        @Override
                        public void onADExposure() {
                            DuckAdsManager.reportEvent("gdt", "Splash", false);
                        }

                        @Override
                        public void onADLoaded(long l) {
                            DuckAdsLog.log("gdt splash loaded");
                        }
                    });

            splashAd.fetchAndShowIn(splashContainer);
        } catch (Exception e) {
            DuckAdsLog.log(String.format("gdt splash exception = %s", e.toString()));
            if (null != splashContainer) {
                splashContainer.removeAllViews();
            }
            DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    @Override
    public void showFeed(DuckAdsRuntimeItem item, IDuckAdsListener listener) {

        try {
            DuckAdsLog.log("gdt feed");
            // The previous feed view is destroyed, but the field keeps the reference until a new
            // load replaces it. Its removal from the container happens in onADLoaded.
            if (feedView != null) {
                feedView.destroy();
            }
            // Asks for a width of 300 with automatic height. loadAD(1) requests a single ad, so
            // only the first element of the result list is ever used.
            feedAd = new NativeExpressAD(getActivity(),
                    new ADSize(300, ADSize.AUTO_HEIGHT),
                    DuckAdsManager.getDuckAdsBaseConfig().getPosId("gdt", "Feed"),
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // The container is cleared before the list is checked, so even an
                            // empty result removes the previous feed before the fallback runs.
                            feedContainer.removeAllViews();
                            if (null == list || list.size() == 0) {
                                DuckAdsLog.log("gdt feed list null or length 0");
                                DuckAdsManager.showFallbackAd(item, listener);
                            } else {

                                listener.onAdsCurrentState(0);

                                feedView = list.get(0);

                                // A media listener is attached only when the bound data's pattern
                                // type equals 2. Its sole action reports state 2 when the video
                                // page closes; every other media callback does nothing.
                                if (feedView.getBoundData().getAdPatternType() == 2) {
                                    feedView.setMediaListener(new NativeExpressMediaListener() {

                                        @Override
                                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                                        }

                                        @Override
                                        public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                        }

                                        @Override
                                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                        }

                                        @Override
                                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                            listener.onAdsCurrentState(2);
                                        }

                                        @Override
                                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                        }
                                    });
                                }

                                // The view is added to the container before render() is called. A
                                // render success or failure is only logged and never triggers a
                                // fallback.
                                feedContainer.addView(feedView);

                                feedView.render();
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed rend fail");
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed render success");
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            DuckAdsManager.reportEvent("gdt", "Feed", false);
                            DuckAdsLog.log("gdt feed exposure");
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed click");
                            // A click removes and destroys the feed view at once, before the click
                            // event is reported, and no state goes to the listener.
                            feedContainer.removeAllViews();
                            feedView.destroy();
                            DuckAdsManager.reportEvent("gdt", "Feed", true);
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed close");
                            // On close the item goes to ShowAd first, and the container and view
                            // are cleared afterwards.
                            DuckAdsManager.ShowAd(item);
                            feedContainer.removeAllViews();
                            feedView.destroy();
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed left application");
                        }

                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed open overlay");
                        }

                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                            DuckAdsLog.log("gdt feed close overlay");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            DuckAdsLog.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                            DuckAdsManager.showFallbackAd(item, listener);
                        }
                    });

            feedAd.loadAD(1);
        } catch (Exception e) {
            DuckAdsLog.log(String.format("gdt feed exception = %s", e.toString()));
            DuckAdsManager.showFallbackAd(item, listener);
        }
    }

    // 300dp wide, height at a 6.4:1 banner ratio
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        // For example, on a screen with density 3, 300dp is 900 px and the height is round(900 /
        // 6.4) = round(140.625) = 141 px. At density 2 the size is 600 by 94. The cast to int
        // truncates the width before the height is derived from it.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, this.getActivity().getResources().getDisplayMetrics());
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }
}
