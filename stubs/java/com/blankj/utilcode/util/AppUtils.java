// Replacement for blankj utilcode (stubs/), whose served build cannot load here.
package com.blankj.utilcode.util;

import android.os.Process;

public class AppUtils {

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
