package com.blankj.utilcode.util;

import android.os.Process;

/** Replacement for blankj utilcode (stubs/), whose served build cannot load here. */
public class AppUtils {

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
