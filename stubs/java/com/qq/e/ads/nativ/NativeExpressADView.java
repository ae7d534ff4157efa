// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAds;

public class NativeExpressADView extends FrameLayout {

    /** What the ad shows: the stand-in's feed ads are all of the plain (not video) pattern 1. */
    public static class AdData {

        public int getAdPatternType() {
            return 1;
        }
    }

    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData adData = new AdData();
    private boolean destroyed;

    NativeExpressADView(Context context, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandInAds.adView(context, "GDT Feed", StandInAds.GDT_COLOUR, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed(NativeExpressADView.this);
            }
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public AdData getBoundData() {
        return adData;
    }

    /**
     * Ignored here; the real SDK reports video playback to this listener.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /**
     * Always succeeds here; the real SDK may call onRenderFail.
     */
    public void render() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
