/*
 * Holds the activity class and the int values of one charging screen, filled in through the nested
 * Builder, whose setters each write one field of a single config object and return the builder so
 * calls can be chained. build() hands back that same object, so the class has no other constructor
 * path and no validation: any field not set keeps Java's default, null for the class and 0 for the
 * ints. Only the activity class, charging icon, charging text and scan-codes text have getters;
 * the other fields are written by the builder but never read in this class.
 */
package screenconfig;

/**
 * The charging screen: its activity, layout, views, drawables, texts and colours.
 */
public class ChargingActivityConfig {
    /**
     * Stays null unless setActivityClass is called; getActivityClass then returns null.
     */
    private Class<?> activityClass;
    private int layout;
    private int appBarId;
    private int appBarShadowId;
    private int windowShadowId;
    private int valuesContainerId;
    /**
     * An int left unset stays 0, and Android never assigns 0 as a resource id, so a reader of
     * these getters can tell an unset value from a set one.
     */
    private int chargingIcon;
    private int logo;
    private int scanCodesBackground;
    private int scanCodesText;
    private int beforeScannerText;
    private int temperatureBackground;
    private int temperatureTitle;
    private int temperatureStatusText;
    private int circleBackground;
    private int circleText;
    private int chargingText;
    private int infoValueColor;
    private int infoTitleColor;
    private int noTemperatureColor;
    private int temperatureColor;
    private int infoTypeColor;
    private int chargingColor;

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public int getChargingIcon() {
        return chargingIcon;
    }

    public int getChargingText() {
        return chargingText;
    }

    public int getScanCodesText() {
        return scanCodesText;
    }

    public static class Builder {
        /**
         * Created together with the builder, so every setter on one builder writes into this same
         * instance.
         */
        private final ChargingActivityConfig config = new ChargingActivityConfig();

        public Builder setActivityClass(Class<?> value) {
            config.activityClass = value;
            return this;
        }

        public Builder setLayout(int value) {
            config.layout = value;
            return this;
        }

        public Builder setAppBarId(int value) {
            config.appBarId = value;
            return this;
        }

        public Builder setAppBarShadowId(int value) {
            config.appBarShadowId = value;
            return this;
        }

        public Builder setWindowShadowId(int value) {
            config.windowShadowId = value;
            return this;
        }

        public Builder setValuesContainerId(int value) {
            config.valuesContainerId = value;
            return this;
        }

        public Builder setChargingIcon(int value) {
            config.chargingIcon = value;
            return this;
        }

        public Builder setLogo(int value) {
            config.logo = value;
            return this;
        }

        public Builder setScanCodesBackground(int value) {
            config.scanCodesBackground = value;
            return this;
        }

        public Builder setScanCodesText(int value) {
            config.scanCodesText = value;
            return this;
        }

        public Builder setBeforeScannerText(int value) {
            config.beforeScannerText = value;
            return this;
        }

        public Builder setTemperatureBackground(int value) {
            config.temperatureBackground = value;
            return this;
        }

        public Builder setTemperatureTitle(int value) {
            config.temperatureTitle = value;
            return this;
        }

        public Builder setTemperatureStatusText(int value) {
            config.temperatureStatusText = value;
            return this;
        }

        public Builder setCircleBackground(int value) {
            config.circleBackground = value;
            return this;
        }

        public Builder setCircleText(int value) {
            config.circleText = value;
            return this;
        }

        public Builder setChargingText(int value) {
            config.chargingText = value;
            return this;
        }

        public Builder setInfoValueColor(int value) {
            config.infoValueColor = value;
            return this;
        }

        public Builder setInfoTitleColor(int value) {
            config.infoTitleColor = value;
            return this;
        }

        public Builder setNoTemperatureColor(int value) {
            config.noTemperatureColor = value;
            return this;
        }

        public Builder setTemperatureColor(int value) {
            config.temperatureColor = value;
            return this;
        }

        public Builder setInfoTypeColor(int value) {
            config.infoTypeColor = value;
            return this;
        }

        public Builder setChargingColor(int value) {
            config.chargingColor = value;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy: setters called after build()
         * still change the returned config, and calling build() twice gives the same object.
         */
        public ChargingActivityConfig build() {
            return config;
        }
    }
}
