/*
 * Event record for a screen that adds screen name, device id, app version, platform, and display
 * width, height and density on top of BaseConfig. It is made only through its Builder, which sets
 * event type 10. Build copies the builder's values into final fields, so later builder changes do
 * not affect a built instance.
 */
package com.solraren.android.sdk;

public class SessionEventData extends BaseConfig {

    private final String screenName;
    private final String deviceId;
    private final String appVersion;
    private final String platform;

    private final int width;
    private final int height;
    private final int density;

    /**
     * super(builder) runs first with the same builder; then each value here is read once through
     * the builder's getters.
     */
    private SessionEventData(Builder builder) {
        super(builder);
        screenName = builder.getScreenName();
        deviceId = builder.getDeviceId();
        appVersion = builder.getAppVersion();
        platform = builder.getPlatform();

        width = builder.getWidth();
        height = builder.getHeight();
        density = builder.getDensity();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDensity() {
        return density;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    static class Builder extends BaseConfig.BaseEventBuilder<SessionEventData> {

        private String screenName;
        /**
         * deviceId and platform have no setters in this builder and are private, so built records
         * carry null for both.
         */
        private String deviceId;
        private String appVersion;
        private String platform;

        /**
         * Dimensions stay 0 when their setters are not called.
         */
        private int width;
        private int height;
        private int density;

        Builder() {
            // Event type 10 identifies this full variant; SessionEventDataLite uses 8.
            setEventType(10);
        }

         Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

         Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

         Builder setWidth(int width) {
            this.width = width;
            return this;
        }

         Builder setHeight(int height) {
            this.height = height;
            return this;
        }

         Builder setDensity(int density) {
            this.density = density;
            return this;
        }

        @Override
        protected SessionEventData build() {
            return new SessionEventData(this);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getDensity() {
            return density;
        }

        public String getScreenName() {
            return screenName;
        }

        public String getPlatform() {
            return platform;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

}
