/*
 * Reports a subscription purchase to the backend's "subscriptions/register" path as a POST. The
 * six values become one JSON object, and processLight XOR-encodes its text into the body.
 */
package com.lanbelix.sdk.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import requests.ApiRequest;

class RegisterSubscriptionRequest extends ApiRequest {

    private final String purchaseToken;
    private final String productId;
    /**
     * This goes into the JSON as a number; the other five values go in as strings.
     */
    private final int state;
    private final String planId;
    private final String accountToken;
    private final String price;

    RegisterSubscriptionRequest(Context context, String purchaseToken, String productId, int state,
                                String planId, String accountToken, String price,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, "subscriptions/register", listener, errorListener);
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.state = state;
        this.planId = planId;
        this.accountToken = accountToken;
        this.price = price;
    }

    @Override
    protected String buildParams() {
        JSONObject params = new JSONObject();
        try {
            // Any null string field is left out of the JSON, because JSONObject.put with a null
            // value removes the key instead of writing null.
            params.put("purchaseToken", purchaseToken);
            params.put("productId", productId);
            params.put("state", state);
            params.put("planId", planId);
            params.put("accountToken", accountToken);
            params.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected String buildBody() {
        // The JSON is built fresh from the fields each time getBody is called.
        return new NativeDtLibrary().processLight(buildParams(), secretKey, salt);
    }
}
