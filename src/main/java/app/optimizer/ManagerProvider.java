package app.optimizer;

import android.content.Context;

/**
 * Each provider holds at most one instance of each manager and returns it on every later call.
 */
public class ManagerProvider {

    private final Context context;
    private BoostManager boostManager;
    private EnergyManager energyManager;
    private JunkSizeMonitor junkSizeMonitor;
    private final AppUsageTracker appTracker;

    /**
     * The usage tracker is built here because it needs the running-app factory, unlike the lazily
     * created managers.
     */
    public ManagerProvider(Context context,
                           ModuleRegistry.RunningAppFactory factory) {
        this.context = context;
        appTracker = new AppUsageTracker(context, factory);
    }

    /**
     * Get manager for RAM boosting, creating it on first use.
     *
     * @return {@link BoostManager}
     */
    public BoostManager getBoostManager() {
        if (boostManager == null) {
            boostManager = new BoostManager(context);
        }
        return boostManager;
    }

    /**
     * Get the energy manager, creating it on first use.
     *
     * @return {@link EnergyManager}
     */
    public EnergyManager getEnergyManager() {
        if (energyManager == null) {
            energyManager = new EnergyManager(context);
        }
        return energyManager;
    }

    /**
     * Get the app usage tracker.
     *
     * @return {@link AppUsageTracker}
     */
    public AppUsageTracker getAppTracker() {
        return appTracker;
    }

    /**
     * Get the junk size monitor, creating it on first use.
     *
     * @return {@link JunkSizeMonitor}
     */
    public JunkSizeMonitor getJunkSizeMonitor() {
        if (junkSizeMonitor == null) {
            junkSizeMonitor = new JunkSizeMonitor(context);
        }
        return junkSizeMonitor;
    }
}
