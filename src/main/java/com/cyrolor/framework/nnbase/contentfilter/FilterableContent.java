package com.cyrolor.framework.nnbase.contentfilter;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for filter-able model objects.
 */
@Keep
public abstract class FilterableContent {

	/**
	 * Collects every otherwise unmapped property, used for filtering.
	 */
	public Map<String, Object> filterValues = new HashMap<String, Object>();

	@JsonAnySetter
	public void addFilterValue(String key, Object value) {
		filterValues.put(key, value);
	}
	/**
	 * Returns the filter definitions, taken from the "filters" entry when present.
	 */
	public Map<String, Object> getFilterMap() {
		if (filterValues.containsKey("filters")) {
		return (Map<String, Object>) filterValues.get("filters");
		}
		return filterValues;
	}

	/**
	 * Helper method for getting filtering values
	 * @param key filtering key
	 * @return filtering value for that key
	 */
	public Object getFilterValue(String key) {
		return filterValues.containsKey(key) ? filterValues.get(key) : null;
	}
}
