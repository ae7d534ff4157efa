package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds. */
public class TTAdManager {

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity);
    }
}
