/*
 * Binds the URLs string array of a JSON object; other keys are skipped.
 */
package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class SettingsUrls {

    @JsonProperty("URLs")
    private List<String> settingsUrls = new ArrayList<>();


    public List<String> getSettingsUrls() {
        return this.settingsUrls;
    }

    public void setSettingsUrls(ArrayList<String> settingsUrls) {
        this.settingsUrls = settingsUrls;
    }

}
