/*
 * Downloads the ad placement config and decides which ad item each placement serves. loadConfig
 * first restores the per-placement cache from local storage, then posts the medium, channel and
 * game version as JSON. ParseAd passes the reply to parseResponse, which refreshes the base config
 * and rebuilds the placement map. DuckAdsManager.onConfigLoaded is called after a success, after a
 * failure, and when setup throws. getDuckAdsRuntimeItem later reads the placement map and the
 * cache, advances the cache and saves it. A map keyed by period length throttles placements that
 * share a period.
 */
package com.cyretro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuckAdsController {

    public Context context = null;

    public HashMap<String, DuckAdsPosItem> stringDuckAdsPosItemHashMap = new HashMap<>();
    /**
     * Maps a period length in seconds to the time the group was last opened, in milliseconds. A
     * value of 0 means the group has not been opened since it was registered.
     */
    public HashMap<Integer, Long> delayControlShowHashMap = new HashMap<>();
    public HashMap<String, DuckAdsCacheInfo> stringDuckAdsCacheInfoHashMap = new HashMap<>();

    public void parseResponse(String content) {
        try {
            // The map is cleared before anything is parsed, so a non-200 code or malformed JSON
            // leaves no placements at all.
            stringDuckAdsPosItemHashMap.clear();

            JSONObject jsonObject = new JSONObject(content);

            int code = jsonObject.optInt("code", 0);

            if (code == 200) {
                JSONObject baseObj = jsonObject.optJSONObject("base");
                if (baseObj != null) {
                    // parseConfig's return value is not checked, so a failed base parse still lets
                    // the placements load.
                    DuckAdsManager.getDuckAdsBaseConfig().parseConfig(baseObj);
                }

                JSONArray data_array = jsonObject.optJSONArray("data");
                if (data_array != null && data_array.length() > 0) {
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject data_obj = data_array.optJSONObject(i);
                        if (data_obj != null) {
                            DuckAdsPosItem posItem = new DuckAdsPosItem();
                            if (posItem.parse(data_obj)) {
                                // A later placement with the same name replaces an earlier one.
                                stringDuckAdsPosItemHashMap.put(posItem.name(), posItem);
                                // Registers the placement's period group with 0. An existing group
                                // keeps its timestamp, so reloading the config does not reset
                                // throttling.
                                doPeriodTimeGroup(posItem, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DuckAdsLog.log(String.format("parse config exception = %s", e.toString()));
        }
    }

    // Periodic delay display control
    public void doPeriodTimeGroup(DuckAdsPosItem duckAdsPosItem, boolean isOpen) {
        DuckAdsLog.log("doPeriodTimeGroup  name = " + duckAdsPosItem.name);
        // A period_time of 0 or less means the placement is not throttled.
        if (duckAdsPosItem.period_time <= 0) {
            return;
        }
        if (isOpen) {
            // The timestamp is updated only for a group that is already registered. A period
            // length never registered by parseResponse is never timed.
            if (delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)) {
                delayControlShowHashMap.put(duckAdsPosItem.period_time, System.currentTimeMillis());
            }
        } else {
            if (!delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)) {
                delayControlShowHashMap.put(duckAdsPosItem.period_time, 0L);
            }
        }
    }

    public boolean doPeriodTimeGroupCanShow(DuckAdsPosItem duckAdsPosItem) {
        DuckAdsLog.log("Check  PeriodTime can show  name =  " + duckAdsPosItem.name);
        if (duckAdsPosItem.period_time <= 0) {
            return true;
        }
        if (!delayControlShowHashMap.containsKey(duckAdsPosItem.period_time)) {
            return true;
        }
        // Example: period_time 30, last opened at T. The ad is blocked until now minus (T + 30000)
        // reaches 1000 ms, which is T + 31000, because integer division makes smaller overdue
        // values 0 seconds. A stored 0 makes the overdue time very large, so the ad can show.
        long overdueMillis = System.currentTimeMillis() - (delayControlShowHashMap.get(duckAdsPosItem.period_time) + (duckAdsPosItem.period_time * 1000));
        long overdueSeconds = overdueMillis / 1000;
        if (overdueSeconds > 0) {
            return true;
        } else {
            return false;
        }
    }

    private DuckAdsCacheInfo getDuckAdsCacheInfo(String name) {
        try {
            if (stringDuckAdsCacheInfoHashMap.containsKey(name)) {
                return stringDuckAdsCacheInfoHashMap.get(name);
            }
        } catch (Exception e) {

        }
        return null;
    }

    private void loadCacheData() {
        try {
            final String cacheData = DuckAdsUtils.getCacheData(context, "cacheData");
            if (!TextUtils.isEmpty(cacheData)) {
                // Replaces the whole map with the stored JSON. A parse error is swallowed and the
                // existing map is kept.
                stringDuckAdsCacheInfoHashMap = JSON.parseObject(cacheData, new CacheInfoTypeReference());
            }
        } catch (Exception e) {

        }
    }

    public void loadConfig(Context context) {
        this.context = context;
        loadCacheData();
        prepareCache();
        try {
            // The arguments turn off the library's SSL workaround and use ports 80 for http and
            // 443 for https.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            params.setUseJsonStreamer(true);
            params.put("medium_id", DuckAdsManager.GetAdsGameValue().getMediumId());
            params.put("channel_id", DuckAdsManager.GetAdsGameValue().getMediumChannelId());
            String version_name = DuckAdsUtils.getVersionName(context);
            params.put("game_ver", version_name);
            // The endpoint can be overridden with the duckads.config.url system property. The
            // reply arrives asynchronously in ParseAd.
            client.post(context, System.getProperty("duckads.config.url", "http://203.0.113.10/api/v11"), null, params, "application/json", new ParseAd());
        } catch (Throwable t) {
            // onConfigLoaded is still signalled when the request cannot even be sent, so startup
            // is not left waiting.
            DuckAdsManager.onConfigLoaded();
        }
    }

    private void saveCacheData() {
        try {
            // An empty map is not written, so previously stored cache data stays on disk.
            if (stringDuckAdsCacheInfoHashMap.isEmpty()) {
                return;
            }
            // With WriteNullNumberAsZero, null numeric fields are written as 0.
            final String jsonString = JSON.toJSONString(stringDuckAdsCacheInfoHashMap, SerializerFeature.WriteNullNumberAsZero);
            DuckAdsUtils.save(context, "cacheData", jsonString);
        } catch (Exception e) {

        }
    }

    public DuckAdsRuntimeItem getDuckAdsRuntimeItem(String name, int ad_index, boolean isTEST) {
        try {
            DuckAdsPosItem duckAdsPosItem = getDuckAdsPosItem(name);
            if (duckAdsPosItem == null) {
                return null;
            }
            DuckAdsCacheInfo duckAdsCacheInfo = getDuckAdsCacheInfo(name);

            DuckAdsItem duckAdsItem;

            // Test mode picks an item from the cache index but never writes to the cache.
            if (isTEST) {
                if (duckAdsCacheInfo == null)
                    duckAdsItem = duckAdsPosItem.getDuckAdsItem(0);
                else
                    duckAdsItem = duckAdsPosItem.getDuckAdsItemInc(duckAdsCacheInfo.getIndex());
            } else {
                if (duckAdsCacheInfo == null) {
                    duckAdsItem = duckAdsPosItem.getDuckAdsItem(0);
                } else if (duckAdsCacheInfo.canReset(duckAdsPosItem)) {
                    duckAdsItem = duckAdsPosItem.getDuckAdsItemInc(duckAdsCacheInfo.getIndex());
                } else {
                    duckAdsItem = duckAdsPosItem.getDuckAdsItem(duckAdsCacheInfo.getIndex());
                }
            }

            if (duckAdsItem == null) {
                return null;
            }

            if (isTEST) {
                // Test mode returns the item without touching the cache and without checking
                // getHit.
                return new DuckAdsRuntimeItem(duckAdsPosItem, duckAdsItem, ad_index);
            }

            if (duckAdsCacheInfo == null) {
                // The first call for a placement creates its cache entry from the chosen item.
                stringDuckAdsCacheInfoHashMap.put(name, new DuckAdsCacheInfo(duckAdsItem));
            } else {
                if (duckAdsCacheInfo.canReset(duckAdsPosItem)) {
                    // The reset uses the same canReset test as the item choice above, so the cache
                    // follows the item actually chosen.
                    duckAdsCacheInfo.reset(duckAdsItem);
                }
                duckAdsCacheInfo.callWeightInc();
            }
            // The cache is saved on every non-test call, even when the item turns out not to be
            // hit below.
            saveCacheData();
            // A miss returns null only after the cache has been advanced and saved.
            if (!duckAdsItem.getHit()) {
                return null;
            }
            return new DuckAdsRuntimeItem(duckAdsPosItem, duckAdsItem, ad_index);
        } catch (Exception e) {
            // Any exception returns null, the same as "no ad".
            return null;
        }
    }

    public DuckAdsPosItem getDuckAdsPosItem(String name) {
        try {
            if (stringDuckAdsPosItemHashMap.containsKey(name)) {
                return stringDuckAdsPosItemHashMap.get(name);
            }
        } catch (Exception e) {

        }
        return null;
    }

    private void prepareCache() {
    }

    public class ParseAd extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // A success callback with a status other than 200 skips parsing but still signals that
            // the config has loaded.
            if (i == 200) {
                try {
                    // The bytes are decoded with the platform's default charset.
                    final String result = new String(bytes);
                    parseResponse(result);
                    DuckAdsLog.log("load config good");
                } catch (Exception e) {

                }
            }
            // This call also runs when parsing throws, because the catch above swallows the
            // exception.
            DuckAdsManager.onConfigLoaded();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            DuckAdsManager.onConfigLoaded();
            DuckAdsLog.log("load config error");
        }

        @Override
        public void onRetry(int i) {
        }

    }

    /**
     * Subclassing TypeReference keeps the generic map type at runtime, so fastjson can build
     * DuckAdsCacheInfo values instead of plain JSON objects.
     */
    public class CacheInfoTypeReference extends TypeReference<HashMap<String, DuckAdsCacheInfo>> {
    }
}
