/*
 * Event carrying two string keys, created through its nested builder, which is also passed to
 * BaseConfig for the shared settings.
 */
package com.solraren.android.sdk;

public class KeyedEvent extends BaseConfig {
    public final String primaryKey;
    public final String secondaryKey;

    public KeyedEvent(KeyedEventBuilder builder) {
        // Keys are copied once here, so changing the builder after build does not alter this
        // event; keys never set stay null.
        super(builder);
        this.primaryKey = builder.getFirstKey();
        this.secondaryKey = builder.getSecondKey();
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public static class KeyedEventBuilder extends BaseEventBuilder<KeyedEvent> {
        public String firstKey;
        public String secondKey;

        public KeyedEventBuilder() {
            // Every builder starts with event type 18 before any key is set.
            setEventType(18);
        }

        /**
         * Setters return the builder so calls can be chained before build.
         */
        public KeyedEventBuilder setSecondKey(String secondKey) {
            this.secondKey = secondKey;
            return this;
        }

        public KeyedEventBuilder setFirstKey(String firstKey) {
            this.firstKey = firstKey;
            return this;
        }

        @Override
        public KeyedEvent build() {
            return new KeyedEvent(this);
        }

        public String getSecondKey() {
            return secondKey;
        }

        public String getFirstKey() {
            return firstKey;
        }
    }
}
