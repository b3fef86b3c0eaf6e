/*
 * Builds the request that registers a push token with the "fcm" endpoint, sending the token, the
 * device's UTC offset and its language as JSON. The locale is read once in the constructor.
 * buildBody rebuilds the JSON on each call and passes it through NativeDtLibrary.processLight with
 * the secretKey and salt that come from ApiRequest.
 */
package com.lanbelix.sdk.api;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.android.volley.Response;

import requests.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmTokenRequest extends ApiRequest {

    private final String token;
    private final String locale;

    public FcmTokenRequest(Context context, String token,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(context, "fcm", listener, errorListener);
        this.token = token;
        this.locale = context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The offset comes from the formatter's default time zone, not from the GMT calendar, because
     * a Date is only an instant; on a UTC+3 device this returns "+0300".
     */
    private String timezoneOffset() {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Calendar calendar = Calendar.getInstance(tz, Locale.getDefault());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        return sdf.format(date);
    }

    @Override
    protected String buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("timezone", timezoneOffset());
            params.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    protected String buildBody() {
        NativeDtLibrary dt = new NativeDtLibrary();
        return dt.processLight(buildParams(), secretKey, salt);
    }
}
