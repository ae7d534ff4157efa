// Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
