/*
 * Holds the base part of the downloaded config: the Umeng settings and one DuckAdsPlatValue per ad
 * channel, keyed by channel name. parseConfig fills both from JSON. getAppKey, getPlatAppid and
 * getPosId then look up a channel, log a miss, and fall back to the fixed string "123" when the
 * channel is absent. The two Umeng methods just forward to the parsed DuckAdsUmeng.
 */
package com.cyretro.sdk;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuckAdsBaseConfig {

    public DuckAdsUmeng duckAdsUmeng = new DuckAdsUmeng();
    /**
     * Entries are never removed or replaced. Across repeated parseConfig calls, the first value
     * stored for a channel stays.
     */
    public HashMap<String, DuckAdsPlatValue> duckAdsPlatValueHashMap = new HashMap<>();

    private DuckAdsPlatValue getPlatValue(String name) {
        if (duckAdsPlatValueHashMap.containsKey(name)) {
            return duckAdsPlatValueHashMap.get(name);

        }
        DuckAdsLog.log(String.format("%s plat cannot found", name));
        return null;
    }

    public boolean parseConfig(JSONObject jsonObject) {
        try {
            // A bad Umeng section is only logged, and the channel list is still parsed.
            if (!duckAdsUmeng.parse(jsonObject)) {
                DuckAdsLog.log("um config error");
            }

            JSONArray ad_channel_array = jsonObject.optJSONArray("ad_channel_list");
            if (ad_channel_array != null && ad_channel_array.length() > 0) {
                for (int j = 0; j < ad_channel_array.length(); j++) {
                    JSONObject ad_channel_obj = ad_channel_array.optJSONObject(j);
                    if (ad_channel_obj != null) {
                        // An entry with no ad_channel field is treated as the TT channel.
                        String ad_channel = ad_channel_obj.optString("ad_channel", DuckAdsConstants.TT);
                        DuckAdsPlatValue platValue = new DuckAdsPlatValue();
                        // The KONG channel is never stored, so lookups for it always take the
                        // "123" fallback.
                        if (!ad_channel.equals(DuckAdsConstants.KONG)) {
                            if (platValue.parse(ad_channel_obj)) {
                                // If a channel appears twice, the first entry that parses is kept
                                // and later ones are dropped.
                                if (!duckAdsPlatValueHashMap.containsKey(ad_channel)) {
                                    duckAdsPlatValueHashMap.put(ad_channel, platValue);
                                }
                            }
                        }
                    }
                }
            }

            return true;
        } catch (Exception e) {
            // Returns false only when an exception is thrown. Channels stored before the exception
            // stay in the map.
            return false;
        }
    }

    public String getAppKey(String name) {
        DuckAdsPlatValue platValue = getPlatValue(name);
        if (platValue != null) {
            return platValue.appKey();
        }
        return "123";
    }

    public HashMap<String, DuckAdsPlatValue> getDuckAdsPlatValueHashMap() {
        return duckAdsPlatValueHashMap;
    }

    public String getPosId(String name, String position) {
        DuckAdsPlatValue platValue = getPlatValue(name);
        if (platValue != null) {
            return platValue.getPosId(position);
        }
        return "123";
    }

    public String getPlatAppid(String name) {
        DuckAdsPlatValue platValue = getPlatValue(name);
        if (platValue != null) {
            return platValue.appid();
        }
        return "123";
    }

    public void umengPreInit(Context context) {
        duckAdsUmeng.preInit(context);
    }

    public void UmengInit(Context context) {
        duckAdsUmeng.init(context);
    }
}
