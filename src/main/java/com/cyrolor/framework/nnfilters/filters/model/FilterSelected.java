/*
 * Records one chosen filter value with the criterion details needed to apply it: key, short key,
 * separator, type and the Keys array. The three constructors cover an option, a numeric range, and
 * an explicit key and name. FilterRangeFragment builds one per row to ask its manager whether that
 * range is already chosen.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import java.io.Serializable;

public class FilterSelected implements Serializable
{
    private String key;
    private String shortKey;
    private String name;
    private float max;
    private float min;
    private String multiSeparator;
    private String type;
    /**
     * In every constructor this holds the criterion's own array, not a copy.
     */
    private String[] keys;

    public FilterSelected() {
    }

    /**
     * The key comes from the option, not the criterion, and min and max stay 0.
     */
    public FilterSelected(FilterOption option, FilterCriterion criterion) {
        this.shortKey = criterion.getShortKeyName();
        this.key = option.getKey();
        this.name = option.getOptionName();
        this.multiSeparator = criterion.getMultiSeparator();
        this.type = criterion.getType();
        this.keys = criterion.getKeys();
    }

    /**
     * Here the key comes from the criterion and the name is the rendered range text. min and max
     * take FilterRange's defaults, so a range with only Min 100 stores max 999999999.
     */
    public FilterSelected(FilterRange range, FilterCriterion criterion) {
        this.key = criterion.getKey();
        this.shortKey = criterion.getShortKeyName();
        this.multiSeparator = criterion.getMultiSeparator();
        this.type = criterion.getType();
        this.keys = criterion.getKeys();

        this.name = FilterRange.calculateRangeName(range, criterion);
        this.min = range.getMin();
        this.max = range.getMax();
    }

    public FilterSelected(String key, String name, FilterCriterion criterion) {
        this.shortKey = criterion.getShortKeyName();
        this.key = key;
        this.name = name;
        this.multiSeparator = criterion.getMultiSeparator();
        this.type = criterion.getType();
        this.keys = criterion.getKeys();
    }

    public String getKey()
    {
        return key;
    }

    public String[] getKeys()
    {
        return keys;
    }

    public float getMax()
    {
        return max;
    }

    public float getMin()
    {
        return min;
    }

    public String getMultiSeparator()
    {
        return multiSeparator;
    }

    public String getName()
    {
        return name;
    }

    public String getShortKey()
    {
        return shortKey;
    }

    public String getType()
    {
        return type;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setKeys(String[] key)
    {
        this.keys = key;
    }

    public void setMax(float max)
    {
        this.max = max;
    }

    public void setMin(float min)
    {
        this.min = min;
    }

    public void setMultiSeparator(String multiSeparator)
    {
        this.multiSeparator = multiSeparator;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setShortKey(String shortKey)
    {
        this.shortKey = shortKey;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
