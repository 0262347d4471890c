/*
 * Holds two string-to-string maps, a mapping and exclusions, both starting empty; the getters
 * return the live maps, so callers change them directly.
 */
package com.cyrolor.morelyticssdk.model;

import java.util.HashMap;
import java.util.Map;

public class Mapping
{
    private Map<String, String> mapping = new HashMap<>();
    private Map<String, String> exclusions = new HashMap<>();

    public Map<String, String> getExclusions()
    {
        return exclusions;
    }

    public Map<String, String> getMapping()
    {
        return mapping;
    }
}
