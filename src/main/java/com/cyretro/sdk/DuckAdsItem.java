/*
 * Parses one ad_list entry and keeps its list position as index. A missing key falls back to the
 * TT channel, weight 1, hit 100 or display position 0.
 */
package com.cyretro.sdk;

import java.util.Random;

import org.json.JSONObject;

/**
 * 广告位 ad_list 中的一项：平台、权重（轮换前连续使用的次数）、命中率（百分比）、展示位置（1 = 顶部）
 */
public class DuckAdsItem {

    private static final Random random = new Random();

    private String ad_channel = DuckAdsConstants.TT;
    private int weight = 1;
    private int hit = 100;
    private int display_pos;
    private int index;

    public void parse(JSONObject jsonObject, int index) {
        this.index = index;
        ad_channel = jsonObject.optString("ad_channel", DuckAdsConstants.TT);
        weight = jsonObject.optInt("weight", 1);
        hit = jsonObject.optInt("hit", 100);
        display_pos = jsonObject.optInt("display_pos", 0);
    }

    public String getAdChannel() {
        return ad_channel;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * 按命中率抽取本次是否展示
     */
    public boolean getHit() {
        // nextInt(100) yields 0 to 99, so hit 100 always shows, hit 0 never shows, and hit 30
        // shows about three times in ten.
        return random.nextInt(100) < hit;
    }

    public int getDisplayPos() {
        return display_pos;
    }

    public int getIndex() {
        return index;
    }
}
