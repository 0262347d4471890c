/*
 * Holds one form row read from JSON by Jackson through its annotated fields, including its
 * options, validation rules and nested FormFields. Label, placeholder and Other text are not
 * returned raw. Each of those getters passes the JSON text and its paired settings key to
 * SettingsAccessor.string and returns that result, so a settings lookup can supply the shown text.
 * Unknown JSON keys are skipped.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.settings.SettingsAccessor;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormRow {
    @JsonProperty("Form Fields")
    private FormFields fields;

    @JsonProperty("Form Field")
    private String formField;

    @JsonProperty("Header")
    private String header;

    @JsonProperty("KeyboardType")
    private String keyboardType;

    @JsonProperty("Label")
    private String label;

    @JsonProperty("LabelSettingsKey")
    private String labelSettingsKey;

    @JsonProperty("Options")
    public ArrayList<Option> options;

    @JsonProperty("Other")
    private String other;

    @JsonProperty("OtherSettingKey")
    private String otherSettingKey;

    @JsonProperty("Placeholder")
    private String placeHolder;

    @JsonProperty("PlaceHolderSettingsKey")
    private String placeHolderSettingsKey;

    /**
     * A primitive, so a row whose JSON lacks Required reads as false.
     */
    @JsonProperty("Required")
    private boolean required;

    @JsonProperty("Type")
    private String type;

    @JsonProperty("Validation")
    private Validation validation;


    public FormFields getFields() {
        return fields;
    }

    public String getFormField() {
        return formField;
    }

    public String getHeader() {
        return header;
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public String getLabel() {
        // Passes labelSettingsKey with the JSON label to SettingsAccessor.string; getOther and
        // getPlaceHolder follow the same pattern with their own keys.
        return SettingsAccessor.string(labelSettingsKey, label);
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public String getOther() {
        return SettingsAccessor.string(otherSettingKey, other);
    }

    public String getPlaceHolder() {
        return SettingsAccessor.string(placeHolderSettingsKey, placeHolder);
    }

    public String getType() {
        return type;
    }

    public Validation getValidation() {
        return validation;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Replaces the list reference outright; the public options field gives the same access without
     * this setter.
     */
    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }
}
