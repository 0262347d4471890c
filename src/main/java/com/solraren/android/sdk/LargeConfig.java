/*
 * Config whose Builder presets the type to 0 in its constructor. The private constructor leaves
 * Builder.build as the only way to create one.
 */
package com.solraren.android.sdk;

public class LargeConfig extends BaseConfig {
    private LargeConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseConfig.BaseEventBuilder<LargeConfig> {
        public Builder() {
            setType(0);
        }

        @Override
        public LargeConfig build() {
            return new LargeConfig(this);
        }
    }
}
