/*
 * Holds one bundled-file entry read by Jackson. It maps the capitalized JSON keys Location, Name,
 * Subdir, Cache, Internal and Update onto plain fields through annotated getter and setter pairs.
 */
package com.cyrolor.framework.nnbase.utilities.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are dropped instead of failing deserialization. Absent keys leave the strings
 * null and the booleans false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BundledFile {
    private boolean cache;
    private boolean internal;
    private String location;
    private String name;
    private String subdir;
    private boolean update;

    /**
     * The getter and setter for each property carry the same JSON name, so serialization writes
     * the same capitalized keys that deserialization reads.
     */
    @JsonProperty("Location")
    public String getLocation() {
        return this.location;
    }

    @JsonProperty("Name")
    public String getName() {
        return this.name;
    }

    @JsonProperty("Subdir")
    public String getSubdir() {
        return this.subdir;
    }

    @JsonProperty("Cache")
    public boolean isCache() {
        return this.cache;
    }

    @JsonProperty("Internal")
    public boolean isInternal() {
        return this.internal;
    }

    @JsonProperty("Update")
    public boolean isUpdate() {
        return this.update;
    }

    @JsonProperty("Cache")
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @JsonProperty("Internal")
    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    @JsonProperty("Location")
    public void setLocation(String location) {
        this.location = location;
    }

    @JsonProperty("Name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("Subdir")
    public void setSubdir(String subdir) {
        this.subdir = subdir;
    }

    @JsonProperty("Update")
    public void setUpdate(boolean update) {
        this.update = update;
    }
}
