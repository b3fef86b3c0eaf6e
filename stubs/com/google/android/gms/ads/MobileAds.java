package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): the SDK's settings and its answer to each request. With no ad network here, every request
 * ends in no fill, unless a test's own call to setFill(true) makes them load. */
public final class MobileAds {
    private static boolean fill = false;
    private static int errorCode = AdRequest.ERROR_CODE_NO_FILL;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /**
     * Does nothing here, unlike the library, which starts the SDK before ads load.
     */
    public static void initialize(Context context) {
    }

    /** For tests: whether requests load an ad. */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    /** For tests: the error code of failed requests. */
    public static void setErrorCode(int code) {
        errorCode = code;
    }

    /** Answers one request on the main thread: the loaded callback or a no-fill error. */
    public static void answer(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        boolean loads = fill;
        int code = errorCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loads) onLoaded.run();
            else onFailed.accept(new LoadAdError(code, code == AdRequest.ERROR_CODE_NO_FILL ? "No fill." : "Request failed."));
        });
    }

    private MobileAds() {
    }
}
