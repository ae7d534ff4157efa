// Stand-in for the GDT ad SDK (stubs/): no ad service is reached; see standin.StandInAds.
package com.qq.e.comm.util;

public class AdError {

    /** The stand-in's only error: a request whose position id is empty gets no ad. */
    public static AdError noFill() {
        return new AdError(1001, "no ad for an empty position id");
    }

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
