/*
 * Lighter counterpart of SessionEventData with only screen name, device id, app version and
 * platform, built through its own Builder, which sets event type 8. Values are copied into final
 * fields when build() runs.
 */
package com.solraren.android.sdk;

public class SessionEventDataLite extends BaseConfig {

    private final String screenName;
    private final String deviceId;
    private final String appVersion;
    private final String platform;

    private SessionEventDataLite(Builder builder) {
        super(builder);
        screenName = builder.getScreenName();
        deviceId = builder.getDeviceId();
        appVersion = builder.getAppVersion();
        platform = builder.getPlatform();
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

    static class Builder extends BaseConfig.BaseEventBuilder<SessionEventDataLite> {

        private String screenName;
        /**
         * deviceId and platform have no setters here, so built records hold null for both.
         */
        private String deviceId;
        private String appVersion;
        private String platform;

        Builder() {
            // Type 8 distinguishes this variant from SessionEventData, which uses 10.
            setEventType(8);
        }

         Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

         Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @Override
        protected SessionEventDataLite build() {
            return new SessionEventDataLite(this);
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
