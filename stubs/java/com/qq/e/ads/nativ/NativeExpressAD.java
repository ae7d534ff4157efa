// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAds;

public class NativeExpressAD {

    public interface NativeExpressADListener {

        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    private final Activity activity;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * The size is ignored here; the real SDK renders its ads to it.
     */
    public NativeExpressAD(Activity activity, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Here exactly count views come back, even zero, where the real SDK may return fewer.
     */
    public void loadAD(final int count) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onNoAD(AdError.noFill());
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(activity, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }
}
