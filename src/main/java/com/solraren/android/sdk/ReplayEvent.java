/*
 * An event that carries width, height, depth and four string labels on top of the fields of
 * BaseConfig. The Builder collects values through chained setters, and build() passes the builder
 * to the constructor, which copies each value once. Changes made to the builder after build()
 * therefore do not affect events already built.
 */
package com.solraren.android.sdk;

public class ReplayEvent extends BaseConfig {
    public final int width;
    public final int height;
    public final int depth;
    public final String tag;
    public final String category;
    public final String title;
    public final String source;

    /**
     * super(builder) runs first, so BaseConfig reads its shared fields from the same builder
     * before the fields below are copied.
     */
    public ReplayEvent(Builder builder) {
        super(builder);

        this.tag = builder.getTag();
        this.category = builder.getCategory();
        this.title = builder.getTitle();
        this.source = builder.getSource();
        this.width = builder.getWidth();
        this.height = builder.getHeight();
        this.depth = builder.getDepth();
    }

    /**
     * gets the width.
     * @return width
     */
    public int getWidth() {
        return width;
    }

    /**
     * gets the height.
     * @return height
     */
    public int getHeight() {
        return height;
    }

    /**
     * gets the depth.
     * @return depth
     */
    public int getDepth() {
        return depth;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Numeric fields default to 0 and strings to null until they are set. Each build() call
     * creates a separate event from the builder's current values.
     */
    public static class Builder extends BaseConfig.BaseEventBuilder<ReplayEvent> {

        public int width;
        public int height;
        public int depth;

        public String tag;
        public String category;
        public String source;
        public String title;

        public Builder() {
            // Every builder starts with type 9, set through the base builder.
            setType(9);
        }

        public Builder setTag(String tag) {
            // Each setter returns this so that calls can be chained.
            this.tag = tag;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        @Override
        public ReplayEvent build() {
            return new ReplayEvent(this);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getDepth() {
            return depth;
        }

        public String getTag() {
            return tag;
        }

        public String getSource() {
            return source;
        }

        public String getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }
    }
}
