/*
 * Builds AdMob request builders that ask for non-personalized ads whenever consent has not been
 * given.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public static AdRequest.Builder createAdRequestBuilder(Context context) {
        Bundle extras = new Bundle();
        // Without stored consent, the "npa" extra set to "1" marks the request as non-personalized
        // for the AdMob adapter.
        if (!ConsentManager.isConsentGiven(context)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
