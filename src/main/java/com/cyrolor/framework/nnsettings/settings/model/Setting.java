package com.cyrolor.framework.nnsettings.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the settings table: a value of one type (string, url, integer, float, boolean,
 * colour) under a name, with its A/B test group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting {
    private String name;
    private String type;
    private String value;
    private int testGroup;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    @JsonProperty("test_group")
    public int getTestGroup() {
        return testGroup;
    }

    @JsonProperty("test_group")
    public void setTestGroup(int testGroup) {
        this.testGroup = testGroup;
    }
}
