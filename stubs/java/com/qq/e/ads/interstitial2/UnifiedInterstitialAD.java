// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (posId.isEmpty()) {
                    listener.onNoAD(AdError.noFill());
                } else {
                    listener.onADReceive();
                    listener.onVideoCached();
                }
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Here show works without a finished load, even for an empty position id; the real SDK shows
     * only a loaded ad.
     */
    public void show() {
        show(activity, "GDT Interstitial");
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, "GDT FullScreen");
    }

    private void show(Activity activity, String word) {
        dialog = StandInAds.showDialog(activity, word, StandInAds.GDT_COLOUR, new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess();
                listener.onADOpened();
                listener.onADExposure();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onADClosed();
                }
            }
        });
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
