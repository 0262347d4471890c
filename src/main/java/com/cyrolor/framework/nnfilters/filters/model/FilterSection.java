/*
 * Maps one section of the filter JSON onto fields; its keys Section Name, Section Footer and Rows
 * contain spaces or differ from the field names. Rows holds the section's FilterCriterion list,
 * and unknown keys are ignored.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Defines the section and filters in that section
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FilterSection implements Serializable
{
    private String sectionName;
    private String sectionFooter;
    private ArrayList<FilterCriterion> filterCriterions;

    public FilterSection()
    {
    }

    /**
     * The getter and setter carry the same JSON name, so the key is the same when reading and when
     * writing JSON.
     */
    @JsonProperty("Rows")
    public ArrayList<FilterCriterion> getFilterCriterions()
    {
        return filterCriterions;
    }

    @JsonProperty("Section Footer")
    public String getSectionFooter()
    {
        return sectionFooter;
    }

    @JsonProperty("Section Name")
    public String getSectionName()
    {
        return sectionName;
    }

    @JsonProperty("Rows")
    public void setFilterCriterions(ArrayList<FilterCriterion> filterCriterions)
    {
        this.filterCriterions = filterCriterions;
    }

    @JsonProperty("Section Footer")
    public void setSectionFooter(String sectionFooter)
    {
        this.sectionFooter = sectionFooter;
    }

    @JsonProperty("Section Name")
    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

}
