/*
 * An immutable value set through one of three public constructors. All three end in the private
 * one, and each fills the values it does not take with its own defaults.
 */
package screen;

/**
 * How the main activity frames a screen: whether back may leave it, whether the premium button,
 * the toolbar and the banner show, whether the banner is reloaded when the screen opens, and the
 * root screen's toolbar action.
 */
public class ScreenConfig {
    private final boolean backAllowed;
    private final boolean premiumVisible;
    private final boolean toolbarVisible;
    private final boolean bannerShown;
    private final boolean bannerReload;
    private final int actionIcon;
    private final Runnable action;

    public ScreenConfig(boolean backAllowed, boolean premiumVisible, boolean toolbarVisible, boolean bannerShown) {
        // Defaults to a reloaded banner and no toolbar action: icon 0 and action null.
        this(backAllowed, premiumVisible, toolbarVisible, bannerShown, true);
    }

    public ScreenConfig(boolean backAllowed, boolean premiumVisible, boolean toolbarVisible, boolean bannerShown,
                        boolean bannerReload) {
        // For screens that choose their own banner reload; these have no toolbar action.
        this(backAllowed, premiumVisible, toolbarVisible, bannerShown, bannerReload, 0, null);
    }

    public ScreenConfig(boolean backAllowed, boolean premiumVisible, boolean toolbarVisible, boolean bannerShown,
                        int actionIcon, Runnable action) {
        // Whenever an action is given, the banner reload is true.
        this(backAllowed, premiumVisible, toolbarVisible, bannerShown, true, actionIcon, action);
    }

    private ScreenConfig(boolean backAllowed, boolean premiumVisible, boolean toolbarVisible, boolean bannerShown,
                         boolean bannerReload, int actionIcon, Runnable action) {
        this.backAllowed = backAllowed;
        this.premiumVisible = premiumVisible;
        this.toolbarVisible = toolbarVisible;
        this.bannerShown = bannerShown;
        this.bannerReload = bannerReload;
        this.actionIcon = actionIcon;
        this.action = action;
    }

    public boolean isBackAllowed() {
        return backAllowed;
    }

    public boolean isPremiumVisible() {
        return premiumVisible;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public boolean isBannerReload() {
        return bannerReload;
    }

    /**
     * Returns 0 when no action was given.
     */
    public int getActionIcon() {
        return actionIcon;
    }

    /**
     * Returns null when no action was given, so callers must check before running it.
     */
    public Runnable getAction() {
        return action;
    }
}
