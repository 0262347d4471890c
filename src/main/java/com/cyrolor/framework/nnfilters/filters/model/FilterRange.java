/*
 * One numeric bucket of a range filter. Min and Max come from JSON as strings, while count,
 * enabled and label are set at runtime. getMin and getMax turn the strings into floats, and
 * calculateRangeName builds the display text from one of three templates, chosen by which bounds
 * are present.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.settings.SettingsManager;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FilterRange implements Serializable
{

    @JsonProperty("Max")
    private String mMax;

    @JsonProperty("Min")
    private String mMin;

    private String mLabel;
    private int count;
    private boolean enabled;

    /**
     * The templates are read from SettingsManager once, when the class is initialised, and keep
     * those values afterwards.
     */
    private static final String RANGE_FORMAT = SettingsManager.getInstance().getString("FilterRangeFormat", "{PREFIX}{MINVAL}{SUFFIX} - {PREFIX}{MAXVAL}{SUFFIX}");
    private static final String RANGE_NO_MIN_FORMAT = SettingsManager.getInstance().getString("FilterRangeNoMinFormat", "Up to {PREFIX}{MAXVAL}{SUFFIX}");
    private static final String RANGE_NO_MAX_FORMAT = SettingsManager.getInstance().getString("FilterRangeNoMaxFormat", "Over {PREFIX}{MINVAL}{SUFFIX}");

    public FilterRange()
    {
    }

    public int getCount()
    {
        return count;
    }


    public String getLabel()
    {

        if(mLabel==null)
        {
            mLabel = "";
        }
        return this.mLabel;
    }

    /**
     * An absent Max counts as 999999999 and an absent Min as 0, so a one-sided range still has
     * both bounds. A non-numeric string makes Float.valueOf throw NumberFormatException.
     */
    public float getMax()
    {
        if(mMax==null)
        {
            return Float.valueOf("999999999");
        }
        return Float.valueOf(mMax);
    }

    public String getMaxAsString()
    {
        return mMax;
    }

    public float getMin()
    {
        if(mMin==null)
        {
            return Float.valueOf("0");
        }
        return Float.valueOf(mMin);
    }

    public String getMinAsString()
    {
        return mMin;
    }

    public void incrementCount()
    {
        this.count++;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public static String calculateRangeName(FilterRange target, FilterCriterion criterion)
    {
        String format;
        // With the default templates and prefix $: Min 10 and Max 20 gives $10 - $20, only Max 50
        // gives Up to $50, and only Min 100 gives Over $100. With neither bound, the full template
        // is used with both values blank.
        if(target.getMinAsString() == null && target.getMaxAsString() != null) {
            format = RANGE_NO_MIN_FORMAT;
        } else if(target.getMaxAsString() == null && target.getMinAsString() != null) {
            format = RANGE_NO_MAX_FORMAT;
        } else
        {
            format = RANGE_FORMAT;
        }

        return format
                .replace("{PREFIX}", (!TextUtils.isEmpty(criterion.getPrefix())) ? criterion.getPrefix() : "")
                .replace("{MINVAL}", (!TextUtils.isEmpty(target.getMinAsString())) ? target.getMinAsString() : "")
                .replace("{MAXVAL}", (!TextUtils.isEmpty(target.getMaxAsString())) ? target.getMaxAsString() : "")
                .replace("{SUFFIX}", (!TextUtils.isEmpty(criterion.getSuffix())) ? criterion.getSuffix() : "");
    }

}
