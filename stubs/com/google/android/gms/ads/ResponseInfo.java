package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): which adapter served an ad. */
public final class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
