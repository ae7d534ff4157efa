// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.StandInAds;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The stand-in's ads open a page when clicked: never the download type 4. */
    private static final int INTERACTION_TYPE = 2;

    private final View view;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Activity activity, String word) {
        view = StandInAds.adView(activity, word, StandInAds.TT_COLOUR, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, INTERACTION_TYPE);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "closed", false);
                }
            }
        });
    }

    /**
     * Ignored here, unlike the real SDK, which rotates carousel ads at this interval.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always succeeds here with a fixed 300 by 45 size, where the real SDK reports the rendered
     * size or calls onRenderFail.
     */
    public void render() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, 300, 45);
                    interactionListener.onAdShow(view, INTERACTION_TYPE);
                }
            }
        });
    }
}
