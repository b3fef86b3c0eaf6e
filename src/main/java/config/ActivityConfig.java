/*
 * A plain holder that its Builder fills and callers then read through getters. Every int keeps
 * whatever value the caller passed and stays 0 if its setter is never called; the activity class
 * stays null. Nothing is checked, so a missing setting only shows up where its getter's result is
 * used.
 */
package config;

/**
 * The status widget: the activity its buttons open, its layout and small icon, the on and off
 * icon of each state and their day and night tints.
 */
public class ActivityConfig {
    /**
     * Null unless setActivityClass was called; whatever reads it must handle that case.
     */
    private Class<?> activityClass;
    private int smallIcon;
    private int layoutId;
    private int boostIconOn;
    private int boostIconOff;
    private int saveIconOn;
    private int saveIconOff;
    private int coolIconOn;
    private int coolIconOff;
    private int junkIconOn;
    private int junkIconOff;
    private int nightTintOn;
    private int nightTintOff;
    private int dayTintOn;
    private int dayTintOff;
    private int closeIcon;

    /**
     * Returns null when the builder never set a class.
     */
    public Class<?> getActivityClass() {
        return activityClass;
    }

    /**
     * Like every int getter here, this returns 0 if its setter was never called.
     */
    public int getSmallIcon() {
        return smallIcon;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getBoostIconOn() {
        return boostIconOn;
    }

    public int getBoostIconOff() {
        return boostIconOff;
    }

    public int getSaveIconOn() {
        return saveIconOn;
    }

    public int getSaveIconOff() {
        return saveIconOff;
    }

    public int getCoolIconOn() {
        return coolIconOn;
    }

    public int getCoolIconOff() {
        return coolIconOff;
    }

    public int getJunkIconOn() {
        return junkIconOn;
    }

    public int getJunkIconOff() {
        return junkIconOff;
    }

    public int getNightTintOn() {
        return nightTintOn;
    }

    public int getNightTintOff() {
        return nightTintOff;
    }

    public int getDayTintOn() {
        return dayTintOn;
    }

    public int getDayTintOff() {
        return dayTintOff;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    /**
     * Writes straight into the private fields of the one config made with the builder, which a
     * nested class is allowed to do. Each setter returns the builder, so calls chain: new
     * Builder().setLayoutId(a).setSmallIcon(b).build().
     */
    public static class Builder {
        /**
         * Created once per builder and never replaced, so every build call hands back this same
         * object.
         */
        private final ActivityConfig config = new ActivityConfig();

        /**
         * Like every setter below, a second call overwrites the earlier value without any check on
         * it.
         */
        public Builder setActivityClass(Class<?> value) {
            config.activityClass = value;
            return this;
        }

        public Builder setSmallIcon(int value) {
            config.smallIcon = value;
            return this;
        }

        public Builder setLayoutId(int value) {
            config.layoutId = value;
            return this;
        }

        public Builder setBoostIconOn(int value) {
            config.boostIconOn = value;
            return this;
        }

        public Builder setBoostIconOff(int value) {
            config.boostIconOff = value;
            return this;
        }

        public Builder setSaveIconOn(int value) {
            config.saveIconOn = value;
            return this;
        }

        public Builder setSaveIconOff(int value) {
            config.saveIconOff = value;
            return this;
        }

        public Builder setCoolIconOn(int value) {
            config.coolIconOn = value;
            return this;
        }

        public Builder setCoolIconOff(int value) {
            config.coolIconOff = value;
            return this;
        }

        public Builder setJunkIconOn(int value) {
            config.junkIconOn = value;
            return this;
        }

        public Builder setJunkIconOff(int value) {
            config.junkIconOff = value;
            return this;
        }

        public Builder setNightTintOn(int value) {
            config.nightTintOn = value;
            return this;
        }

        public Builder setNightTintOff(int value) {
            config.nightTintOff = value;
            return this;
        }

        public Builder setDayTintOn(int value) {
            config.dayTintOn = value;
            return this;
        }

        public Builder setDayTintOff(int value) {
            config.dayTintOff = value;
            return this;
        }

        public Builder setCloseIcon(int value) {
            config.closeIcon = value;
            return this;
        }

        /**
         * No copy is made: a setter called after build still changes the config already returned,
         * and building twice gives one shared object.
         */
        public ActivityConfig build() {
            return config;
        }
    }
}
