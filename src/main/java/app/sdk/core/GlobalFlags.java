/*
 * Holds one process-wide switch in a static field. It starts off and stays off until
 * setEnabled(true) is called.
 */
package app.sdk.core;

/**
 * The SDK's debug switch: on, it logs more, fetches remote config without a minimum interval and
 * registers the test devices for ads.
 */
public final class GlobalFlags {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private GlobalFlags() {
    }
}
