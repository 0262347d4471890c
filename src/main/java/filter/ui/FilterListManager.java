/*
 * Holds the filter state for a list of BaseFilterable items. It gets a FilterDefinition, either
 * downloaded or passed in, and works out in background tasks which criteria have any matching
 * data. It then narrows a copy of the backup list by the selections kept in the FilterController.
 * Selections are grouped by short key: options within one group are alternatives, and every group
 * must match. UI listeners add and remove selections here, then applyFilter filters off the main
 * thread and hands the result to the controller.
 */
package filter.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.BaseApplication;
import app.filter.listeners.FilterController;
import app.filter.listeners.FilterCriteriaListener;
import app.filter.listeners.FilterOptionListener;
import app.filter.listeners.FilterRangeListener;
import app.net.task.BasicRequest;
import app.settings.SettingsManager;

import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable;
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSection;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FilterListManager {

    /**
     * Cache lifetime passed to the definition request, read once when the class loads; a
     * FilterCacheTime setting of 0 falls back to 3600000.
     */
    public static final int cacheTime = SettingsManager.getInstance().getInteger("FilterCacheTime")
            == 0 ? 3600000 : SettingsManager.getInstance().getInteger("FilterCacheTime");
    /**
     * Set by the constructor or by FilterDefinitionResponseListener; null until a definition
     * arrives.
     */
    public FilterDefinition definition;
    /**
     * Every criterion of every section in definition order, rebuilt by each loadCriteria call and
     * handed to callback.
     */
    public List<FilterCriterion> criterionList;
    public FilterCriteriaListener callback;
    /**
     * Current filtered view; the methods here replace it with new lists rather than edit it, and
     * getFilterableList creates it lazily.
     */
    public ArrayList<BaseFilterable> filterableList;
    /**
     * Unfiltered source list from the controller; filterList and clearFilters start from shallow
     * clones of it.
     */
    public ArrayList<BaseFilterable> filterableBackup;
    /**
     * Holds the selected-filter map keyed by short key and receives the applied results.
     */
    public FilterController state;
    /**
     * Number of criterion tasks from the latest loadCriteria still to report; the one that brings
     * it to zero fires the callback.
     */
    public AtomicInteger pendingCount;
    public long startTime;

    /**
     * Download path: without a controller nothing is set and no request is made. The list fields
     * take the controller's list objects cast to ArrayList, so they must be ArrayLists. Criteria
     * load later, once FilterDefinitionResponseListener receives the definition.
     */
    public FilterListManager(String jsonUrl, FilterCriteriaListener callback,
                             FilterController controller) {
        if (controller == null) return;

        this.filterableList = (ArrayList<BaseFilterable>)
                controller.getFilterableList();
        this.filterableBackup = (ArrayList<BaseFilterable>)
                controller.getFilterableListBackUp();
        this.callback = callback;
        this.state = controller;

        //We have a url
        BasicRequest.init(FilterDefinition.class)
                .url(jsonUrl)
                .listener(new FilterDefinitionResponseListener(this))
                .errorListener(new FilterDownloadErrorListener(this,jsonUrl))
                .cache(cacheTime)
                .go();
    }
    /**
     * Direct path: same setup as the download constructor but criteria load at once; a null
     * controller again leaves every field, definition included, null.
     */
    public FilterListManager(FilterDefinition definition, FilterCriteriaListener callback,
                             FilterController controller) {
        //You already have a definition, so calculate the criteria and its options.
        if (controller == null) return;
        this.filterableList = (ArrayList<BaseFilterable>)
                controller.getFilterableList();
        this.filterableBackup = (ArrayList<BaseFilterable>)
                controller.getFilterableListBackUp();
        this.definition = definition;
        this.callback = callback;
        this.state = controller;
        loadCriteria();
    }
    /**
     * Returns a new ArrayList of the elements the predicate accepts, in iteration order; target is
     * not modified. E.g. [3, 8, 5] with a predicate of "greater than 4" gives [8, 5].
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> filter(Collection<T> target, FilterPredicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element: target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }
    /**
     * Rebuilds criterionList and starts one CriterionCalculationTask per criterion on the thread
     * pool. The counter and list are reset before the null check, so with no definition the list
     * stays empty. With no definition, or a definition with no criteria, no task runs and the
     * callback is never called.
     */
    public final synchronized void loadCriteria() {
        pendingCount = new AtomicInteger(0);
        criterionList = new ArrayList<>();
        this.startTime = System.currentTimeMillis();
        if (definition == null) return;
        if (getFilterableList() == null) return;
        for (FilterSection section : definition.getSectionList()) {
            for (FilterCriterion criterion : section.getFilterCriterions()) {
                // Counted before the task starts so the task is included before it can finish.
                pendingCount.getAndIncrement();
                criterion.getKey();
                criterionList.add(criterion);
                new CriterionCalculationTask(criterion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Adds selected under its short key unless that group already holds an option with the same
     * name, ignoring case. The loop adds only on reaching the last entry without a match. E.g.
     * with [Red, Blue], adding "blue" breaks at x = 1 and changes nothing. Adding "Green" appends
     * at x = 1, and the next pass meets Green itself and breaks.
     */
    public void addSelectedFilter(FilterSelected selected) {
        List<FilterSelected> selectedFilterList = new ArrayList<>();
        // Reuses the stored group when there is one; a missing key starts a fresh list.
        if (state.getSelectedFilters().containsKey(selected.getShortKey())) {
            selectedFilterList = state.getSelectedFilters().get(selected.getShortKey());
        }
        // An existing but empty group takes the else branch and is appended to directly.
        if (selectedFilterList.size() >= 1) {
            for (int x = 0; x < selectedFilterList.size(); x++) {
                FilterSelected selected2 = selectedFilterList.get(x);
                if (selected.getName().equalsIgnoreCase(selected2.getName())) {
                    break;
                }
                if (x == selectedFilterList.size() - 1) {
                    selectedFilterList.add(selected);
                    selected.getKey();
                    selected.getName();
                }
            }
        } else {
            selectedFilterList.add(selected);
            selected.getKey();
            selected.getName();
        }
        // Storing the list back is what registers a newly created group.
        state.getSelectedFilters().put(selected.getShortKey(), selectedFilterList);

    }

    /**
     * Filters on a pool thread under this manager's lock, then hands the result to the controller
     * on the main thread.
     */
    public void applyFilter() {
        new AsyncTask<Void, Void, ArrayList<BaseFilterable>>(){
            @Override
            public ArrayList<BaseFilterable> doInBackground(Void... voids) {
                synchronized (FilterListManager.this) {
                    filterList(false,null);
                    return (ArrayList<BaseFilterable>) getFilterableList();
                }
            }

            @Override
            public void onPostExecute(ArrayList<BaseFilterable> filtered) {
                super.onPostExecute(filtered);
                // An empty result is swapped for the unfiltered backup list.
                state.applyFilters(filtered.size() == 0 ?
                        getFilterableListBackUp() : filtered);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Drops every selection in the controller and restores the view list to a shallow copy of the
     * backup: a new list holding the same items. It then recalculates which criteria are enabled.
     */
    public synchronized void clearFilters() {
        state.resetSelectedFilters();
        filterableList = (ArrayList<BaseFilterable>) getFilterableListBackUp().clone();
        loadCriteria();
    }


    /**
     * Rebuilds filterableList from a shallow copy of the backup, narrowing it once per non-empty
     * selection group. An item survives a group if any option in it matches, and must survive
     * every group. E.g. {color: [red, blue], size: [M]} keeps items that are red or blue and also
     * size M. A non-empty byKey lets every item through a group option with that key, so a
     * criterion's own picks don't narrow the list. fromClear also reloads criteria.
     */
    public synchronized void filterList(final boolean fromClear, final String byKey) {
        filterableList = (ArrayList<BaseFilterable>) getFilterableListBackUp().clone();
        for (final List<FilterSelected> selectedList : state.getSelectedFilters().values()) {
            // Empty groups, such as one emptied by removeFilterWithOption, are skipped instead of
            // filtering everything out.
            if (selectedList.size() > 0) {
                filterableList = (ArrayList<BaseFilterable>) filter(
                        getFilterableList(), new FilterPredicate<BaseFilterable>() {
                            public boolean apply(BaseFilterable type) {
                                for (FilterSelected selectedOption : selectedList) {
                                    if(!TextUtils.isEmpty(byKey) &&
                                            selectedOption.getKey() != null &&
                                            selectedOption.getKey().equalsIgnoreCase(byKey))return true;
                                    // SEARCH matches when any listed key's value contains the
                                    // option name as a substring, ignoring case.
                                    if (selectedOption.getType().equals("SEARCH")) {
                                        for (String key : selectedOption.getKeys()) {
                                            if (type.getOrphanValue(key).toLowerCase().contains(selectedOption.getName().toLowerCase())) {
                                                return true;
                                            }
                                        }
                                    } else if (selectedOption.getType().equals("RANGE")) {
                                        for (String key : selectedOption.getKeys()) {
                                            //If object is in range for the selectedOption we want to keep it
                                            float value = -1;
                                            try {
                                                value = Float.parseFloat(type.getOrphanValue(key));
                                            } catch (NumberFormatException ex) {

                                            }
                                            // A value that fails to parse stays at -1, so it only
                                            // falls in a range whose min is at most -1 and whose
                                            // max is at least -1; both ends are inclusive.
                                            if (value >= selectedOption.getMin() && value <= selectedOption.getMax())
                                                return true;
                                        }
                                    } else {
                                        // Other types compare the value at the option's own key
                                        // for an exact name match, ignoring case.
                                        String value = type.getOrphanValue(selectedOption.getKey());
                                        String[] splitValue = new String[]{value};
                                        if (!TextUtils.isEmpty(selectedOption.getMultiSeparator())) {
                                            // String.split reads the separator as a regular
                                            // expression; e.g. "Red,Blue" with separator "," gives
                                            // Red and Blue, so a Blue option keeps the item.
                                            splitValue = value.split(selectedOption.getMultiSeparator());
                                        }
                                        for (String s : splitValue) {
                                            if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase(selectedOption.getName())) {
                                                return true;
                                            }
                                        }
                                    }

                                }
                                return false;
                            }
                        });
            }
        }
        getFilterableList().size();
        // The lock is reentrant, so loadCriteria can run while this synchronized method still
        // holds it.
        if(fromClear)loadCriteria();
        //We need to go threw map again and if the key that caused 0 is search the handle accordingly
        if(getFilterableList().size() == 0){
            // When nothing is left, the first group holding a SEARCH option is dropped whole and
            // the list is rebuilt. Each retry removes one key, so the recursion ends once results
            // appear or no search groups remain.
            for (Map.Entry<String, List<FilterSelected>> entry : getSelectedFilters().entrySet()) {
                String key = entry.getKey();
                for (FilterSelected selected : entry.getValue()) {
                    if(selected.getType().equals("SEARCH")){
                        removeFiltersWithKey(key);
                        filterList(true,null);
                        // Posted to the main looper because this method can run on a pool thread,
                        // as it does from applyFilter.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BaseApplication.getContext(),
                                        "No results found for search, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returns at once: the selection map was just changed, and the recursive
                        // call has already rebuilt the list.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the list lazily, so callers never get null.
     */
    public List<BaseFilterable> getFilterableList() {
        if (filterableList == null) {
            filterableList = new ArrayList<>();
        }
        return filterableList;
    }


    /**
     * Same lazy creation for the backup, which lets filterList and clearFilters clone it without a
     * null check.
     */
    public ArrayList<BaseFilterable> getFilterableListBackUp() {
        if (filterableBackup == null) {
            filterableBackup = new ArrayList<>();
        }
        return filterableBackup;
    }


    /**
     * Returns the list stored under key when present, otherwise a fresh empty list that is not
     * added to the map.
     */
    public List<FilterSelected> getFiltersSelectedForKey(String key) {
        List<FilterSelected> filterSelectedList = new ArrayList<>();
        if (state.getSelectedFilters().containsKey(key)) {
            filterSelectedList = state.getSelectedFilters().get(key);
        }
        return filterSelectedList;
    }


    /**
     * Counts how many items carry each value of one criterion, among the items left by the other
     * groups' selections. Filtering runs on the calling thread under the lock and leaves
     * filterableList holding this partial result. Counting then runs on a pool thread over that
     * list object. E.g. values "a,b" and "b" with separator "," give a:1 and b:2, sorted by
     * FilterOption's natural order before the listener gets them on the main thread.
     */
    public void getMatchingResults(final FilterCriterion criterion, final FilterOptionListener listener) {
        //Filter by the other selections; this criterion's own selections let every item through
        final List<BaseFilterable> filtered;
        synchronized (this) {
            filterList(false, criterion.getKey());
            // filterList assigns new lists instead of editing this one, so later filtering does
            // not disturb the count.
            filtered = getFilterableList();
        }
        new AsyncTask<Void, Void, List<FilterOption>>() {

           public long preExecuteTime;

            @Override
            public void onPreExecute() {
                preExecuteTime = System.currentTimeMillis();
            }

            @Override
            public List<FilterOption> doInBackground(Void... voids) {
                List<FilterOption> filterOptions = new ArrayList<>();
                for (BaseFilterable type : filtered) {
                    String value = type.getOrphanValue(criterion.getKey());
                    String[] splitValue = new String[]{value};
                    if (!TextUtils.isEmpty(criterion.getMultiSeparator())) {
                        splitValue = value.split(criterion.getMultiSeparator());
                    }
                    for (String s : splitValue) {
                        if(!TextUtils.isEmpty(s)) {
                            // indexOf finds the count-0 probe through FilterOption.equals; a hit
                            // increments the stored entry, and a miss adds the value with count 1.
                            int index = filterOptions.indexOf(new FilterOption(criterion.getKey(), s, 0));
                            if (index != -1) {
                                filterOptions.get(index).incrementOptionCount();
                            } else {
                                filterOptions.add(new FilterOption(criterion.getKey(), s, 1));
                            }
                        }
                    }
                }
                Collections.sort(filterOptions);
                return filterOptions;
            }

            @Override
            public void onPostExecute(List<FilterOption> filterOptions) {
                System.currentTimeMillis();
                listener.onMatchingFilterResultsCalculated(filterOptions);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Marks which ranges of a RANGE criterion hold at least one item among those left by the other
     * groups' selections. It returns the criterion's own range list, edited in place. Filtering
     * happens on the pool thread under the lock. Non-RANGE criteria get their ranges back
     * unchanged.
     */
    public void getMatchingResultsForRange(final FilterCriterion criterion, final FilterRangeListener listener) {
        new AsyncTask<Void, Void, ArrayList<FilterRange>>() {

            @Override
            public ArrayList<FilterRange> doInBackground(Void... voids) {
                final List<BaseFilterable> filtered;
                synchronized (FilterListManager.this) {
                    filterList(false, criterion.getKey());
                    filtered = getFilterableList();
                }
                if (criterion.getType().equals("RANGE")) {
                    for (FilterRange range : criterion.getRanges()) {
                        // Every range starts disabled, so a range stays enabled only if this pass
                        // finds an item for it.
                        range.setEnabled(false);
                    }
                    for (String key : criterion.getKeys()) {
                        for (FilterRange range : criterion.getRanges()) {
                            for (BaseFilterable type : filtered) {
                                // A range already enabled, possibly under an earlier key, is not
                                // scanned again.
                                if (range.isEnabled()) break;
                                float value = -1;
                                try {
                                    value = Float.parseFloat(type.getOrphanValue(key));
                                } catch (NumberFormatException ex) {

                                }
                                // An item counts when min < value <= max; an unparsed value is -1.
                                if (value > range.getMin() && value <= range.getMax()) {
                                    range.setEnabled(true);
                                    break;
                                }
                            }
                        }
                    }
                    System.currentTimeMillis();
                    long stt = startTime;
                }
                return criterion.getRanges();
            }

            @Override
            public void onPostExecute(ArrayList<FilterRange> f) {
                super.onPostExecute(f);
                listener.onMatchingRangeResultsCalculated(f);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Exposes the controller's selection map, keyed by short key.
     */
    public LinkedHashMap<String, List<FilterSelected>> getSelectedFilters() {
        return state.getSelectedFilters();
    }

    /**
     * True when the short-key group holds an option with the same name, ignoring case; only names
     * are compared.
     */
    public boolean isFilterAdded(FilterSelected selected) {
        if (state.getSelectedFilters().containsKey(selected.getShortKey())) {
            List<FilterSelected> selectedFilterList = state.getSelectedFilters().get(selected.getShortKey());
            if (selectedFilterList.size() < 1) return false;
            for (FilterSelected selected2 : selectedFilterList) {
                if (selected.getName().equalsIgnoreCase(selected2.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first entry whose name matches, ignoring case; an emptied group stays in
     * the map, and filterList skips it.
     */
    public void removeFilterWithOption(FilterSelected selected) {
        if (state.getSelectedFilters().containsKey(selected.getShortKey())) {
            List<FilterSelected> selectedFilterList = state.getSelectedFilters().get(selected.getShortKey());
            for (Iterator it = selectedFilterList.iterator(); it.hasNext(); ) {
                FilterSelected selected2 = (FilterSelected) it.next();
                if (selected2.getName().equalsIgnoreCase(selected.getName())) {
                    it.remove();
                    selected2.getKey();
                    selected2.getName();
                    break;
                }
            }
        }
    }

    /**
     * Drops a whole group at once; an absent key is ignored.
     */
    public void removeFiltersWithKey(String shortKey) {
        if (state.getSelectedFilters().containsKey(shortKey)) {
            state.getSelectedFilters().remove(shortKey);
        }
    }

    /**
     * Single-method test used by filter to decide which elements to keep.
     */
    public interface FilterPredicate<T> {
        boolean apply(T type);
    }

    /**
     * Enables its criterion when any item in the list captured at construction has data for it;
     * this task only ever sets the flag to true. Completion is counted in onPostExecute on the
     * main thread. The task that brings pendingCount to zero hands criterionList to callback.
     */
    public class CriterionCalculationTask extends AsyncTask<Void, Void, FilterCriterion> {
        public FilterCriterion criterion;
        /**
         * Captured when the task is created; filterList and clearFilters assign new lists rather
         * than editing this one.
         */
        public final List<BaseFilterable> filtered = getFilterableList();

        public CriterionCalculationTask(FilterCriterion criterion) {
            this.criterion = criterion;
        }

        @Override
        public FilterCriterion doInBackground(Void... voids) {
            Collection<BaseFilterable> withValue = filter(filtered, new FilterPredicate<BaseFilterable>() {
                public boolean apply(BaseFilterable type) {
                    // A RANGE criterion needs a value inside some range for some key, both ends
                    // inclusive, with unparsed values taken as -1. Other types only need a
                    // non-empty value at the criterion key.
                    if (criterion.getType().equals("RANGE")) {
                        for (String key : criterion.getKeys()) {
                            //We want to get the range and see if we have any records in the range.
                            for (FilterRange range : criterion.getRanges()) {
                                float value = -1;
                                try {
                                    value = Float.parseFloat(type.getOrphanValue(key));
                                } catch (NumberFormatException ex) {

                                }
                                if (value >= range.getMin() && value <= range.getMax())
                                    return true;

                            }
                        }
                        return false;
                    }
                    return !TextUtils.isEmpty(type.getOrphanValue(criterion.getKey()));
                }
            });
            if (withValue.size() > 0) {
                criterion.setEnabled(true);
            }
            return criterion;
        }

        @Override
        public void onPostExecute(FilterCriterion filterCriterion) {
            super.onPostExecute(filterCriterion);
            pendingCount.getAndDecrement();
            filterCriterion.getKey();
            if (filterCriterion.getFilterOptions() != null) {
                filterCriterion.getFilterOptions().size();
            }
            // Only the task that brings the count to zero notifies the callback.
            if (pendingCount.get() == 0) {
                System.currentTimeMillis();
                long stt = startTime;
                //We can notify that view should be refreshed
                callback.onCalculateFiltersComplete(criterionList);
                getFilterableList().size();
            }
        }
    }
}
