/*
 * An immutable pair of a string value and an enabled flag. It is built directly, copied from a
 * config FlagValue, or made by empty() as an empty string that is disabled.
 */
package com.solraren.android.sdk;

public class FeatureValue {

    public final String value;
    public final boolean enabled;

    public FeatureValue(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public static FeatureValue empty() {
        return new FeatureValue("", false);
    }

    public static FeatureValue fromConfig(ConfigResponse.FlagValue value) {
        return new FeatureValue(value.getValue(), value.isEnabled());
    }

    public String getValue() {
        return value;
    }
}
