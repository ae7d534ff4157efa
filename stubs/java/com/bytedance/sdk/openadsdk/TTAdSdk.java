// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import standin.StandInAds;

public class TTAdSdk {

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        Log.d("TTAdSdk", "init appId = " + config.getAppId() + ", appName = " + config.getAppName());
        // Always succeeds here through StandInAds; the SDK itself can call fail.
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
