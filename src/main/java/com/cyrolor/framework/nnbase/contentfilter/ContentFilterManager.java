/*
 * Filters lists of content items against a shared map of named filter values. Filters are stored
 * through addFilter or storeFilter, and each store posts a FiltersUpdatedEvent on the default
 * EventBus so listeners can filter again. filterContent first drops items whose start/end time
 * window excludes the current time in seconds. It then checks every stored filter that the item
 * also declares, using string equality, list membership or list overlap. Any mismatch excludes the
 * item, while undeclared filters and other value types let it through.
 */
package com.cyrolor.framework.nnbase.contentfilter;

import android.text.TextUtils;

import app.telemetry.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * ContentFilterManager allows content in the app to be filtered against the stored filters.
 * <p/>
 * Content must implement the {@link FilterableContent} interface to be filtered.
 */
public class ContentFilterManager {

    /**
     * Created lazily by getInstance, which returns this same object to every later caller.
     */
    public static ContentFilterManager instance;

    /**
     * Maps a filter name to its value. The addFilter overloads store a String or a List; other
     * types pass through storeFilter but are never compared.
     */
    public Map<String, Object> filters = new HashMap<>();

    /**
     * Returns the singleton instance of this class
     */
    public static ContentFilterManager getInstance() {
        if (instance == null) {
            instance = new ContentFilterManager();
        }
        return instance;
    }

    public void addFilter(String filterName, String filterValue) {
        this.storeFilter(filterName, filterValue);
    }

    /**
     * Builds and returns a new list in the same order as the input, holding only the items that
     * pass. Empty input gives a new empty list.
     */
    public <Z extends FilterableContent> List<Z> filterContent(List<Z> content) {

        if (CollectionUtils.isEmpty(content)) {
            return new ArrayList<Z>();
        }

        List<Z> filteredContent = new ArrayList<>();

        // Kept so the elapsed time can be computed from it after filtering.
        long ms = System.currentTimeMillis();
        // Start and end times in the filter map are compared as seconds, so the clock is converted
        // to match.
        long nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(ms);

        // Time to filter!
        for (FilterableContent object : content) {

            Map filterForObject = object.getFilterMap();

            // What if the object has a filters declaration?
            if (filterForObject.containsKey("filters")) {
                // A nested "filters" map replaces the outer one, so the time keys and filter keys
                // are then read only from inside it.
                filterForObject = (Map) filterForObject.get("filters");
            }

            boolean include = true;
            // Grab the start and end times and do any old age checks (i.e. - time past event)
            long endTime = 0;
            long startTime = 0;
            // Both capitalised and lower-case keys are accepted; when both are present, the
            // capitalised one wins.
            if(filterForObject.containsKey("StartTime") || filterForObject.containsKey("EndTime") || filterForObject.containsKey("startTime") || filterForObject.containsKey("endTime")) {

                // A missing key gives the text "null", and a negative number contains '-'. Both
                // fail isDigitsOnly, so the time stays 0.
                String startTimeS = String.valueOf(filterForObject.containsKey("StartTime") ? filterForObject.get("StartTime") : filterForObject.get("startTime"));
                String endTimeS = String.valueOf(filterForObject.containsKey("EndTime") ? filterForObject.get("EndTime") : filterForObject.get("endTime"));
                if(!TextUtils.isEmpty(startTimeS) && TextUtils.isDigitsOnly(startTimeS)) {
                    startTime = Long.valueOf(startTimeS);
                }
                if(!TextUtils.isEmpty(endTimeS) && TextUtils.isDigitsOnly(endTimeS)) {
                    endTime = Long.valueOf(endTimeS);
                }
            }

            // A value of 0 means no bound. With now = 1500, startTime 2000 or endTime 1000 drops
            // the item, while startTime 1500 or endTime 1500 keeps it.
            if((startTime > 0 && startTime > nowInSeconds) ||  (endTime > 0 && endTime < nowInSeconds)){
                // If we are before the start time, or passed the end time, ignore this item
                continue;
            }

            // Each stored filter must pass; the first mismatch excludes the item and stops the
            // loop.
            for (Map.Entry<String, Object> filter : filters.entrySet()) {

                // An item that does not declare a filter is not restricted by it.
                if (!filterForObject.containsKey(filter.getKey())) {
                    // Content doesn't declare this filter, move on
                    continue;
                }

                Object filterValue = filter.getValue();
                Object objectValue = filterForObject.get(filter.getKey());


                // Compare values
                if (filterValue instanceof String && objectValue instanceof String) {

                    if (filterValue.equals(objectValue)) {
                        // MATCH
                        continue;
                    }

                } else if (filterValue instanceof List && objectValue instanceof String) {

                    if (((List) filterValue).contains(objectValue)) {
                        // MATCH
                        continue;
                    }

                } else if (filterValue instanceof String && objectValue instanceof List) {

                    if (((List) objectValue).contains(filterValue)) {
                        // MATCH
                        continue;
                    }

                } else if (filterValue instanceof List && objectValue instanceof List) {

                    // On equal sizes the filter's list is treated as the bigger one; only the
                    // smaller list is walked.
                    List biggestArray = ((List) filterValue).size() < ((List) objectValue).size() ? (List) objectValue : (List) filterValue;
                    // Uses identity rather than equals, so each list takes the other role even
                    // when the two lists hold equal contents.
                    List smallestArray = biggestArray == objectValue ? (List) filterValue : (List) objectValue;

                    // Example: filter ["a","b"], item ["b","c","d"]; the item list is bigger, so
                    // "a" and then "b" are looked up, and "b" matches.
                    boolean anyMatch = false;
                    for (Object value : smallestArray) {
                        if (biggestArray.contains(value)) {
                            anyMatch = true;
                            break;
                        }
                    }

                    if (anyMatch) {
                        continue;
                    }

                } else {
                    // Other value types are not compared
                    continue;
                }

                // MISMATCH, don't add to the new array
                include = false;
                break;
            }

            if (include) {
                // The cast restores Z, since every element came from the content list.
                filteredContent.add((Z) object);
            }

        }

        ms = System.currentTimeMillis() - ms;

        String.format("Content filtered in: %d ms", ms);

        return filteredContent;
    }

    /**
     * Replaces any earlier value under the same name and posts an update event on every call,
     * including replacements.
     */
    public final void storeFilter(String name, Object value) {
        // Store
        this.filters.put(name, value);

        String.format("Content filter added: %s", value.toString());

        // Broadcast
        EventBus.getDefault().post(new ContentFilterManager.FiltersUpdatedEvent());
    }

    /**
     * A list filter matches an item string it contains, or an item list that shares at least one
     * element with it.
     */
    public void addFilter(String name, List<String> value) {
        this.storeFilter(name, value);
    }

    /**
     * Empty marker event posted after every filter change.
     */
    public static class FiltersUpdatedEvent {
    }

}
