// Stand-in for the Solraren session-replay SDK (the copy under src/main/java/com/solraren lacks its entry points and ~222 types): it takes the start, consent, screens and transactions the app hands it and records nothing.
package com.solraren.android.api.model;

/** A completed purchase: value, currency and order id. */
public final class Transaction {

    private final float value;
    private final String currency;
    private final String id;

    private Transaction(float value, String currency, String id) {
        this.value = value;
        this.currency = currency;
        this.id = id;
    }

    public static Builder builder(float value, String currency) {
        return new Builder(value, currency);
    }

    @Override
    public String toString() {
        return id + " " + value + " " + currency;
    }

    public static final class Builder {
        private final float value;
        private final String currency;
        private String id;

        Builder(float value, String currency) {
            this.value = value;
            this.currency = currency;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Transaction build() {
            return new Transaction(value, currency, id);
        }
    }
}
