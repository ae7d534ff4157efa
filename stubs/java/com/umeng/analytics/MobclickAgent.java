// Stand-in for Umeng analytics (stubs/): logs each event, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(UMConfigure.TAG, "event " + eventId + " " + label);
    }
}
