/*
 * Binds a JSON array of environment records. Environments is itself an ArrayList, so Jackson reads
 * the top-level array straight into it. Each element becomes an Environment, whose snake_case keys
 * map to its fields and accessors through matching @JsonProperty names. Unknown keys in each
 * record are skipped.
 */
package com.cyrolor.framework.nnsettings.qa.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class Environments extends ArrayList<Environments.Environment> {

    /**
     * Constructor
     * @param capacity Capacity.
     */
    public Environments(int capacity) {
        // Capacity only presizes the backing array; the list still starts empty.
        super(capacity);
    }

    public Environments() {}

    /**
     * Copies the elements in the collection's iteration order; a null collection throws
     * NullPointerException.
     */
    public Environments(Collection<? extends Environment> collectionOfEnvironments) {
        super(collectionOfEnvironments);
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static class Environment {

        @JsonProperty("environment_id")
        private String environmentId;

        @JsonProperty("environment_name")
        private String environmentName;

        /**
         * Primitive, so it stays false when a record has no is_production key.
         */
        @JsonProperty("is_production")
        private boolean isProduction;

        @JsonProperty("rcode")
        private String rcode;

        @JsonProperty("environment_id")
        public String getEnvironmentId() {
            return this.environmentId;
        }

        @JsonProperty("environment_name")
        public String getEnvironmentName() {
            return this.environmentName;
        }

        @JsonProperty("rcode")
        public String getRcode() {
            return this.rcode;
        }

        /**
         * The getter and setter names differ (isProduction, setIsProduction), so the shared
         * is_production name is what binds them to one property.
         */
        @JsonProperty("is_production")
        public boolean isProduction() {
            return this.isProduction;
        }

        @JsonProperty("environment_id")
        public void setEnvironmentId(String environmentId) {
            this.environmentId = environmentId;
        }

        @JsonProperty("environment_name")
        public void setEnvironmentName(String environmentName) {
            this.environmentName = environmentName;
        }

        @JsonProperty("is_production")
        public void setIsProduction(boolean isProduction) {
            this.isProduction = isProduction;
        }

        @JsonProperty("rcode")
        public void setRcode(String rcode) {
            this.rcode = rcode;
        }

    }
}
