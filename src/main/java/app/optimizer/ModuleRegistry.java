/*
 * Holds the factory contract the optimizer uses to make one list entry per running app from its
 * package data.
 */
package app.optimizer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import modules.RunningApp;

/**
 * What the optimizer modules are built from.
 */
public final class ModuleRegistry {

    /**
     * Makes the list entry of one running app.
     */
    public interface RunningAppFactory {
        RunningApp create(PackageManager packageManager, ApplicationInfo info);
    }

    private ModuleRegistry() {
    }
}
