/*
 * Maps AbstractReporter calls onto the Yandex Metrica static API: user attributes become custom
 * string profile attributes, and events are sent with or without a parameter map.
 */
package app.rate;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import reporting.AbstractReporter;

import java.util.HashMap;
import java.util.Map;

public class YandexMetricaReporter extends AbstractReporter {

    public YandexMetricaReporter(Context context) {
        super(context);
    }

    @Override
    public void setUserAttribute(String name, String value) {
        // Each call sends a profile holding only this one attribute, under the base class profile
        // id.
        UserProfile userProfile = UserProfile.newBuilder()
                .apply(Attribute.customString(name).withValue(value))
                .build();

        YandexMetrica.setUserProfileID(getProfileId());
        YandexMetrica.reportUserProfile(userProfile);
    }

    @Override
    public void reportEvent(String name, Bundle parameters) {
        Map<String, Object> map = new HashMap<>();

        // parameters must be non-null; a null value is sent as the string "null", so every key is
        // reported.
        for (String s : parameters.keySet()) {
            map.put(s, parameters.get(s) == null ? "null" : parameters.get(s));
        }

        YandexMetrica.reportEvent(name, map);
    }

    @Override
    public void reportEventName(String name) {
        YandexMetrica.reportEvent(name);
    }
}
