package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (a config service not served here). Reads come from the
 * activated values, then the defaults. The fetch has no server to reach: it activates the values a
 * test's own call to setFetchedValues left, and answers whether any were activated.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /**
     * The settings are ignored here, so no fetch is ever throttled.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        boolean updated = !fetched.isEmpty();
        active.putAll(fetched);
        fetched.clear();
        return Tasks.forResult(updated);
    }

    public boolean getBoolean(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        // Only "true" in any case reads as true here, whereas Remote Config also takes values such
        // as "1", "yes" and "on".
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /** For tests: values that the next fetch brings. */
    public void setFetchedValues(Map<String, Object> values) {
        fetched.putAll(values);
    }
}
