/*
 * Picks which section of a ConfigResponse applies: the god mode section only when the caller asks
 * for god mode and the response's own god mode flag is enabled, otherwise the default section.
 */
package com.solraren.android.sdk;

/**
 * Encapsulate the filtering logic to use the right configuration.
 */

class ConfigurationChooser {

    private final Logger logger = new Logger("ConfigurationProjectChooser");

    public ConfigResponse.ConfigSection choose(ConfigResponse config, boolean godMode) {

        ConfigResponse.ConfigSection section;
        if (godMode && config.getGodModeFlag().isEnabled()) {
            section = config.getGodModeConfig();
            logger.info("God mode configuration being used");
        } else {
            section = config.getDefaultConfig();
            logger.info("DefaultConfiguration being used");
        }
        return section;
    }
}
