/*
 * Pairs a position with the item being tried for one show request. showFallbackAd builds a new
 * instance for each retry, copying ad_index and raising the package-private failure count by one.
 */
package com.cyretro.sdk;

/**
 * 一次展示请求中的广告位与当前广告项
 */
public class DuckAdsRuntimeItem {

    public DuckAdsPosItem duckAdsPosItem;
    public DuckAdsItem duckAdsItem;
    public int ad_index;

    /**
     * 本次请求中已失败的项数
     */
    int failed;

    public DuckAdsRuntimeItem(DuckAdsPosItem duckAdsPosItem, DuckAdsItem duckAdsItem, int ad_index) {
        this.duckAdsPosItem = duckAdsPosItem;
        this.duckAdsItem = duckAdsItem;
        this.ad_index = ad_index;
    }

    public DuckAdsPosItem getDuckAdsPosItem() {
        return duckAdsPosItem;
    }

    public DuckAdsItem getDuckAdsItem() {
        return duckAdsItem;
    }
}
