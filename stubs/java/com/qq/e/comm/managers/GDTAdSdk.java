// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
        Log.d("GDTAdSdk", "init appId = " + appId);
    }
}
