// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
