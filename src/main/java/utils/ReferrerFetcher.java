/*
 * Starts a read of the install referrer through SdkCore's referrer handler, subscribed on an IO
 * thread with its result observed on the main thread. One process-wide instance carries a fetching
 * flag, so a call made while a read is outstanding does nothing; the flag is cleared on the main
 * thread whether the read completes or fails.
 */
package utils;

import android.content.Context;
import android.util.Log;

import app.sdk.core.SdkCore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the install referrer again while no click id is stored; one read runs at a time.
 */
public final class ReferrerFetcher {
    private static ReferrerFetcher instance;
    private boolean fetching;

    public static ReferrerFetcher getInstance(Context context) {
        // The context argument is not used; the instance is created lazily on the first call.
        if (instance == null) instance = new ReferrerFetcher();
        return instance;
    }

    public void fetch() {
        if (fetching) return;
        fetching = true;
        SdkCore.getInstance().getReferrerHandler().referrerCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> fetching = false, error -> {
                    // Clearing the flag on error too lets a later fetch() start again after a
                    // failure; the failure is only logged.
                    fetching = false;
                    Log.d("TerraSDK", "referrer fetch failed: " + error.getMessage());
                });
    }
}
