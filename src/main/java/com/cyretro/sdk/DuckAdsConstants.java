/*
 * Shared string keys. The first group names the ad channels, as read from the config's ad_channel
 * field and passed to lookups such as getPlatAppid. The second group holds the ad format names.
 */
package com.cyretro.sdk;

public class DuckAdsConstants {
    public static final String TT = "tt";
    public static final String GDT = "gdt";
    public static final String KUAISHOU = "ks";
    public static final String DOUYIN = "douyin";
    public static final String KONG = "kong";
    public static final String YYH = "yyh";
    public static final String CHANNEL_4399 = "4399";
    public static final String CHANNEL_233 = "233";

    public static final String SPLASH = "Splash";
    public static final String BANNER = "Banner";
    public static final String INLINE = "Inline";
    public static final String REWARDED_VIDEO = "RewardedVideo";
    public static final String FULL_SCREEN_VIDEO = "FullScreenVideo";
    public static final String FEED = "Feed";
}
