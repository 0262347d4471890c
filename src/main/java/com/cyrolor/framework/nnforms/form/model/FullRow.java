/*
 * One titled section of a form, holding its FormRow list plus a name and footer. Jackson fills the
 * settings-key fields directly and the other values through setters. The name and footer getters
 * return SettingsAccessor.string applied to each settings key and its JSON text, not the stored
 * text.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.settings.SettingsAccessor;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullRow {

    /**
     * Declared as a List, but Jackson fills it through setRows, which takes an ArrayList.
     */
    @JsonProperty("Rows")
    private List<FormRow> rows;

    @JsonProperty("Section Footer")
    private String sectionFooter;

    /**
     * No setter exists for either settings key, so Jackson writes these fields directly.
     */
    @JsonProperty("SectionFooterSettingsKey")
    private String sectionFooterSettingsKey;


    @JsonProperty("Section Name")
    private String sectionName;

    @JsonProperty("SectionNameSettingsKey")
    private String sectionNameSettingsKey;

    @JsonProperty("Rows")
    public List<FormRow> getRows() {
        return rows;
    }

    @JsonProperty("Section Footer")
    public String getSectionFooter() {
        return SettingsAccessor.string(sectionFooterSettingsKey, sectionFooter);
    }

    @JsonProperty("Section Name")
    public String getSectionName() {
        return SettingsAccessor.string(sectionNameSettingsKey, sectionName);
    }

    @JsonProperty("Rows")
    public void setRows(ArrayList<FormRow> rows) {
        this.rows = rows;
    }

    @JsonProperty("Section Footer")
    public void setSectionFooter(String sectionFooter) {
        this.sectionFooter = sectionFooter;
    }

    @JsonProperty("Section Name")
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
