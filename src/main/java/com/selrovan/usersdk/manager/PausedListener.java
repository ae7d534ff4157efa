/*
 * Receives a paused activity together with an isLast flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;

public interface PausedListener {

    void onPaused(Activity activity, boolean isLast);
}
