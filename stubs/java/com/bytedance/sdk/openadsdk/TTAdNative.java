// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAds;

public class TTAdNative {

    public interface ErrorListener {

        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Activity activity;

    TTAdNative(Activity activity) {
        this.activity = activity;
    }

    /** The stand-in's only error: a request whose position id is empty gets no ad. */
    private void load(final AdSlot adSlot, final ErrorListener listener, final Runnable fill) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (adSlot.getCodeId().isEmpty()) {
                    listener.onError(20001, "no ad for an empty position id");
                } else {
                    fill.run();
                }
            }
        });
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener, final String word) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(activity, word));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "TT Banner");
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "TT Feed");
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                // Load and both cached callbacks fire together in one posted task here, unlike the
                // SDK, which first downloads the video.
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** A splash that loads always comes within the timeout here, so onTimeout is never called. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMillis) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(activity));
            }
        });
    }
}
