/*
 * Configures Firebase Remote Config when constructed. It registers a default of false for
 * show_additional_rewarded_ad, picks the minimum fetch interval from GlobalFlags, and starts a
 * fetch-and-activate whose success is only logged. The constructor does not wait for the fetch.
 * Until the fetch activates new values, isFlagEnabled reads the defaults or any values activated
 * earlier.
 */
package app.analytics;

import app.sdk.core.GlobalFlags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {

    private final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    private final Task<Boolean> fetchTask;

    /**
     * Shared by all instances and filled once by the static initializer, before any constructor
     * runs.
     */
    private static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("show_additional_rewarded_ad", false);
    }

    public RemoteConfigManager() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // No minimum fetch interval while the global flag is on, otherwise one hour.
        long minimumFetchIntervalInSeconds = GlobalFlags.isEnabled() ? 0 : 3600;
        FirebaseRemoteConfigSettings configSettings =
            new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds)
                .build();
        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.setConfigSettingsAsync(configSettings);
        fetchTask = remoteConfig.fetchAndActivate();
        fetchTask.addOnSuccessListener(RemoteConfigManager::onFetchComplete);
    }

    /**
     * The updated flag, which is true when newly fetched values were activated, is not used here.
     */
    private static void onFetchComplete(Boolean updated) {
        Log.d("TerraSDK", "Remote config was fetched");
    }

    /**
     * A key with no default and no fetched value reads as false, which is Remote Config's default
     * for booleans.
     */
    public boolean isFlagEnabled(String key) {
        return remoteConfig.getBoolean(key);
    }

}
