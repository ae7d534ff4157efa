// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity);
    }
}
