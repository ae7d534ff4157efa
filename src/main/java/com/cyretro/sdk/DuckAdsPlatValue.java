/*
 * Parses one platform entry. parse reports success only when appid is non-empty, and getPosId
 * returns an empty string when the pos object or the requested key is absent.
 */
package com.cyretro.sdk;

import org.json.JSONObject;

/**
 * ad_channel_list 中的一个平台：appid、app_key 与各广告类型的广告位id
 */
public class DuckAdsPlatValue {

    private String appid = "";
    private String app_key = "";
    private JSONObject pos;

    public boolean parse(JSONObject jsonObject) {
        appid = jsonObject.optString("appid", "");
        app_key = jsonObject.optString("app_key", "");
        pos = jsonObject.optJSONObject("pos");
        return !appid.isEmpty();
    }

    public String appid() {
        return appid;
    }

    public String appKey() {
        return app_key;
    }

    public String getPosId(String position) {
        return pos == null ? "" : pos.optString(position, "");
    }
}
