/*
 * Small helpers over one private SharedPreferences file, the package info, the current
 * configuration and the application label.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.content.res.Configuration;

public class DuckAdsUtils {

    private static final String PREFS = "duck_ads";

    public static String getCacheData(Context context, String key) {
        // A missing key reads as an empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background, while a read made right afterwards already sees
        // the new value in memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否横屏
     */
    public static boolean getOrientation(Context context) {
        // True only for landscape; portrait and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
