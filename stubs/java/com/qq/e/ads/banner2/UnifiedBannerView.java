// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the real SDK, which rotates the banner at this interval.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Here any non-empty position id gets an ad; the real SDK asks its server.
     */
    public void loadAD() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (posId.isEmpty()) {
                    listener.onNoAD(AdError.noFill());
                    return;
                }
                addView(StandInAds.adView(getContext(), "GDT Banner", StandInAds.GDT_COLOUR, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                }));
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
