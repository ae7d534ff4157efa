/*
 * Receives a resumed activity together with an isFirst flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;

public interface ResumedListener {

    void onResumed(Activity activity, boolean isFirst);
}
