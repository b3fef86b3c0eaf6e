/*
 * Keeps attribution values in the private "source_prefs" SharedPreferences file: the conversion,
 * server, sen, zone, source and country ids, plus a string map of extra parameters stored as JSON.
 * The setters are package-private, so only classes in app.analytics can write. The cnv and srv ids
 * and the parameter map have public getters, and RetentionTracker reads both ids when it reports
 * retention. Every write uses apply(), so it is committed to disk asynchronously.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AttributionStore {
    private final SharedPreferences prefs;
    private final Gson gson;

    public AttributionStore(Context c) {
        this.prefs = c.getSharedPreferences("source_prefs", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    void setSenId(String senId) {
        prefs.edit().putString("sen_id_string", senId).apply();
    }

    public String getCnvId() {
        // Returns null until setCnvId has stored a value.
        return prefs.getString("cnv_id_string", null);
    }

    public String getSrvId() {
        return prefs.getString("srv_id_string", null);
    }

    void setSrvId(String srvId) {
        prefs.edit().putString("srv_id_string", srvId).apply();
    }

    void setCountry(String country) {
        prefs.edit().putString("country_string", country).apply();
    }

    public Map<String, String> getParams() {
        String out = prefs.getString("params_string", null);
        // When nothing has been stored yet, the method returns a new empty map instead of null.
        if (out == null) {
            return new HashMap<>();
        }
        // Gson parses the JSON as a raw Map. Values written by setParams are JSON strings, so they
        // come back as strings.
        return gson.fromJson(out, Map.class);
    }

    void setParams(Map<String, String> params) {
        // If serialization fails, the exception is reported to Crashlytics and the previously
        // stored parameter map stays as it was.
        try {
            String out = gson.toJson(params);
            prefs.edit().putString("params_string", out).apply();
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    void setZoneId(String zoneId) {
        prefs.edit().putString("zone_id_string", zoneId).apply();
    }

    void setSource(String source) {
        prefs.edit().putString("source_string", source).apply();
    }

    void setCnvId(String cnvId) {
        prefs.edit().putString("cnv_id_string", cnvId).apply();
    }
}
