/*
 * Passes the game activity's creation, resume, pause and destroy to DuckAdsApi, each call placed
 * right after the matching super call, so the SDK follows this activity's lifecycle.
 */
package com.cyretro.example;

import android.app.Activity;
import android.os.Bundle;

import com.cyretro.api.DuckAdsApi;

/**
 * The example game's main activity, opened by DuckHealthActivity.
 */
public class ExampleMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DuckAdsApi.mainActivityInit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DuckAdsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DuckAdsApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DuckAdsApi.onDestroy(this);
    }
}
