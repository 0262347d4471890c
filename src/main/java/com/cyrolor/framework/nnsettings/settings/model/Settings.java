/*
 * Holds one settings response for a device: the device and environment identifiers, a list of
 * Setting entries and a count. The JSON names sit on the accessors rather than the fields, and
 * unknown keys are skipped when Jackson reads it.
 */
package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class Settings {

    private String deviceId;

    private String environmentId;

    private String environmentName;

    /**
     * Stays null when the JSON has no settings key, because no empty default is set.
     */
    private List<Setting> settings;

    /**
     * Read from setting_count on its own and never derived from settings, so it can differ from
     * the list size; it is 0 when absent.
     */
    private int settingsCount;

    @JsonProperty("device_id")
    public String getDeviceId() {
        return this.deviceId;
    }

    @JsonProperty("environment_id")
    public String getEnvironmentId() {
        return this.environmentId;
    }

    @JsonProperty("environment_name")
    public String getEnvironmentName() {
        return this.environmentName;
    }

    @JsonProperty("settings")
    public List<Setting> getSettings() {
        return this.settings;
    }

    @JsonProperty("setting_count")
    public int getSettingsCount() {
        return this.settingsCount;
    }

    @JsonProperty("device_id")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @JsonProperty("environment_id")
    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    @JsonProperty("environment_name")
    public void setEnvironmentName(String environmentName) {
        this.environmentName = environmentName;
    }

    @JsonProperty("settings")
    public void setSettings(List<Setting> settings) {
        this.settings = settings;
    }

    @JsonProperty("setting_count")
    public void setSettingsCount(int settingsCount) {
        this.settingsCount = settingsCount;
    }
}
