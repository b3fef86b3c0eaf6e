/*
 * Reports one usage event to "device-usage-statistic". The conversion id, passed in as token, is
 * first run through NativeDtLibrary.process; then the event type, optional server key, value and a
 * flattened copy of the event Bundle are added. The whole JSON then goes through processLight to
 * form the body. The constructor logs the raw token at debug level.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;

import requests.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticRequest extends ApiRequest {

    private final String token;
    private final String serverKey;
    private final String eventType;
    private final Double eventValue;   // nullable
    private final Bundle eventParams;  // nullable

    public StatisticRequest(Context context, String token, String serverKey,
                            String eventType, Double eventValue,
                            Bundle eventParams,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(context, "device-usage-statistic", listener, errorListener);
        this.token = token;
        this.serverKey = serverKey;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
        Log.d("TerraSDK", "StatisticRequest: " + token);
    }

    @Override
    protected String buildParams() {
        JSONObject params = new JSONObject();
        try {
            NativeDtLibrary dt = new NativeDtLibrary();
            params.put("conversionId", dt.process(token, secretKey, salt));
            params.put("eventType", eventType);
            // Unlike PurchaseCheckRequest, only null is skipped here, so an empty serverKey is
            // still sent as "".
            if (serverKey != null) {
                params.put("serverKey", serverKey);
            }
            // A NaN or infinite eventValue makes put throw; the catch below then returns the
            // object without eventParams.
            if (eventValue != null) {
                params.put("eventValue", eventValue);
            }
            if (eventParams != null) {
                JSONObject paramsObj = new JSONObject();
                // This removes "cnv_id" from the caller's own Bundle, not from a copy, so the
                // caller sees it gone once the request body is built.
                if (eventParams.containsKey("cnv_id")) {
                    eventParams.remove("cnv_id");
                }
                for (String key : eventParams.keySet()) {
                    paramsObj.put(key, eventParams.get(key));
                }
                params.put("eventParams", paramsObj);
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
