/*
 * Receives a started activity together with an isFirst flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;

public interface StartedListener {

    void onStarted(Activity activity, boolean isFirst);
}
