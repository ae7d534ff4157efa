package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT ad SDK (stubs/): no ad service is reached; see standin.StandInAds. */
public enum TTAdLoadType {
    LOAD
}
