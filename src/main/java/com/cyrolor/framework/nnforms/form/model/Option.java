/*
 * One selectable choice in a FormRow, with a value, label and image link. Label and value go
 * through SettingsAccessor.string with their settings keys, while the image link is returned as
 * stored.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.settings.SettingsAccessor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Option {
    @JsonProperty("Value")
    private String value;

    @JsonProperty("Label")
    private String label;

    @JsonProperty("Image")
    private String imageURL;

    @JsonProperty("LabelSettingsKey")
    private String labelSettingsKey;

    @JsonProperty("ValueSettingsKey")
    private String valueSettingsKey;


    /**
     * No-argument constructor for Jackson, which fills the annotated fields after creating the
     * object.
     */
    public Option() {
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLabel() {
        return SettingsAccessor.string(labelSettingsKey, label);
    }

    public String getValue() {
        return SettingsAccessor.string(valueSettingsKey, value);
    }

    /**
     * Builds an option in code; the settings keys given here reach the getters just as ones read
     * from JSON do.
     */
    public Option(String value, String label, String imageURL, String labelSettingsKey, String valueSettingsKey) {
        this.value = value;
        this.label = label;
        this.imageURL = imageURL;
        this.labelSettingsKey = labelSettingsKey;
        this.valueSettingsKey = valueSettingsKey;
    }
}
