/*
 * Queues a GET to "health/strike" with no query data and no error listener, so failures reach no
 * callback here; the empty params string still goes through processLight.
 */
package com.lanbelix.sdk.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import requests.ApiRequest;

class HealthStrikeRequest extends ApiRequest {

    HealthStrikeRequest(Context context, Response.Listener<String> listener) {
        super(Request.Method.GET, context, "health/strike", listener, null);
    }

    @Override
    protected String buildParams() {
        return "";
    }

    @Override
    protected String buildBody() {
        return new NativeDtLibrary().processLight(buildParams(), secretKey, salt);
    }
}
