// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandInAds;

public class RewardVideoAD {

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    listener.onError(AdError.noFill());
                } else {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    /**
     * Reward fires here on any close, even a quick one, while the real SDK rewards only a watched
     * video.
     */
    public void showAD() {
        StandInAds.showDialog(activity, "GDT Reward", StandInAds.GDT_COLOUR, new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + "-" + System.currentTimeMillis());
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }
}
