/*
 * Turns a ConfigResponse into a ResolvedConfig that pairs the chosen section with the response's
 * version; the choice depends on the ConfigProvider's current god mode setting.
 */
package com.solraren.android.sdk;

import android.content.Context;

class ConfigurationResolver {

    private final ConfigProvider configProvider;

    public ConfigurationResolver(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public ConfigurationResolver(SettingsSource store, Context context) {
        this(SdkComponentRegistry.from(context).getConfigProvider());
    }

    public ResolvedConfig resolve(ConfigResponse config) {
        int version = config.getVersion();
        // A new chooser is made per call and god mode is read at resolve time, so toggling it
        // affects the next resolve.
        ConfigResponse.ConfigSection section = new ConfigurationChooser().choose(
                config,
                configProvider.isGodModeEnabled());
        return ResolvedConfig.of(section, version);
    }

}
