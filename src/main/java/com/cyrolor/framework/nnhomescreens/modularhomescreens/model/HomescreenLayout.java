/*
 * Jackson model of a homescreen layout: a list of modules, scroll and spacing values, section
 * spacing and a background colour, with unknown JSON keys ignored. The nested HomescreenModule
 * describes one module. SectionSpacing holds four insets, converted from dp to pixels as they are
 * set. Some getters transform the raw values: the colour string is parsed to a colour int, and
 * module width and margins come back doubled.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.NNApplication;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomescreenLayout {
    /**
     * Initialised empty, so a layout whose JSON has no modules key still returns an empty list.
     */
    @JsonProperty("modules")
    public List<HomescreenModule> modules = new ArrayList<>();
    @JsonProperty("scrollDirection")
    public int scrollDirection;
    @JsonProperty("minimumInteritemSpacing")
    public int minimumInteritemSpacing;
    @JsonProperty("minimumLineSpacing")
    public int minimumLineSpacing;
    @JsonProperty("sectionSpacing")
    public SectionSpacing sectionSpacing;
    @JsonProperty("backgroundColour")
    public String backgroundColour;

    @JsonIgnore
    private String getBackgroundColourHex() {
        // Null and empty values are returned unchanged, and a missing leading # is added: "FF0000"
        // becomes "#FF0000", while "#FF0000" stays as it is.
        if (TextUtils.isEmpty(this.backgroundColour) || this.backgroundColour.startsWith("#")) {
            return this.backgroundColour;
        }
        return "#" + this.backgroundColour;
    }

    @JsonIgnore
    public int getBackgroundColour() {
        // Any parse failure, including a null or malformed string, leaves the result at 0, which
        // is fully transparent.
        @ColorInt int result = 0;
        try {
            result = Color.parseColor(getBackgroundColourHex());
        } catch (Exception ignore) { }
        return result;
    }

    public int getMinimumInteritemSpacing() {
        return minimumInteritemSpacing;
    }

    public int getMinimumLineSpacing() {
        return minimumLineSpacing;
    }

    public List<HomescreenModule> getModules() {
        return modules;
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public SectionSpacing getSectionSpacing() {
        return sectionSpacing;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomescreenModule {
        @JsonProperty("id")
        public int id;
        /**
         * Stays -1 when the JSON has no alternativeId.
         */
        @JsonProperty("alternativeId")
        public int alternativeId = -1;
        @JsonProperty("type")
        public String type;
        @JsonProperty("data")
        public String data;
        @JsonProperty("action")
        public String action;
        @JsonProperty("description")
        public String description;
        @JsonProperty("aspectRatio")
        public double aspectRatio;
        @JsonProperty("width")
        public float width;
        @JsonProperty("reloadTime")
        public int reloadTime;
        @JsonProperty("autoReload")
        public boolean autoReload;

        /**
         * Both margins are marked ignored for JSON and are set through setLeftMargin and
         * setRightMargin; their getters return double the stored value.
         */
        @JsonIgnore
        public float leftMargin;
        @JsonIgnore
        public float rightMargin;

        public String getAction() {
            return action;
        }

        public int getAlternativeId() {
            return alternativeId;
        }

        public double getAspectRatio() {
            return aspectRatio;
        }

        public String getData() {
            return data;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        @JsonIgnore
        public float getLeftMargin() {
            return leftMargin * 2;
        }

        public int getReloadTime() {
            return reloadTime;
        }

        @JsonIgnore
        public float getRightMargin() {
            return rightMargin * 2;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns twice the JSON width, so 25 becomes 50.
         */
        @JsonIgnore
        public float getWidth() {
            return width * 2;
        }

        public boolean isAutoReload() {
            return autoReload;
        }

        public void setLeftMargin(float leftMargin) {
            this.leftMargin = leftMargin;
        }

        public void setRightMargin(float rightMargin) {
            this.rightMargin = rightMargin;
        }
    }

    /**
     * Insets are stored in pixels. The annotated setters, called both by Jackson and by the
     * four-argument constructor, convert dp using the application display metrics and truncate the
     * result to int. At density 2.75, 8 dp gives 22 px.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SectionSpacing {

        @JsonProperty("top")
        public int top;

        @JsonProperty("left")
        public int left;

        @JsonProperty("bottom")
        public int bottom;

        @JsonProperty("right")
        public int right;

        public SectionSpacing() {
        }

        /**
         * Arguments come in left, top, right, bottom order, each in dp.
         */
        public SectionSpacing(int left, int top, int right, int bottom) {
            setTop(top);
            setBottom(bottom);
            setLeft(left);
            setRight(right);
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        /**
         * Needs the application context through NNApplication, both while the JSON is read and
         * when the constructor is called.
         */
        @JsonProperty("bottom")
        public void setBottom(int bottom) {
            this.bottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, NNApplication.getContext().getResources().getDisplayMetrics());
        }

        @JsonProperty("left")
        public void setLeft(int left) {
            this.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, NNApplication.getContext().getResources().getDisplayMetrics());
        }

        @JsonProperty("right")
        public void setRight(int right) {
            this.right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, NNApplication.getContext().getResources().getDisplayMetrics());
        }

        @JsonProperty("top")
        public void setTop(int top) {
            this.top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, NNApplication.getContext().getResources().getDisplayMetrics());
        }
    }
}
