/*
 * Shows the health_activity layout for 2000 ms, then starts the activity class given by
 * DuckAdsManager.GetAdsGameValue().getCustomActivity() and finishes itself.
 */
package com.cyretro.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;

import java.util.Timer;
import java.util.TimerTask;

public class DuckHealthActivity extends Activity {

    public static final String TAG = "DuckHealthActivity";

    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_activity);
        // Kept in a field so onDestroy can cancel the pending task.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                launchCustomActivity();
            }
        };
        timer.schedule(task, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left within the 2000 ms does not start the custom activity.
        timer.cancel();
    }

    /**
     * Runs on the Timer's background thread when called from the scheduled task, not on the UI
     * thread.
     */
    public void launchCustomActivity() {
        startActivity(new Intent(this, DuckAdsManager.GetAdsGameValue().getCustomActivity()));
        finish();
    }
}
