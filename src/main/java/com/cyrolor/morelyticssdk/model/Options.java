package com.cyrolor.morelyticssdk.model;

import app.elratec.AnalyticsTracker;

/**
 * Options for Elratec tracking
 */
public class Options
{
    // The language code of the app.
    private String appLanguage;

    // The version of the app customers are using.
    private String appVersion;

    // The currency any financial figures are treated as.
    private String currency;

    // The URL of a custom action mapping.
    private String mappingUrl;

    // The push ID of the received notification.
    private String pushId;

    // The current user's ID.
    private String userId;

    // The level of logging to use.
    private LogLevel logLevel = LogLevel.NONE;

    // Whether the app has been launched from a push notification
    private boolean pushLaunch = false;


    public String getAppLanguage()
    {
        return this.appLanguage;
    }

    public String getAppVersion()
    {
        return this.appVersion;
    }

    public String getCurrency()
    {
        return this.currency;
    }

    public LogLevel getLogLevel()
    {
        return this.logLevel;
    }

    public String getMappingUrl()
    {
        return this.mappingUrl;
    }

    public String getPushId()
    {
        return this.pushId;
    }

    public String getUserId()
    {
        return this.userId;
    }

    public boolean isPushLaunch()
    {
        return this.pushLaunch;
    }


    /**
     * A null argument leaves the current value as it is; this applies to language, version,
     * currency, push id and user id, but not to mapping URL or log level.
     */
    public void setAppLanguage(String appLanguage)
    {
        if(appLanguage !=null)
        {
            this.appLanguage = appLanguage;
        }
    }

    public void setAppVersion(String appVersion)
    {
        if(appVersion !=null)
        {
            this.appVersion = appVersion;
        }
    }

    public void setCurrency(String currency)
    {
        if(currency !=null)
        {
            this.currency = currency;
        }
    }

    /**
     * Unlike most setters, null is stored here as given.
     */
    public void setLogLevel(LogLevel logLevel)
    {
        this.logLevel = logLevel;
    }

    public void setMappingUrl(String mappingUrl)
    {
        this.mappingUrl = mappingUrl;
    }

    public void setPushId(String pushId)
    {
        if(pushId !=null)
        {
            this.pushId = pushId;
        }
    }

    public void setPushLaunch(boolean pushLaunch)
    {
        this.pushLaunch = pushLaunch;
    }

    public void setUserId(String userId)
    {
        if(userId !=null)
        {
            this.userId = userId;
        }
    }

    /**
     * Class to build Options
     */
    public static class Builder
    {
        /**
         * The builder starts from options returned by AnalyticsTracker.loadOptions instead of a
         * fresh object, so fields not set on the builder keep those values.
         */
        private Options options = AnalyticsTracker.loadOptions();

        /**
         * Set the user ID
         * @param userId Set the current user ID
         * @return Builder Own object to chain operations
         */
        public Builder userId(String userId)
        {
            options.setUserId(userId);
            return this;
        }

        /**
         * Set the push ID
         * @param pushId The current push ID
         * @return Builder Own object to chain operations
         */
        public Builder pushId(String pushId)
        {
            options.setPushId(pushId);
            return this;
        }

        /**
         * Set whether the app was launched by push
         * @param pushLaunch Flag to set app was launch by push
         * @return Builder Own object to chain operations
         */
        public Builder pushLaunch(boolean pushLaunch)
        {
            options.setPushLaunch(pushLaunch);
            return this;
        }

        /**
         * Set the app version
         * @param appVersion The version of the app
         * @return Builder Own object to chain operations
         */
        public Builder appVersion(String appVersion)
        {
            options.setAppVersion(appVersion);
            return this;
        }

        /**
         * Set the app language
         * @param appLanguage The "code" of the language, e.g., es-uk, etc.
         * @return Builder Own object to chain operations
         */
        public Builder appLanguage(String appLanguage)
        {
            options.setAppLanguage(appLanguage);
            return this;
        }

        /**
         * Set the currency for the application
         * @param currency The currency
         * @return Builder Own object to chain operations
         */
        public Builder currency(String currency)
        {
            options.setCurrency(currency);
            return this;
        }

        /**
         * Set the mapping URL for the application
         * @param mappingUrl The URL for the mapping
         * @return Builder Own object to chain operations
         */
        public Builder mappingUrl(String mappingUrl)
        {
            options.setMappingUrl(mappingUrl);
            return this;
        }

        /**
         * Set the logging for the application
         * @param logLevel The level for logging
         * @return Builder Own object to chain operations
         */
        public Builder logLevel(LogLevel logLevel)
        {
            options.setLogLevel(logLevel);
            return this;
        }

        /**
         * Build the options object
         * @return Options The built options
         */
        public Options build()
        {
            // Returns the same object each time, so calling build again after more setters changes
            // options already returned.
            return options;
        }
    }
}
