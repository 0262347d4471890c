/*
 * Holds app-wide content filters and narrows lists of filterable content against them.
 * filterContent keeps an item only if the current time in seconds lies within the item's optional
 * start and end times and each filter whose key the item also carries matches the item's value.
 * Strings compare by equality, a string and a list by membership, and two lists by any shared
 * element. Each addFilter posts a FilterChangedEvent so listeners can filter again.
 */
package app.filter;

import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import app.telemetry.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FilterManager {

    /**
     * addFilter stores Strings, but filterContent also handles List values.
     */
    public Map<String, Object> filters = new HashMap<>();

    public static FilterManager instance = new FilterManager();

    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }

        return instance;
    }

    public static class FilterChangedEvent {
    }

    /**
     * Empty input counts as numeric, while a sign or decimal point does not; filterContent tests
     * emptiness separately.
     */
    public final boolean isNumeric(CharSequence cs) {
        boolean flag = true;
        for (int offset = 0; offset < cs.length(); ) {
            int thisChar = Character.codePointAt(cs, offset);
            if (Character.isDigit(thisChar)) {
                offset += Character.charCount(thisChar);
            } else {
                flag = false;
                break;
            }
        }

        return flag;
    }

    public void addFilter(String key, String value){
        filters.put(key, value);

        EventBus.getDefault().post(new FilterChangedEvent());
    }

    public <Z extends FilterableContent> List<Z> filterContent(List<Z> content){
        // Empty content gives a new empty list rather than the input.
        if (CollectionUtils.isEmpty(content))
            return new ArrayList<>();

        List<Z> filteredList = new ArrayList<>();

        long now = System.currentTimeMillis();
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(now);

        for (Z c : content) {
            boolean validRow = true;
            Map source = c.getFilterMap();

            long startTime = 0;
            long stopTime = 0;

            boolean hasTimeLimit = source.containsKey("StartTime") || source.containsKey("EndTime") ||
                                    source.containsKey("startTime") || source.containsKey("endTime");

            if (hasTimeLimit) {
                // Capitalised keys take precedence; a missing or null value becomes the text null,
                // which is not numeric, so that bound stays 0.
                String startTimeStr = String.valueOf(source.containsKey("StartTime") ? source.get("StartTime") : source.get("startTime"));
                String stopTimeStr = String.valueOf(source.containsKey("EndTime") ? source.get("EndTime") : source.get("endTime"));

                if (!startTimeStr.isEmpty() && isNumeric(startTimeStr)) {
                    // A digit string beyond the long range makes Long.valueOf throw
                    // NumberFormatException, which this method does not catch.
                    startTime = Long.valueOf(startTimeStr);
                }

                if (!stopTimeStr.isEmpty() && isNumeric(stopTimeStr)) {
                    stopTime = Long.valueOf(stopTimeStr);
                }
            }

            // Times are epoch seconds and 0 leaves that side open: with now at 1000, a start of
            // 1200 or an end of 900 drops the item.
            if (!((startTime > 0 && startTime > currentTime) || (stopTime > 0 && stopTime < currentTime))
                    ) {
                // A filter whose key the item lacks, or whose value types fit none of the four
                // cases, never rejects it.
                for (Map.Entry<String, Object> f : filters.entrySet()) {
                    if (!source.containsKey(f.getKey()))
                        continue;

                    Object fVal = f.getValue();
                    Object sVal = source.get(f.getKey());

                    if (fVal instanceof String && sVal instanceof String) {
                        if (!fVal.equals(sVal)) {
                            validRow = false;
                            break;
                        }
                    } else if (fVal instanceof List && sVal instanceof String) {
                        // A filter of [US, CA] keeps an item whose value is CA and drops one whose
                        // value is DE.
                        if (!((List) fVal).contains(sVal)) {
                            validRow = false;
                            break;
                        }
                    } else if (fVal instanceof String && sVal instanceof List) {
                        if (!((List)sVal).contains(fVal)) {
                            validRow = false;
                            break;
                        }
                    } else if (fVal instanceof List && sVal instanceof List) {
                        boolean match = true;

                        List fList = (List) fVal;

                        List sList = (List) sVal;
                        List longerList = fList.size() >= sList.size() ? fList : sList;
                        List shorterList = fList.size() >= sList.size() ? sList : fList;

                        int found = 0;
                        for (Object value : longerList) {
                            if (shorterList.contains(value)) {
                                found++;
                            }
                        }

                        // The lists pass when they share at least one element; filter [a, b] and
                        // item [b, c] share b.
                        if (found > 0) {
                            match = true;
                        } else {
                            validRow = false;
                            break;
                        }
                    }
                }
            } else {
                validRow = false;
            }

            if (validRow)
                filteredList.add(c);
        }

        return filteredList;
    }
}
