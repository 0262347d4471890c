/*
 * Collects JSON properties that no declared property claims into a string map, so extra attributes
 * can still be read by key after Jackson deserialization.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.HashMap;

public class BaseFilterable implements Serializable
{
    private static final long serialVersionUID = 5L;

    private HashMap<String, String> orphanValues = new HashMap<String, String>();

    public BaseFilterable()
    {
    }

    public String getOrphanValue(String key)
    {
        return orphanValues.get(key) != null ? orphanValues.get(key) : "";
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value)
    {
        // String.valueOf stores a JSON null as the text "null".
        orphanValues.put(key, String.valueOf(value));
    }

    public void setOrphanValue(String key, String value)
    {
        orphanValues.put(key, value);
    }
}
