package com.cyretro.example;

import android.app.Application;

import com.cyretro.api.DuckAdsApi;
import com.cyretro.api.DuckAdsGameValue;

/**
 * The example game's Application: hands its medium and its main activity to the SDK.
 */
public class ExampleApp extends Application {

    public static final String MEDIUM_ID = "example";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate. Channel id "1" and ExampleMainActivity are the values
        // DuckHealthActivity uses to open the game.
        DuckAdsApi.applicationInit(this, new DuckAdsGameValue(MEDIUM_ID, "1", ExampleMainActivity.class));
    }
}
