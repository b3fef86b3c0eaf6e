/*
 * Carries one purchase to the "purchases/check" endpoint as JSON, then runs that JSON through
 * NativeDtLibrary.processLight with the inherited secretKey and salt to form the body. All fields
 * are fixed at construction, so buildParams gives the same output on every call.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import requests.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCheckRequest extends ApiRequest {

    private final String productId;
    private final String purchaseToken;
    private final String conversionId;
    private final String serverKey; // nullable

    public PurchaseCheckRequest(Context context,
                                String productId,
                                String purchaseToken,
                                String conversionId,
                                String serverKey, // nullable
                                Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(context, "purchases/check", listener, errorListener);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.conversionId = conversionId;
        this.serverKey = serverKey;
    }

    @Override
    protected String buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("productId", productId);
            params.put("purchaseToken", purchaseToken);
            params.put("conversionId", conversionId);
            // TextUtils.isEmpty treats null and "" alike, so the key is left out in both cases;
            // for the other three fields a null value makes org.json drop the key rather than
            // write null.
            if (!TextUtils.isEmpty(serverKey)) {
                params.put("serverKey", serverKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected String buildBody() {
        return new NativeDtLibrary().processLight(buildParams(), secretKey, salt);
    }
}
