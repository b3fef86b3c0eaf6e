/*
 * A configuration holder despite its name: its nested Builder fills the fields, and build returns
 * the holder itself. Only the main activity class has a getter in this class; every other setting
 * stays in a private field. Unset ints stay 0, which Android never uses as a resource id, and
 * unset classes stay null.
 */
package screenconfig;

/**
 * The activities the SDK opens (the main one and the charging one) with the charging screen's
 * layout, views, animations, drawables, texts and colours.
 */
public class ActivityConfigBuilder {
    /**
     * Null until setMainActivityClass is called, and then returned exactly as given.
     */
    private Class<?> mainActivityClass;
    /**
     * Kept beside the main activity class; the builder sets it independently of that one.
     */
    private Class<?> chargingActivityClass;
    private int layout;
    private int logo;
    private int appBarId;
    private int appBarShadowId;
    private int windowShadowId;
    private int valuesContainerId;
    /**
     * This and the other ints below hold whatever value the caller passed, since no setter checks
     * it.
     */
    private int chargingIcon;
    private int partOneAnimation;
    private int partTwoAnimation;
    private int circleAnimation;
    private int centerAnimation;
    private int arrowAnimation;
    private int scanCodesBackground;
    private int temperatureBackground;
    private int circleBackground;
    private int temperatureStatusText;
    private int chargingText;
    private int beforeScannerText;
    private int infoValueColor;
    private int infoTitleColor;
    private int noTemperatureColor;
    private int temperatureColor;
    private int infoTypeColor;
    private int chargingColor;

    /**
     * Returns null when the builder never set a class.
     */
    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Each setter writes straight into the private fields of the one config made with the builder,
     * which a nested class may do. Each returns the builder so calls chain: new
     * Builder().setMainActivityClass(a).setLayout(b).build().
     */
    public static class Builder {
        /**
         * Never replaced, so this builder and every config it builds share this one object.
         */
        private final ActivityConfigBuilder config = new ActivityConfigBuilder();

        /**
         * Like every setter here, a second call overwrites the earlier value.
         */
        public Builder setMainActivityClass(Class<?> value) {
            config.mainActivityClass = value;
            return this;
        }

        public Builder setChargingActivityClass(Class<?> value) {
            config.chargingActivityClass = value;
            return this;
        }

        public Builder setLayout(int value) {
            config.layout = value;
            return this;
        }

        public Builder setLogo(int value) {
            config.logo = value;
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

        public Builder setPartOneAnimation(int value) {
            config.partOneAnimation = value;
            return this;
        }

        public Builder setPartTwoAnimation(int value) {
            config.partTwoAnimation = value;
            return this;
        }

        public Builder setCircleAnimation(int value) {
            config.circleAnimation = value;
            return this;
        }

        public Builder setCenterAnimation(int value) {
            config.centerAnimation = value;
            return this;
        }

        public Builder setArrowAnimation(int value) {
            config.arrowAnimation = value;
            return this;
        }

        public Builder setScanCodesBackground(int value) {
            config.scanCodesBackground = value;
            return this;
        }

        public Builder setTemperatureBackground(int value) {
            config.temperatureBackground = value;
            return this;
        }

        public Builder setCircleBackground(int value) {
            config.circleBackground = value;
            return this;
        }

        public Builder setTemperatureStatusText(int value) {
            config.temperatureStatusText = value;
            return this;
        }

        /**
         * A value passed here is only stored; nothing in this class reads it back.
         */
        public Builder setChargingText(int value) {
            config.chargingText = value;
            return this;
        }

        public Builder setBeforeScannerText(int value) {
            config.beforeScannerText = value;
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
         * No copy is made: calling a setter after build changes the config already returned, and a
         * second build returns the same object, not a fresh one.
         */
        public ActivityConfigBuilder build() {
            return config;
        }
    }
}
