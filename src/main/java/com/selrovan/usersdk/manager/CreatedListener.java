/*
 * Receives a created activity, its saved state and an isFirst flag.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;
import android.os.Bundle;

public interface CreatedListener {

    void onCreated(Activity activity, Bundle savedInstanceState, boolean isFirst);
}
