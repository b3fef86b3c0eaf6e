package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): a failed load. */
public class LoadAdError extends AdError {
    /** The code of a request that no ad filled. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
