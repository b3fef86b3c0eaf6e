package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): the devices that get test ads. */
public final class RequestConfiguration {

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> ids) {
            // Ignores the ids in this stub; the library keeps them for its requests.
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
