/*
 * Rotation state for one ad position. callWeightInc counts uses of the current item, canReset
 * turns true once that count reaches the item's weight, and reset moves to another item with the
 * count back at zero.
 */
package com.cyretro.sdk;

/**
 * 一个广告位的轮换状态：当前项的下标与已调用次数，由 fastjson 保存
 */
public class DuckAdsCacheInfo {

    private int index;
    private int callWeight;

    public DuckAdsCacheInfo() {
    }

    public DuckAdsCacheInfo(DuckAdsItem item) {
        index = item.getIndex();
        // Counts the call that created this record, so an item of weight 1 is already due to
        // rotate.
        callWeight = 1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCallWeight() {
        return callWeight;
    }

    public void setCallWeight(int callWeight) {
        this.callWeight = callWeight;
    }

    /**
     * 当前项的调用次数达到其权重时轮换到下一项
     */
    public boolean canReset(DuckAdsPosItem duckAdsPosItem) {
        DuckAdsItem item = duckAdsPosItem.getDuckAdsItem(index);
        return item == null || callWeight >= item.getWeight();
    }

    public void reset(DuckAdsItem item) {
        index = item.getIndex();
        callWeight = 0;
    }

    public void callWeightInc() {
        callWeight++;
    }
}
