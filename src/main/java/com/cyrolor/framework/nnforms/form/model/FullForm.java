/*
 * Root of a deserialized form: the Sections and Sections_Manual lists of FullRow sections plus a
 * list of URLs entries, each bound by Jackson through an annotated getter and setter pair.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullForm {

    /**
     * Any key absent from the JSON leaves its field null, so callers must check before iterating.
     */
    private SectionsManual manualSections;
    private Sections sections;
    private ArrayList<URLs> urls;

    @JsonProperty("Sections_Manual")
    public SectionsManual getManualSections() {
        return manualSections;
    }

    @JsonProperty("Sections")
    public Sections getSections() {
        return sections;
    }

    @JsonProperty("URLs")
    public ArrayList<URLs> getUrls() {
        return urls;
    }

    @JsonProperty("Sections_Manual")
    public void setManualSections(SectionsManual manualSections) {
        this.manualSections = manualSections;
    }

    @JsonProperty("Sections")
    public void setSections(Sections sections) {
        this.sections = sections;
    }

    @JsonProperty("URLs")
    public void setUrls(ArrayList<URLs> urls) {
        this.urls = urls;
    }
}
