/*
 * Sends a conversion id to the backend's "push/click" path as a POST, with the JSON body
 * XOR-encoded by processLight.
 */
package com.lanbelix.sdk.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ApiRequest;

class ClickPushRequest extends ApiRequest {

    /**
     * If this is null, JSONObject.put drops the key, and the body then encodes "{}".
     */
    private final String conversionId;

    ClickPushRequest(Context context, String conversionId, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        super(context, "push/click", listener, errorListener);
        this.conversionId = conversionId;
    }

    @Override
    protected String buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("conversionId", conversionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected String buildBody() {
        // Uses the secret key and salt that ApiRequest read from resources; getBody then turns
        // this string into UTF-8 bytes.
        return new NativeDtLibrary().processLight(buildParams(), secretKey, salt);
    }
}
