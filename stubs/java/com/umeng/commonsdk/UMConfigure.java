// Stand-in for Umeng analytics (stubs/): keeps the key and channel and logs, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final String TAG = "UMeng";

    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.d(TAG, "preInit key = " + appKey + ", channel = " + channel);
    }

    /**
     * Same as preInit here; the real init also starts data collection.
     */
    public static void init(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.d(TAG, "init key = " + appKey + ", channel = " + channel);
    }
}
