/*
 * Config whose Builder presets the type to 1 in its constructor. The private constructor leaves
 * Builder.build as the only way to create one.
 */
package com.solraren.android.sdk;

public class SmallConfig extends BaseConfig {

    private SmallConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseConfig.BaseEventBuilder<SmallConfig> {
        public Builder() {
            setType(1);
        }

        @Override
        public SmallConfig build() {
            return new SmallConfig(this);
        }
    }
}
