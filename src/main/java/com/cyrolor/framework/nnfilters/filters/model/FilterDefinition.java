/*
 * Root of the filter configuration JSON: its Sections array maps to FilterSection objects, each
 * holding rows of FilterCriterion.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Defines different sections, each of which contains filter criterions
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FilterDefinition implements Serializable
{

    public FilterDefinition() {
    }

    @JsonProperty("Sections")
    private ArrayList<FilterSection> mSectionList;

    /**
     * Returns null when the JSON had no Sections key.
     */
    public ArrayList<FilterSection> getSectionList() {
        return mSectionList;
    }

}
