// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a dialog rather than a video, so unlike the real SDK this stub never calls
     * onVideoComplete or onSkippedVideo.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandInAds.showDialog(activity, "TT FullScreen", StandInAds.TT_COLOUR, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoBarClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }
}
