/*
 * Parses one position and turns its ad_list into DuckAdsItem objects, each told its index within
 * the kept list.
 */
package com.cyretro.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * data 中的一个广告位：名称、类型、周期（秒）、附加数据与广告列表
 */
public class DuckAdsPosItem {

    public String name = "";
    public String type = "";
    public int period_time;
    public String extra_data = "";
    public List<DuckAdsItem> items = new ArrayList<>();

    public boolean parse(JSONObject jsonObject) {
        name = jsonObject.optString("name", "");
        type = jsonObject.optString("type", "");
        period_time = jsonObject.optInt("period_time", 0);
        extra_data = jsonObject.optString("extra_data", "");
        // Cleared so that parsing twice does not append to the previous list.
        items.clear();
        JSONArray ad_list = jsonObject.optJSONArray("ad_list");
        if (ad_list != null) {
            for (int i = 0; i < ad_list.length(); i++) {
                JSONObject ad_obj = ad_list.optJSONObject(i);
                // Entries that are not objects are skipped, and the index comes from items.size()
                // rather than i, so indices stay gapless: for [{...}, 5, {...}] the two items get
                // 0 and 1.
                if (ad_obj != null) {
                    DuckAdsItem item = new DuckAdsItem();
                    item.parse(ad_obj, items.size());
                    items.add(item);
                }
            }
        }
        // A position is valid only with a name and at least one usable ad.
        return !name.isEmpty() && !items.isEmpty();
    }

    public String name() {
        return name;
    }

    public String getExtra_data() {
        return extra_data;
    }

    public DuckAdsItem getDuckAdsItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * index 之后的一项，末尾回到第一项
     */
    public DuckAdsItem getDuckAdsItemInc(int index) {
        if (items.isEmpty()) {
            return null;
        }
        // floorMod wraps both the end and negative input: with 3 items, index 2 gives item 0 and
        // index -2 gives item 2.
        return items.get(Math.floorMod(index + 1, items.size()));
    }
}
