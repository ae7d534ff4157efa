/*
 * Writes debug-level messages to logcat under the DuckAds tag.
 */
package com.cyretro.sdk;

import android.util.Log;

public class DuckAdsLog {

    public static final String TAG = "DuckAds";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
