/*
 * Filters a list of BaseFilterable items against the user's selected filters, and works out off
 * the main thread which criteria, options and ranges still match. A definition, either passed in
 * or requested from a URL through NNRequest, lists sections of criteria. recountFilters starts one
 * CriterionCountTask per criterion and reports to the fragment interface when the shared pending
 * counter returns to zero. filterList rebuilds filterableList from a clone of the backup list and
 * narrows it once per group in the selected-filters map owned by FiltersInterface. Selections in
 * one group are ORed, and separate groups are ANDed.
 */
package com.cyrolor.framework.nnfilters.filters;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnfilters.filters.callbacks.CriterionMatchPredicate;
import com.cyrolor.framework.nnfilters.filters.callbacks.FilterDefinitionErrorListener;
import com.cyrolor.framework.nnfilters.filters.callbacks.FilterDefinitionResponseListener;
import com.cyrolor.framework.nnfilters.filters.interfaces.FilterFragmentInterface;
import com.cyrolor.framework.nnfilters.filters.interfaces.FilterListInterface;
import com.cyrolor.framework.nnfilters.filters.interfaces.FilterRangeInterface;
import com.cyrolor.framework.nnfilters.filters.interfaces.FiltersInterface;
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable;
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSection;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;
import com.cyrolor.framework.nnnetwork.network.requests.NNRequest;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class manages the list of data being filtered and filters it according to the filter definition that is passed in.
 */
public class FilterListManager {

    /**
     * Single-method test used by filter; returning true keeps the element.
     */
    public interface IPredicate<T> { boolean apply(T type); }

    // Defaults to one hour when no cache time is configured
    public static final int cacheTime = SettingsManager.getInstance().getInteger("FilterCacheTime").intValue() == 0 ? 3600000 : SettingsManager.getInstance().getInteger("FilterCacheTime").intValue();

    /**
     * Current filtered view; filterList and clearFilters replace it with a new list rather than
     * editing it in place, so references taken earlier keep their old contents.
     */
    public ArrayList<BaseFilterable> filterableList;
    /**
     * Full unfiltered set that every filterList run starts from; filtering clones it and never
     * changes it.
     */
    public ArrayList<BaseFilterable> filterableListBackUp;

    /**
     * Sections and criteria to count; while null, recountFilters starts no tasks.
     */
    public FilterDefinition definition;

    /**
     * Number of tasks from the latest recount that have not yet posted a result; a fresh counter
     * replaces it on every recount.
     */
    public AtomicInteger pendingCount;
    /**
     * Time the latest recount started, in milliseconds since the epoch.
     */
    public long startTimeMillis;

    /**
     * Every criterion queued by the latest recount, in section order; handed to the fragment once
     * all counts finish.
     */
    public List<FilterCriterion> filterCriteria;

    public FilterFragmentInterface fragmentInterface;

    public FiltersInterface filtersInterface;

    /**
     * Leaves every field null; the two list getters then lazily create empty lists.
     */
    public FilterListManager() {}

    /**
     * Copies both lists from filtersInterface and requests the definition from definitionUrl,
     * cached for cacheTime milliseconds. The response and error listeners both receive this
     * manager, and this constructor starts no count itself. A null filtersInterface returns early
     * with every field unset.
     */
    public FilterListManager(String definitionUrl, FilterFragmentInterface fragmentInterface, FiltersInterface filtersInterface) {
        if (filtersInterface == null) {
            return;
        }

        // The casts require the interface to return ArrayList instances; any other List type
        // throws ClassCastException.
        this.filterableList = (ArrayList<BaseFilterable>) filtersInterface.getFilterableList();
        this.filterableListBackUp = (ArrayList<BaseFilterable>) filtersInterface.getFilterableListBackUp();
        this.fragmentInterface = fragmentInterface;
        this.filtersInterface = filtersInterface;
        NNRequest.NNRequestBuilder builder = NNRequest.init(FilterDefinition.class)
                .url(definitionUrl).listener(new FilterDefinitionResponseListener(FilterListManager.this))
                .errorListener(new FilterDefinitionErrorListener(FilterListManager.this, definitionUrl))
                .cache(cacheTime);

        // go sends the request; the builder is not kept afterwards.
        builder.go();
    }

    /**
     * Uses a definition that is already available and starts counting right away.
     */
    public FilterListManager(FilterDefinition definition, FilterFragmentInterface fragmentInterface, FiltersInterface filtersInterface) {
        if (filtersInterface == null) {
            return;
        }

        this.filterableList = (ArrayList<BaseFilterable>) filtersInterface.getFilterableList();
        this.filterableListBackUp = (ArrayList<BaseFilterable>) filtersInterface.getFilterableListBackUp();
        this.definition = definition;
        this.fragmentInterface = fragmentInterface;
        this.filtersInterface = filtersInterface;
        recountFilters();
    }

    /**
     * Resets the counter, criteria list and start time, then starts one background task per
     * criterion across all sections. With two sections of three criteria each, pendingCount
     * reaches 6, and the fragment is notified when the sixth task posts. If there are no criteria,
     * no task runs and onCalculateFiltersComplete is not called.
     */
    public final synchronized void recountFilters() {
        pendingCount = new AtomicInteger(0);
        filterCriteria = new ArrayList<>();
        startTimeMillis = System.currentTimeMillis();
        if (definition != null && getFilterableList() != null) {
            for (FilterSection section : definition.getSectionList()) {
                for (FilterCriterion filterCriterion : section.getFilterCriterions()) {
                    // Counted per criterion; every started task decrements it once in
                    // onPostExecute.
                    pendingCount.getAndIncrement();
                    String key = filterCriterion.getKey();
                    filterCriteria.add(filterCriterion);
                    CriterionCountTask task = new CriterionCountTask(filterCriterion);
                    // The shared thread pool lets criteria be counted in parallel instead of one
                    // after another on AsyncTask's serial default executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Sets its criterion enabled when at least one item of the captured list satisfies
     * CriterionMatchPredicate; it only ever sets true, so a criterion that is already enabled
     * stays enabled.
     */
    public class CriterionCountTask extends AsyncTask<Void, Void, FilterCriterion> {

        public FilterCriterion criterion;
        /**
         * Captured when the task is constructed, so the task works on the list current at recount
         * time even if filterList replaces filterableList later.
         */
        public final List<BaseFilterable> filtered = getFilterableList();

        public CriterionCountTask(FilterCriterion criterion) {
            this.criterion = criterion;
        }

        @Override
        public FilterCriterion doInBackground(Void... params) {
            // The predicate receives this task rather than the bare criterion.
            Collection<BaseFilterable> matches = filter(filtered, new CriterionMatchPredicate(this));
            if (matches.size() > 0) {
                criterion.setEnabled(true);
            }

            return criterion;
        }

        @Override
        public void onPostExecute(FilterCriterion filterCriterion) {
            super.onPostExecute(filterCriterion);
            // onPostExecute runs on the main thread; the task that brings the count to zero
            // reports the whole criteria list in one call.
            pendingCount.getAndDecrement();
            String key = filterCriterion.getKey();
            List<FilterOption> list = filterCriterion.getFilterOptions();
            int count = filterCriterion.getFilterOptions() != null ? filterCriterion.getFilterOptions().size() : 0;
            if (pendingCount.get() == 0) {
                long nowMillis = System.currentTimeMillis();
                long diff = nowMillis - startTimeMillis;
                fragmentInterface.onCalculateFiltersComplete(filterCriteria);

                int filterListSize = getFilterableList().size();
            }
        }
    }

    /**
     * Filters in the background under the manager's lock and hands the result to filtersInterface
     * on the main thread; when nothing matches, the full backup list is passed instead of an empty
     * one.
     */
    public void applyFilter() {
        AsyncTask task = new AsyncTask<Void, Void, ArrayList<BaseFilterable>>() {
            @Override
            public ArrayList<BaseFilterable> doInBackground(Void... params) {
                // Holding the lock keeps the rebuild and the read of filterableList together, so
                // no other synchronized rebuild can swap the list in between.
                synchronized (FilterListManager.this) {
                    filterList(false, null);
                    // The cast relies on filterList leaving an ArrayList, which both the clone and
                    // the result of filter are.
                    return (ArrayList<BaseFilterable>) getFilterableList();
                }
            }

            @Override
            public void onPostExecute(ArrayList<BaseFilterable> filtered) {
                super.onPostExecute(filtered);
                filtersInterface.applyFilters(filtered.size() == 0 ? getFilterableListBackUp() : filtered);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the selections held by filtersInterface, restores a shallow copy of the full list and
     * recounts every criterion against it; the copy shares item objects with the backup but not
     * the list itself.
     */
    public synchronized void clearFilters() {
        filtersInterface.resetSelectedFilters();
        this.filterableList = (ArrayList<BaseFilterable>) getFilterableListBackUp().clone();
        recountFilters();
    }

    /**
     * Works out which ranges of a RANGE criterion still hold items once every other selection is
     * applied. The criterion's own key is excluded, so its current choices do not hide its
     * alternatives. The result goes to filterInterface on the main thread.
     */
    public void getMatchingResultsForRange(final FilterCriterion filterCriterion, final FilterRangeInterface filterInterface) {
        AsyncTask task = new AsyncTask<Void, Void, List<FilterRange>>() {
            @Override
            public List<FilterRange> doInBackground(Void... params) {
                final List<BaseFilterable> filtered;
                synchronized (FilterListManager.this) {
                    // Passing the criterion key makes filterList keep every item in any group that
                    // contains a selection with that key.
                    filterList(false, filterCriterion.getKey());
                    filtered = getFilterableList();
                }
                // Criteria of other types skip the scan and return their ranges unchanged.
                if (filterCriterion.getType().equals("RANGE")) {

                    for (FilterRange filterRange : filterCriterion.getRanges()) {
                        // Every range is disabled first, so only ranges with at least one matching
                        // item end up enabled.
                        filterRange.setEnabled(false);
                    }

                    // A range is enabled if any item gives a value inside it under any of the
                    // criterion's keys; once a range is enabled, the item loop exits at once for
                    // the remaining keys.
                    for (String key : filterCriterion.getKeys()) {
                        for ( FilterRange filterRange : filterCriterion.getRanges()) {
                            for ( BaseFilterable baseFilterable : filtered) {
                                if (filterRange.isEnabled()) {
                                    break;
                                }
                                // A value that does not parse stays at -1, which never falls
                                // inside a range whose minimum is -1 or higher.
                                float value = -1;
                                try {
                                    value = Float.parseFloat(baseFilterable.getOrphanValue(key));
                                } catch (NumberFormatException e) {
                                }
                                // The lower bound is exclusive and the upper bound inclusive: with
                                // min 10 and max 20, a value of 10 is skipped, while 20 enables
                                // the range.
                                if (value > filterRange.getMin() && value <= filterRange.getMax()) {
                                    filterRange.setEnabled(true);
                                    break;
                                }
                            }
                        }
                    }

                    long nowMillis = System.currentTimeMillis();
                    long diff = nowMillis - startTimeMillis;
                }

                // Returns the criterion's own range objects, so the enabled flags are changed in
                // place on the shared criterion.
                return filterCriterion.getRanges();
            }

            @Override
            public void onPostExecute(List<FilterRange> list) {
                super.onPostExecute(list);
                // The cast requires getRanges to return an ArrayList.
                filterInterface.onMatchingRangeResultsCalculated((ArrayList<FilterRange>) list);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * For a list criterion, counts how many items carry each distinct value once every other
     * selection is applied. The filtering runs synchronously on the calling thread under the
     * manager's lock; only the counting happens in the background.
     */
    public void getMatchingResults(final FilterCriterion filterCriterion, final FilterListInterface filterInterface) {
        final List<BaseFilterable> filtered;
        synchronized (this) {
            filterList(false, filterCriterion.getKey());
            filtered = getFilterableList();
        }
                AsyncTask task = new AsyncTask<Void, Void, List<FilterOption>>() {
                    // Recorded in onPreExecute, before doInBackground begins.
                    long startTime;

                    @Override
                    public void onPreExecute() {
                        startTime = System.currentTimeMillis();
                    }

                    @Override
                    public List<FilterOption> doInBackground(Void... params) {
                        ArrayList<FilterOption> filters = new ArrayList<FilterOption>();
                        String key = filterCriterion.getKey();
                        for (BaseFilterable baseFilterable : filtered) {
                            String orphanValue = baseFilterable.getOrphanValue(key);
                            String[] values;
                            // A non-empty separator splits a multi-valued field; split treats the
                            // separator as a regular expression, so characters such as a pipe or a
                            // dot act as regex syntax.
                            if (!TextUtils.isEmpty(filterCriterion.getMultiSeparator())) {
                                values = orphanValue.split(filterCriterion.getMultiSeparator());
                            } else {
                                values = new String[]{orphanValue};
                            }
                            for (String value : values) {
                                // Empty pieces, such as those from a leading separator or an empty
                                // field, are not counted.
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }

                                // indexOf relies on FilterOption.equals to match a probe built
                                // with count 0 against stored options with higher counts. For the
                                // values a, b, a, the list ends with a at 2 and b at 1 before
                                // sorting.
                                int index = filters.indexOf(new FilterOption(key, value, 0));
                                if (index != -1) {
                                    filters.get(index).incrementOptionCount();
                                } else {
                                    FilterOption option = new FilterOption(key, value, 1);
                                    filters.add(option);
                                }
                            }
                        }
                        // Sorted by FilterOption's natural ordering.
                        Collections.sort(filters);
                        return filters;
                    }

                    @Override
                    public void onPostExecute(List<FilterOption> list) {
                        long endTime = System.currentTimeMillis();
                        long diff = endTime - startTime;
                        // Delivered on the main thread.
                        filterInterface.onMatchingFilterResultsCalculated(list);
                    }
                };

                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds filterableList from the backup and narrows it by each non-empty group of
     * selections. A non-empty key lets every item through any group that holds a selection with
     * that key, compared ignoring case. When isCount is true, all criteria are recounted
     * afterwards.
     */
    public synchronized void filterList(boolean isCount, final String key) {
        //Reset list to filter on existing set
        filterableList = (ArrayList<BaseFilterable>) getFilterableListBackUp().clone();

        for (final List<FilterSelected> filter : filtersInterface.getSelectedFilters().values()) {
            // Empty groups are skipped, so a key whose last selection was removed filters nothing.
            if (filter.size() <= 0) {
                continue;
            }
            Collection<BaseFilterable> subList = filter(getFilterableList(), new IPredicate<BaseFilterable>() {

                @Override
                public boolean apply(BaseFilterable baseFilterable) {
                    boolean found = false;

                    // Within a group, the selections are alternatives: the item is kept as soon as
                    // any one of them matches.
                    for (FilterSelected filterSelected : filter) {
                        // A selection on the excluded key lets every item through
                        if (!TextUtils.isEmpty(key) && filterSelected.getKey() != null && filterSelected.getKey().equalsIgnoreCase(key))
                            return true;

                        // SEARCH matches when the search text appears anywhere in any listed
                        // field, ignoring case; an empty search name matches every item.
                        if (filterSelected.getType().equals("SEARCH")) {
                            for( String keySearch : filterSelected.getKeys()) {
                                if (baseFilterable.getOrphanValue(keySearch).toLowerCase()
                                        .contains(filterSelected.getName().toLowerCase())) {
                                    return true;
                                }
                            }
                        } else if (filterSelected.getType().equals("RANGE")) {
                            for( String keyRange : filterSelected.getKeys()) {
                                // A value that does not parse stays at -1, so it only passes a
                                // range whose bounds include -1; both bounds are inclusive here.
                                float value = -1;
                                try {
                                    value = Float.parseFloat(baseFilterable.getOrphanValue(keyRange));
                                } catch (NumberFormatException e) {
                                }
                                if (value >= filterSelected.getMin() && value <= filterSelected.getMax()) {
                                    return true;
                                }
                            }
                        } else {
                            // Any other type compares each separated value with the selection name
                            // ignoring case, so with separator "," the field "red,Blue" matches a
                            // selection named blue.
                            String concatenatedValue = baseFilterable.getOrphanValue(filterSelected.getKey());
                            String[] values;
                            if (!TextUtils.isEmpty(filterSelected.getMultiSeparator())) {
                                values = concatenatedValue.split(filterSelected.getMultiSeparator());
                            } else {
                                values = new String[]{concatenatedValue};
                            }
                            for (String value : values) {
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                if (value.equalsIgnoreCase(filterSelected.getName())) {
                                    return true;
                                }
                            }
                        }
                    }

                    return found;
                }
            });

            // The cast holds because filter builds an ArrayList.
            filterableList = (ArrayList<BaseFilterable>) subList;
        }

        int size = getFilterableList().size();

        if (isCount) {
            // The recount sees the newly narrowed list, because each task captures
            // getFilterableList when it is created.
            recountFilters();
        }

        //If there are no results found and there is a Search filter selected, let user know and clear search filter result
        if (getFilterableList().size() == 0 ) {
            // On an empty result, the first SEARCH selection found has its whole key group
            // removed. The list is then refiltered with a recount, a toast is posted and the
            // method returns. Returning right away matters because the loop is iterating the map
            // that was just changed. The recursive call handles any further SEARCH group and stops
            // because each pass removes one key. Without a SEARCH selection, the empty result
            // stays as it is.
            Map<String, List<FilterSelected>> selectedFilter = getSelectedFilters();
                for (Map.Entry<String, List<FilterSelected>> entry : selectedFilter.entrySet()) {
                    String keySearch = entry.getKey();
                    for ( FilterSelected value : entry.getValue()) {
                            if (value.getType().equals("SEARCH")) {
                                removeFiltersWithKey(keySearch);
                                filterList(true, null);
                                // The toast is posted to the main looper because filterList can
                                // run on a background thread, as it does from applyFilter.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(NNApplication.getContext(), "No results found for search, please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }
                    }
                }
            }
        }

    // Filter a collection according to a boolean predicate
    public static <T> Collection<T> filter(Collection<T> target, IPredicate<T> predicate) {
        // Keeps the matching elements in their original order in a new ArrayList without changing
        // the target; an empty target gives an empty list.
        Collection<T> result = new ArrayList<T>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Returns the live list stored under the key, or a new empty list that is not added to the
     * map.
     */
    public List<FilterSelected> getFiltersSelectedForKey(String key) {
        List<FilterSelected> list;
        if (filtersInterface.getSelectedFilters().containsKey(key)) {
            list = filtersInterface.getSelectedFilters().get(key);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public LinkedHashMap<String, List<FilterSelected>> getSelectedFilters() {
        return filtersInterface.getSelectedFilters();
    }

    /**
     * Adds the selection to its short-key group unless the group already has one with the same
     * name, ignoring case, then stores the group back. For a group holding a and b, adding B
     * changes nothing, while adding c appends it after checking both.
     */
    public void addSelectedFilter(FilterSelected filterSelected) {
        List<FilterSelected> list;
        if (filtersInterface.getSelectedFilters().containsKey(filterSelected.getShortKey())) {
            list = filtersInterface.getSelectedFilters().get(filterSelected.getShortKey());
        } else {
            list = new ArrayList<>();
        }
        if (list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                if (filterSelected.getName().equalsIgnoreCase(list.get(i).getName())) {
                    break;
                }
                if (i == list.size() - 1) {
                    list.add(filterSelected);
                    String key = filterSelected.getKey();
                    String value = filterSelected.getName();
                }
            }
        } else {
            list.add(filterSelected);
            String key = filterSelected.getKey();
            String value = filterSelected.getName();
        }
        // put runs even when nothing was added; it stores the same list again or registers a new
        // group.
        filtersInterface.getSelectedFilters().put(filterSelected.getShortKey(), list);
    }

    /**
     * True when the short-key group holds a selection with the same name, ignoring case; keys
     * inside the group are not compared.
     */
    public boolean isFilterAdded(FilterSelected filterSelected) {
        if (filtersInterface.getSelectedFilters().containsKey(filterSelected.getShortKey())) {
            List<FilterSelected> list = filtersInterface.getSelectedFilters().get(filterSelected.getShortKey());
            if (list.size() < 1) {
                return false;
            }

            for (FilterSelected filter : list) {
                if (filterSelected.getName().equalsIgnoreCase(filter.getName())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Removes only the first selection in the short-key group whose name matches, ignoring case;
     * the group itself stays, possibly empty, and filterList then skips it.
     */
    public void removeFilterWithOption(FilterSelected filterSelected) {
        if (filtersInterface.getSelectedFilters().containsKey(filterSelected.getShortKey())) {
            Iterator<FilterSelected> iterator = filtersInterface.getSelectedFilters().get(filterSelected.getShortKey()).iterator();
            while (iterator.hasNext()) {
                FilterSelected filter = iterator.next();
                if (filter.getName().equalsIgnoreCase(filterSelected.getName())) {
                    iterator.remove();
                    String key = filter.getKey();
                    String value = filter.getName();
                    break;
                }
            }
        }
    }

    /**
     * Drops the whole group for the key, as filterList does for a SEARCH key that produced no
     * results.
     */
    public void removeFiltersWithKey(String key) {
        if (filtersInterface.getSelectedFilters().containsKey(key)) {
            filtersInterface.getSelectedFilters().remove(key);
        }
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one stored in the field.
     */
    public List<BaseFilterable> getFilterableList() {
        if (filterableList == null) {
            filterableList = new ArrayList<>();
        }
        return filterableList;
    }

    /**
     * Never returns null; filterList and clearFilters clone whatever this returns.
     */
    public ArrayList<BaseFilterable> getFilterableListBackUp() {
        if (filterableListBackUp == null) {
            filterableListBackUp = new ArrayList<>();
        }
        return filterableListBackUp;
    }

    /**
     * Replaces the base set; the filtered list is not rebuilt until filterList or clearFilters
     * runs.
     */
    public void setFilterableListBackUp(ArrayList<BaseFilterable> filterableListBackUp) {
        this.filterableListBackUp = filterableListBackUp;
    }

    //STATIC VARIABLES we use to identify different filter types and set IDs
    public static final String SEARCH = "SEARCH";
    /**
     * Type comparisons in this class use these same literal strings with case-sensitive equals, so
     * getType values must match them exactly.
     */
    public static final String LIST = "LIST";
    public static final String RANGE = "RANGE";
    public static final String BOOLEAN = "BOOLEAN";

    /**
     * Numeric IDs, one for each type name above, in the same order.
     */
    public static final int SEARCH_ID = 1;
    public static final int LIST_ID = 2;
    public static final int RANGE_ID = 3;
    public static final int BOOLEAN_ID = 4;

}
