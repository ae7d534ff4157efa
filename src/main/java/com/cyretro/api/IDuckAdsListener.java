package com.cyretro.api;

/**
 * 广告状态回调：0 获得、奖励或关闭，2 展示，1 跳过或失败
 */
public interface IDuckAdsListener {

    /**
     * state is 0, 1 or 2. Unknown positions, positions still in their period and unknown types all
     * report 1.
     */
    void onAdsCurrentState(int state);
}
