/*
 * Holds the UMeng key and channel parsed from config. parse succeeds only with a non-empty key,
 * and preInit and init both hand the stored pair to UMConfigure.
 */
package com.cyretro.sdk;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class DuckAdsUmeng {

    private String umeng_key = "";
    private String umeng_channel = "";

    public boolean parse(JSONObject jsonObject) {
        umeng_key = jsonObject.optString("umeng_key", "");
        umeng_channel = jsonObject.optString("umeng_channel", "");
        return !umeng_key.isEmpty();
    }

    public void preInit(Context context) {
        UMConfigure.preInit(context, umeng_key, umeng_channel);
    }

    public void init(Context context) {
        UMConfigure.init(context, umeng_key, umeng_channel);
    }
}
