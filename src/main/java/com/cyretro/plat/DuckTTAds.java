/*
 * Connects the shared DuckAds lifecycle to the TTAdSdk ad library under the platform key "tt".
 * applicationInit starts the SDK. The activity init methods add banner, feed and splash containers
 * to the activity's content view and create the ttAdNative loader. Each show method builds an
 * AdSlot from the "tt" position id of its ad kind and loads one ad. SDK callbacks then fill the
 * containers, report impressions and clicks through DuckAdsManager.reportEvent, and pass numeric
 * states to the IDuckAdsListener. Load failures hand the runtime item and listener to
 * showFallbackAd, and closes or ends call ShowAd with the runtime item only.
 */
package com.cyretro.plat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.ffyyh.R;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.cyretro.sdk.DuckAdsUtils;

import java.util.List;

public class DuckTTAds extends DuckAds {

    /**
     * Every show method loads through this field. Each activity init replaces it with a loader
     * bound to that activity, so requests go through the activity initialized most recently.
     */
    public TTAdNative ttAdNative;
    /**
     * Inner container of the inflated tt_banner layout. The banner render callback expects its
     * parent to be a ScrollView whose own layout params are RelativeLayout params.
     */
    public FrameLayout bannerLayout;
    /**
     * Set by both activity inits. Every splash outcome empties it before adding a view or falling
     * back, so it holds at most the view from the latest splash load.
     */
    public FrameLayout splashContainer;
    /**
     * showFeedImpl fills this container on render success. It is emptied on a click, on a dislike
     * or when a load returns no ads.
     */
    public FrameLayout feedLayout;

    /**
     * Runs the base initialization first, then builds the SDK config and starts TTAdSdk with an
     * InitCallback. The closing log line runs as soon as the init call returns, whether or not
     * either callback has fired yet.
     */
    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);

        // The app id for "tt" comes from the base config and the app name from the context. Every
        // other builder value is fixed here.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(DuckAdsManager.getDuckAdsBaseConfig().getPlatAppid("tt"))   // Appid
                .useTextureView(true)                                                                   // 是否使用TextureView模式的播放
                .appName(DuckAdsUtils.getAppName(context))                                              // 应用名称
                .titleBarTheme(1)
                .allowShowNotify(true)                                                                  // 是否允许在通知栏显示下载信息
                .allowShowPageWhenScreenLock(true)                                                      // 锁屏时是否允许展示落地页
                .directDownloadNetworkType(4, 5, 3)                                                   // 允许直接下载的网络类型
                .supportMultiProcess(false)                                                             // 不支持多进程
                .build();

        // Both outcomes report to DuckAdsManager under the same "tt" key that the position id
        // lookups below use.
        TTAdSdk.init(context, ttAdConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                DuckAdsManager.markOK("tt");
                DuckAdsLog.log("tt sdk init success");
            }

            @Override
            public void fail(int code, String msg) {
                // The failure path calls markOK exactly as success does. Only the log text, which
                // carries the SDK's error code and message, tells the two outcomes apart.
                DuckAdsManager.markOK("tt");
                DuckAdsLog.log(String.format("tt sdk init failed i = %d, s = %s", code, msg));
            }
        });

        DuckAdsLog.log("tt application init");
    }

    /**
     * Overlays the splash layout on the activity's content view and creates an ad loader bound to
     * this activity. Ads requested before this point find ttAdNative null. The resulting exception
     * lands in each show method's catch and falls back to DuckAdsManager.showFallbackAd.
     */
    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tt_splash, null);
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        // The view is inflated with no parent, so the layout's root params are dropped, and
        // addView gives it the content frame's default params.
        viewGroup.addView(view);
        splashContainer = view.findViewById(R.id.tt_splash_container);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        DuckAdsLog.log("tt splash init");
    }

    /**
     * Adds three overlays to the content view: banner first, then feed, then splash. Later
     * children of the content frame draw over earlier ones, so the splash layer sits on top. Each
     * call inflates fresh views and repoints the three container fields at them.
     */
    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);

        // The content frame is looked up once and reused for all three overlays.
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);

        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.tt_banner, null);
        viewGroup.addView(bannerView);
        bannerLayout = bannerView.findViewById(R.id.tt_banner_container);

        View feedView = LayoutInflater.from(getActivity()).inflate(R.layout.tt_feed, null);
        viewGroup.addView(feedView);
        feedLayout = feedView.findViewById(R.id.tt_feed_container);

        View splashView = LayoutInflater.from(getActivity()).inflate(R.layout.tt_splash, null);
        viewGroup.addView(splashView);
        splashContainer = splashView.findViewById(R.id.tt_splash_container);
        // Created after the containers exist. It replaces any loader made in splashActivityInit
        // with one bound to this activity.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        DuckAdsLog.log("tt main activity init");
    }

    /**
     * Requests one express banner at 300x45 with a 600x90 image size. On a load it wires the
     * interaction and dislike callbacks and then calls render. The view reaches bannerLayout only
     * in onRenderSuccess, after any earlier banner has been removed. State 0 is reported when the
     * ad list arrives and state 2 when the SDK reports the banner shown.
     */
    @Override
    public void showBanner(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try {
            DuckAdsLog.log("tt banner");

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "Banner"))
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300, 45)
                    .setImageAcceptedSize(600, 90)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            // The callbacks capture runtimeItem and adsListener, so every later fallback, dislike
            // or state report refers back to this request.
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt banner error code = %d message = %s", code, message));

                    bannerLayout.removeAllViews();

                    // On a load error the slot is cleared, and the same runtime item and listener
                    // are passed back to DuckAdsManager.showFallbackAd.
                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty or null list falls back like onError; state 0 is reported only
                    // for a non-empty result.
                    if (ads == null || ads.size() == 0) {
                        DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                        return;
                    }
                    adsListener.onAdsCurrentState(0);

                    TTNativeExpressAd ad = ads.get(0);
                    // 30 * 1000 = 30000 ms, set as the slide interval on the loaded banner.
                    ad.setSlideIntervalTime(30 * 1000);

                    //交互回调
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            DuckAdsManager.reportEvent("tt", "Banner", true);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            DuckAdsManager.reportEvent("tt", "Banner", false);

                            // Reported after the impression event, so the listener sees 0 at load
                            // and 2 once the banner is on screen.
                            adsListener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            DuckAdsLog.log("tt banner render fail");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            DuckAdsLog.log("tt banner rend success");

                            // Clearing first means a re-render or a second banner request still
                            // leaves exactly one banner view in the slot.
                            bannerLayout.removeAllViews();

                            // These casts rely on the tt_banner nesting: bannerLayout inside a
                            // ScrollView, and that ScrollView inside a RelativeLayout. Any other
                            // nesting makes the cast throw ClassCastException.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ScrollView)bannerLayout.getParent()).getLayoutParams();
                            String extraData = runtimeItem.getDuckAdsPosItem().getExtra_data();
                            int marginX = 0;
                            int marginY = 0;
                            // Margins come from the position item's extra data JSON. Example:
                            // {"x":10,"y":20} with display position 1 gives leftMargin 10,
                            // topMargin 20 and bottomMargin 0. Any other position gives leftMargin
                            // 10, bottomMargin 20 and topMargin 0. Empty extra data leaves both at
                            // 0, and a missing key yields the default 0.
                            if (!StringUtils.isEmpty(extraData)) {
                                marginX = JsonUtils.getInt(extraData, "x", 0);
                                marginY = JsonUtils.getInt(extraData, "y", 0);
                            }
                            // These are FrameLayout params because ScrollView is a FrameLayout,
                            // and bannerLayout is its child.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                            // 1 = banner shown at the top
                            if (runtimeItem.getDuckAdsItem().getDisplayPos() == 1) {
                                // The ScrollView's params object keeps its rules from one banner
                                // to the next, so the opposite alignment is removed before the new
                                // one is added. Otherwise a banner that moved from bottom to top
                                // would keep both alignments at once.
                                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                params.leftMargin = marginX;
                                params.topMargin = marginY;
                                params.bottomMargin = 0;
                            }else {
                                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.leftMargin = marginX;
                                params.bottomMargin = marginY;
                                params.topMargin = 0;
                            }

                            bannerLayout.addView(view);
                            // The margins were edited in place, and setLayoutParams requests a new
                            // layout so they take effect.
                            bannerLayout.setLayoutParams(params);
                        }
                    });

                    //dislike设置
                    ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            DuckAdsLog.log("tt banner dislike select");

                            bannerLayout.removeAllViews();

                            // After the slot is cleared, only the runtime item goes to onDislike.
                            // No listener state is reported on this path.
                            DuckAdsManager.onDislike(runtimeItem);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });

                    // render is called only after both callbacks are registered, so the render
                    // result reaches the listener set above.
                    ad.render();
                }
            });
        }catch (Exception e) {
            // Reached when building the slot or starting the load throws. Unlike onError, this
            // path does not clear the banner slot before the fallback.
            DuckAdsLog.log(String.format("tt banner exception = %s", e.toString()));

            DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
        }
    }

    /**
     * Empties the banner slot. Any exception, for example bannerLayout still being null before
     * mainActivityInit, is swallowed so callers never receive it.
     */
    @Override
    public void hideBanner() {
        try {
            bannerLayout.removeAllViews();
        }catch (Exception e) {

        }
    }

    /**
     * Serves the "Inline" position as a full-screen video ad with a 500x500 express size and shows
     * it as soon as it loads. The orientation passed is 2 when DuckAdsUtils.getOrientation returns
     * true and 1 otherwise. States: 2 when shown, 0 when the video completes and 1 on a skip.
     */
    @Override
    public void showInterstitial(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try{
            DuckAdsLog.log("tt inline");

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "Inline"))
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(DuckAdsUtils.getOrientation(getActivity()) ? 2 : 1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            // The ad is shown from onFullScreenVideoAdLoad itself, not from either cached
            // callback.
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt inline error code = %d message = %s", code, message));

                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                    //播放中监听
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            DuckAdsManager.reportEvent("tt", "Inline", false);

                            adsListener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            DuckAdsManager.reportEvent("tt", "Inline", true);
                        }

                        @Override
                        public void onAdClose() {
                            DuckAdsLog.log("tt inline close");
                            // On close the single-argument ShowAd is called, without the listener.
                            // Load errors use showFallbackAd with the listener instead.
                            DuckAdsManager.ShowAd(runtimeItem);
                        }

                        @Override
                        public void onVideoComplete() {
                            // Completion reports 0 here, whereas the same event in showFullScreen
                            // reports 2.
                            adsListener.onAdsCurrentState(0);
                        }

                        @Override
                        public void onSkippedVideo() {
                            adsListener.onAdsCurrentState(1);
                        }
                    });

                    //全屏播放
                    ad.showFullScreenVideoAd(getActivity());
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });

        }catch (Exception e) {
            DuckAdsLog.log(String.format("tt inline exception = %s", e.toString()));

            DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
        }
    }

    /**
     * Load errors and exceptions fall back to DuckAdsManager.showFallbackAd. Closing calls ShowAd with
     * only the runtime item.
     */
    @Override
    public void showReward(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try{
            DuckAdsLog.log("tt reward");

            // Uses the same 500x500 express size and the same orientation choice as the
            // interstitial. A user id and a media extra string are also attached to the request.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "RewardedVideo"))
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID("")  //用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(DuckAdsUtils.getOrientation(getActivity()) ? 2 : 1) //期望视频的播放方向
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            // Reward states: 2 when the video completes, 1 on a video error or a skip, and on
            // verification 0 if verified, otherwise 1. Completion and verification both report, so
            // one viewing can yield a 2 plus a 0 or 1. Unlike the interstitial, showing the ad
            // reports only the impression event and passes no state.
            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt reward error code = %d message = %s", code, message));

                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {

                }

                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    //监听广告播放
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            DuckAdsManager.reportEvent("tt", "RewardedVideo", false);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            DuckAdsManager.reportEvent("tt", "RewardedVideo", true);
                        }

                        @Override
                        public void onAdClose() {
                            DuckAdsLog.log("tt reward close");

                            DuckAdsManager.ShowAd(runtimeItem);
                        }

                        @Override
                        public void onVideoComplete() {
                            adsListener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onVideoError() {
                            DuckAdsLog.log("tt reward video error");
                            adsListener.onAdsCurrentState(1);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            DuckAdsLog.log("tt reward verify");

                            // Only the verification flag decides the state: true maps to 0 and
                            // false maps to 1.
                            adsListener.onAdsCurrentState(rewardVerify ? 0 : 1);
                        }

                        @Override
                        public void onSkippedVideo() {
                            adsListener.onAdsCurrentState(1);
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                        }

                    });

                    //展示广告，并传入广告展示的Activity
                    ad.showRewardVideoAd(getActivity());
                }
            });

        }catch (Exception e) {
            DuckAdsLog.log(String.format("tt reward exception = %s", e.toString()));

            DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
        }
    }

    /**
     * Follows the same load-and-show flow as showInterstitial, but with the "FullScreenVideo"
     * position id. Both the show and the completion report state 2, and a skip reports 1, so this
     * path never reports 0.
     */
    @Override
    public void showFullScreen(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try{
            DuckAdsLog.log("tt fullscreen");

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "FullScreenVideo"))
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(DuckAdsUtils.getOrientation(getActivity()) ? 2 : 1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt fullscreen error code = %d message = %s", code, message));
                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            DuckAdsManager.reportEvent("tt", "FullScreenVideo", false);
                            adsListener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            DuckAdsManager.reportEvent("tt", "FullScreenVideo", true);
                        }

                        @Override
                        public void onAdClose() {
                            DuckAdsLog.log("tt fullscreen close");
                            // The close hands only the runtime item to ShowAd, matching the
                            // interstitial and reward close paths.
                            DuckAdsManager.ShowAd(runtimeItem);
                        }

                        @Override
                        public void onVideoComplete() {
                            DuckAdsLog.log("tt fullscreen video complete");
                            adsListener.onAdsCurrentState(2);
                        }

                        @Override
                        public void onSkippedVideo() {
                            DuckAdsLog.log("tt fullscreen skip video");
                            adsListener.onAdsCurrentState(1);
                        }
                    });

                    ad.showFullScreenVideoAd(getActivity());
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                }

                @Override
                public void onFullScreenVideoCached() {

                }
            });

        }catch (Exception e) {
            DuckAdsLog.log(String.format("tt fullscreen exception = %s", e.toString()));

            DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
        }

    }

    /**
     * Splash failures (load error, timeout, null ad, exception) clear the container and fall back
     * to DuckAdsManager.showFallbackAd. Skip and time-over clear the container, report state 0 and call
     * ShowAd.
     */
    @Override
    public void showSplashAd(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try{
            DuckAdsLog.log("tt splash");

            // Requests a 1080x1920 image size. Unlike every other slot here, no express view size
            // is set for the splash.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "Splash"))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            // Passed as the third argument to loadSplashAd as the load time limit in milliseconds:
            // 3000 ms, or 3 seconds. onTimeout is the path taken when the limit is reached.
            int delayTime = 3000;

            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt splash error code = %d message = %s", code, message));

                    splashContainer.removeAllViews();

                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onTimeout() {
                    DuckAdsLog.log("tt splash timeout");

                    splashContainer.removeAllViews();

                    DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) {
                        DuckAdsLog.log("tt splash ad == null");

                        splashContainer.removeAllViews();

                        DuckAdsManager.showFallbackAd(runtimeItem, adsListener);

                        return;
                    }

                    // The splash view is fetched before the container is touched, so the null
                    // check further down uses this same reference.
                    View view = ad.getSplashView();
                    // The container is emptied even when the view is null, so no earlier splash
                    // view lingers into the fallback.
                    splashContainer.removeAllViews();
                    if (view != null) {
                        splashContainer.addView(view);
                    }

                    // Listeners are attached only when a view was placed. A null view skips them
                    // and goes to the fallback in the else branch.
                    if (view != null) {
                        //设置开屏广告交互监听
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                DuckAdsManager.reportEvent("tt", "Splash", true);
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                DuckAdsManager.reportEvent("tt", "Splash", false);
                            }

                            @Override
                            public void onAdSkip() {
                                DuckAdsLog.log("tt splash skip");

                                splashContainer.removeAllViews();

                                adsListener.onAdsCurrentState(0);

                                DuckAdsManager.ShowAd(runtimeItem);
                            }

                            @Override
                            public void onAdTimeOver() {
                                DuckAdsLog.log("tt splash time over");

                                splashContainer.removeAllViews();

                                adsListener.onAdsCurrentState(0);

                                DuckAdsManager.ShowAd(runtimeItem);
                            }
                        });
                        // 4 = download-type ad
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {

                                }
                            });
                        }
                    }else {
                        DuckAdsLog.log("tt splash view == null");

                        // The container was already emptied above, so this branch only logs and
                        // falls back, with no second clear as in the null-ad branch.
                        DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                    }
                }
            }, delayTime);

        }catch (Exception e) {
            DuckAdsLog.log(String.format("tt splash exception = %s", e.toString()));

            splashContainer.removeAllViews();

            DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
        }
    }

    /**
     * Requests one express feed ad 300 wide with a 300x300 image size. On a load it reports state
     * 0 and passes the first ad to showFeedImpl before render. Load errors and exceptions reach
     * showFallbackAd only when adsController.doPeriodTimeGroupCanShow accepts the position item.
     * Otherwise nothing further happens for that request.
     */
    @Override
    public void showFeed(DuckAdsRuntimeItem runtimeItem, IDuckAdsListener adsListener) {
        try{
            DuckAdsLog.log("tt feed");

            // The express size gives only a width of 300; the height argument is 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(DuckAdsManager.getDuckAdsBaseConfig().getPosId("tt", "Feed"))
                    .setAdCount(1) //请求广告数量
                    .setExpressViewAcceptedSize(300, 0) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(300, 300)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    DuckAdsLog.log(String.format("tt feed error code = %d message = %s", code, message));

                    // The check receives the runtime item's duckAdsPosItem field. When it returns
                    // false, this error produces neither a fallback nor a listener state.
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(runtimeItem.duckAdsPosItem)) {
                        DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // An empty result falls back to showFallbackAd without the period gate used on error,
                    // then clears any old feed view.
                    if (ads == null || ads.size() == 0) {
                        DuckAdsLog.log("tt feed list is null or length is 0");
                        DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
                        feedLayout.removeAllViews();
                        return;
                    }

                    // Reported before the callbacks are set or render runs, so state 0 arrives
                    // ahead of the 2 from onAdShow.
                    adsListener.onAdsCurrentState(0);

                    TTNativeExpressAd ad = ads.get(0);
                    // showFeedImpl must run before render, because the render result is what
                    // places the view into feedLayout.
                    showFeedImpl(runtimeItem, ad, adsListener);
                    ad.render();
                }
            });
        }catch (Exception e) {
            DuckAdsLog.log(String.format("tt feed exception = %s", e.toString()));

            if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(runtimeItem.duckAdsPosItem)) {
                DuckAdsManager.showFallbackAd(runtimeItem, adsListener);
            }
        }
    }

    /**
     * Registers the interaction callbacks, the dislike callback and, for interaction type 4, a
     * download listener on one loaded feed ad. Placement happens in onRenderSuccess, which swaps
     * the old feed view for the new one. Any exception while registering is swallowed, so showFeed
     * still goes on to call render.
     */
    public void showFeedImpl(DuckAdsRuntimeItem runtimeItem, TTNativeExpressAd ad, IDuckAdsListener adsListener) {
        try {
            //设置广告互动监听回调
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // The feed view is removed as soon as it is clicked, and the click event is
                    // reported afterwards.
                    feedLayout.removeAllViews();

                    DuckAdsLog.log("tt feed click");
                    DuckAdsManager.reportEvent("tt", "Feed", true);
                }

                @Override
                public void onAdShow(View view, int type) {
                    DuckAdsLog.log("tt feed show");
                    DuckAdsManager.reportEvent("tt", "Feed", false);

                    // This 2 follows the 0 that showFeed already reported when the ad list
                    // arrived.
                    adsListener.onAdsCurrentState(2);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The old view is removed first, so feedLayout holds only the newest rendered
                    // feed.
                    feedLayout.removeAllViews();
                    feedLayout.addView(view);
                }
            });

            //dislike设置
            ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    feedLayout.removeAllViews();

                    // After a dislike, ShowAd is called only when the period group check passes.
                    // Otherwise the feed slot stays empty.
                    if (DuckAdsManager.adsController.doPeriodTimeGroupCanShow(runtimeItem.duckAdsPosItem)) {
                        DuckAdsManager.ShowAd(runtimeItem);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });

            // 4 = download-type ad
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        }catch (Exception e) {

        }
    }
}
