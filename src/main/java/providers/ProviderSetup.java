/*
 * A debug reporter: each AbstractReporter callback becomes one Log.d line, and bundles are printed
 * through their toString.
 */
package providers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import reporting.AbstractReporter;

/**
 * The analytics provider that writes every event, attribute and user id to logcat under the
 * TerraSDK tag.
 */
public class ProviderSetup extends AbstractReporter {

    public ProviderSetup(Context context) {
        super(context);
    }

    @Override
    public void setUserAttribute(String name, String value) {
        Log.d("TerraSDK", "attribute " + name + "=" + value);
    }

    @Override
    public void reportEvent(String name, Bundle parameters) {
        // Only non-empty bundles arrive here; AbstractReporter sends events without parameters to
        // reportEventName.
        Log.d("TerraSDK", "event " + name + " " + parameters);
    }

    @Override
    public void reportEventName(String name) {
        Log.d("TerraSDK", "event " + name);
    }

    @Override
    public void setUserId(String userId) {
        // Calling super first keeps getProfileId in step with the id that is logged.
        super.setUserId(userId);
        Log.d("TerraSDK", "user " + userId);
    }
}
