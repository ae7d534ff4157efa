// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.StandInAds;

public class TTSplashAd {

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** How long a splash ad shows before its time is over. */
    public static final long SHOW_MILLIS = 3000;

    private static final int INTERACTION_TYPE = 2;

    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Activity activity) {
        view = StandInAds.adView(activity, "TT Splash", StandInAds.TT_COLOUR, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null && !ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Here setting the listener starts onAdShow and the 3-second time-over whether or not the view
     * is on screen; the real SDK times the ad once it shows.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                TTSplashAd.this.listener.onAdShow(view, INTERACTION_TYPE);
            }
        });
        StandInAds.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    TTSplashAd.this.listener.onAdTimeOver();
                }
            }
        }, SHOW_MILLIS);
    }
}
