package com.cyrolor.framework.nnsettings.versioncheck.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown top-level keys are ignored; only "Versions" is read.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class VersionCheckPOJO implements Serializable {

    /**
     * List of versions
     */
    @JsonProperty("Versions")
    private List<Version> versions = new ArrayList<>();

    /**
     * @return List of {@link com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO.Version} object
     */
    @JsonProperty("Versions")
    public List<Version> getVersions() {
        return this.versions;
    }

    @JsonProperty("Versions")
    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }

    /**
     * This nested class has no ignoreUnknown. With the mapper's default settings, an unexpected
     * key inside a version entry fails the whole parse.
     */
    public static class Version implements Serializable {

        /**
         * Boolean to indicate if this version is active.
         */
        @JsonProperty("Active")
        private boolean active;

        /**
         * The version number.
         */
        @JsonProperty("Version Number")
        private String versionNumber;

        /**
         * The changes.
         */
        @JsonProperty("Whats New")
        private ArrayList<String> whatsNew = new ArrayList<>();

        /**
         * @return Is the current version active
         */
        @JsonProperty("Active")
        public boolean getActive() {
            return this.active;
        }

        /**
         * @return The version number
         */
        @JsonProperty("Version Number")
        public String getVersionNumber() {
            return this.versionNumber;
        }

        /**
         * @return The changes
         */
        @JsonProperty("Whats New")
        public ArrayList<String> getWhatsNew() {
            return this.whatsNew;
        }

        /**
         *
         * @param active Is this version active?
         */
        @JsonProperty("Active")
        public void setActive(boolean active) {
            // Kept as a plain boolean, so a missing "Active" key reads as false.
            this.active = active;
        }

        /**
         *
         * @param versionNumber What is the version number for this version?
         */
        @JsonProperty("Version Number")
        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        /**
         *
         * @param whatsNew What's new in this version?
         */
        @JsonProperty("Whats New")
        public void setWhatsNew(ArrayList<String> whatsNew) {
            // The list is stored as given, not copied, and may be null.
            this.whatsNew = whatsNew;
        }

    }

}
