// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    /**
     * Size ignored here; GDT sizes the ad by it.
     */
    public ADSize(int width, int height) {
    }
}
