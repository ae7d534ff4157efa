/*
 * All three fields are final and set only by the constructor, which accepts any value, null
 * included, without checks. The getters return them as given, so an instance never changes after
 * it is built.
 */
package com.cyretro.api;

import android.app.Activity;

/**
 * 游戏值：媒体id、媒体渠道id，以及健康提示后打开的游戏Activity
 */
public class DuckAdsGameValue {

    private final String mediumId;
    private final String mediumChannelId;
    private final Class<? extends Activity> customActivity;

    public DuckAdsGameValue(String mediumId, String mediumChannelId, Class<? extends Activity> customActivity) {
        this.mediumId = mediumId;
        this.mediumChannelId = mediumChannelId;
        this.customActivity = customActivity;
    }

    public String getMediumId() {
        return mediumId;
    }

    public String getMediumChannelId() {
        return mediumChannelId;
    }

    public Class<? extends Activity> getCustomActivity() {
        return customActivity;
    }
}
