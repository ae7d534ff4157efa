/*
 * Receives a destroyed activity together with an isLast flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;

public interface DestroyedListener {

    void onDestroyed(Activity activity, boolean isLast);
}
