// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class SplashAD {

    /** How long a splash ad shows before it is dismissed by itself. */
    public static final long SHOW_MILLIS = 3000;

    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Here onADTick is never called and any non-empty position id gets an ad; the real SDK ticks
     * down the time left.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        final Context context = container.getContext();
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    dismissed = true;
                    listener.onADDismissed();
                }
            }
        };
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onNoAD(AdError.noFill());
                    return;
                }
                listener.onADLoaded(System.currentTimeMillis() + SHOW_MILLIS);
                container.addView(StandInAds.adView(context, "GDT Splash", StandInAds.GDT_COLOUR, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, dismiss));
                listener.onADPresent();
                listener.onADExposure();
                StandInAds.postDelayed(dismiss, SHOW_MILLIS);
            }
        });
    }
}
