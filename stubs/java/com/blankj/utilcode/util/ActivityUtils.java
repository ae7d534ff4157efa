// Replacement for blankj utilcode (stubs/), whose served build cannot load here.
package com.blankj.utilcode.util;

import android.app.Activity;

import com.selrovan.usersdk.manager.ActivityStack;

public class ActivityUtils {

    public static Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }

    public static void finishAllActivities() {
        for (Activity activity : ActivityStack.getActivities()) {
            activity.finish();
        }
    }
}
