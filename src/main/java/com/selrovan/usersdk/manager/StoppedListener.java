/*
 * Receives a stopped activity together with an isLast flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;

public interface StoppedListener {

    void onStopped(Activity activity, boolean isLast);
}
