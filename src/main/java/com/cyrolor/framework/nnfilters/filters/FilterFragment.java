/*
 * Shows the top-level list of filter criteria and keeps it in step with a FilterListManager that
 * holds the selected filters. onCreate reads a URL or a serialized definition from the arguments.
 * Once both onAttach and onViewCreated have run, loadFilterManager builds the manager, which
 * reports back through onCalculateFiltersComplete to fill the ListView and hide the progress
 * layout. FilterAdapter draws each row by criterion type: search rows edit a text selection in
 * place, boolean rows toggle a "1" selection on tap, and list and range rows open a child fragment
 * in the same container. The layout getters are the one place each layout is chosen, and
 * FilterListFragment also reads its layouts from them.
 */
package com.cyrolor.framework.nnfilters.filters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import lib.framework.core.filters.LayoutResources;
import e.j.a.resources.ResourceIds;
import app.filter.listeners.FilterCriteriaListener;
import app.filter.listeners.FilterController;
import filter.ui.FilterListManager;

import java.util.List;

/**
 * A Filter fragment to show the various filters that can be selected by the user. Has options to
 * create normal Views or list Views.
 */
public class FilterFragment extends Fragment implements FilterCriteriaListener {

    /**
     * Set by loadFilterManager; it is null before that and again after onDestroy or onDetach. Row
     * binding and the button handlers call it through getFilterListManager and depend on it being
     * set by then.
     */
    public FilterListManager filterListManager;
    public ListView listView;
    public TextView countText;
    public RelativeLayout progressLayout;
    public View applyButton, clearButton;

    /**
     * Taken from the FILTER_URL argument and empty when absent; the manager is built from this
     * only when no definition was given.
     */
    public String url;
    public FilterDefinition definition;
    /**
     * When true, onCreate accepts arguments carrying neither a URL nor a definition.
     */
    public boolean overrideLocalFilters;

    /**
     * Together these two flags let loadFilterManager run from whichever of onAttach and
     * onViewCreated happens second, so both the listener and the view exist by then.
     */
    public boolean viewCreated;
    public boolean attached;

    /**
     * The host activity, cast in onAttach, passed to every manager built here and cleared on
     * destroy and detach.
     */
    public FilterController listener;

    /**
     * Records the attachment and builds the manager at once if the view already exists. A host
     * that is not a FilterController fails with a ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            this.listener = (FilterController) activity;
            attached = true;
            if(viewCreated)
               loadFilterManager();

        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement FiltersInterface");
        }

    }

    /**
     * FilterAdapter picks among the row layouts by view type, and FilterListFragment takes
     * getListContentView and getListRowLayout from the fragment tagged FILTER_FRAGMENT.
     */
    public int getListRowLayout() {
        return LayoutResources.row_fragment_filter_list;
    }

    public int getBooleanRowLayout() {
        return LayoutResources.row_filter_boolean;
    }

    public int getSearchRowLayout() {
        return LayoutResources.row_filter_search;
    }

    public int getRangeRowLayout() {
        return LayoutResources.row_range_filter_fragment;
    }

    /**
     * Range and list criteria share this main row layout; only the search and boolean rows use
     * layouts of their own.
     */
    public int getMainRangeRowLayout() {
        return LayoutResources.row_filter_fragment;
    }

    public int getMainListRowLayout() {
        return LayoutResources.row_filter_fragment;
    }

    public int getMainContentView() {
        return LayoutResources.fragment_filter;
    }

    public int getListContentView() {
        return LayoutResources.fragment_filter_list;
    }

    public int getRangeContentView() {
        return LayoutResources.fragment_filter_range;
    }

    /**
     * These build the child fragments opened by row taps, each receiving the tapped criterion
     * through its arguments.
     */
    public FilterListFragment getFilterListFragment(FilterCriterion filterCriterion) {
        return FilterListFragment.newInstance(filterCriterion);
    }

    public FilterRangeFragment getFilterRangeFragment(FilterCriterion filterCriterion) {
        return FilterRangeFragment.newInstance(filterCriterion);
    }

    public FilterListManager getFilterListManager() {
        return filterListManager;
    }

    /**
     * Builds the manager from the definition if one was given, else from the URL. When a view
     * exists, construction is posted 100 ms later on the view, so filterListManager stays null
     * until that runs; without a view it is built at once.
     */
    public void loadFilterManager() {
        if(getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(definition != null)
                        filterListManager = new FilterListManager(definition, FilterFragment.this, listener);
                    else
                        filterListManager = new FilterListManager(url, FilterFragment.this, listener);
                }
            }, 100);
        }
        else
        {
            if(definition != null)
                filterListManager = new FilterListManager(definition, this, listener);
            else
                filterListManager = new FilterListManager(url, this, listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no argument bundle, the URL becomes empty, the definition null and the override
        // flag false.
        url = getArguments() != null ? getArguments().getString("FILTER_URL", "") : "";

        definition = getArguments() != null ? (FilterDefinition) getArguments().getSerializable("FILTER_DEFINITION") : null;

        overrideLocalFilters = getArguments() != null && getArguments().getBoolean("OverrideLocalFiltersIntent");

        // Stops here when the manager would have nothing to load from, unless overrideLocalFilters
        // is set.
        if(TextUtils.isEmpty(url) && definition == null && !overrideLocalFilters)
            throw new IllegalArgumentException("Need to pass a URL or a filter def to use Filter Fragment");
    }

    /**
     * Called by the manager once the criteria are computed; it uses listView and progressLayout,
     * which onCreateView sets.
     */
    @Override
    public void onCalculateFiltersComplete(List<FilterCriterion> filters) {
        setUpAdapter(filters);
        progressLayout.setVisibility(View.GONE);
        setCountText();
    }

    /**
     * Draws one row per criterion, with the layout and binding chosen by criterion type. The
     * selections each row shows are read from the manager on every bind and not stored in the
     * adapter.
     */
    public class FilterAdapter extends BaseAdapter {

        public List<FilterCriterion> criteria;
        public LayoutInflater inflater;

        public FilterAdapter(List<FilterCriterion> filterRows) {
            this.criteria = filterRows;
        }

        @Override
        public int getViewTypeCount() {
            // view types are numbered 1 to 4
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // SEARCH maps to 1, RANGE to 3, BOOLEAN to 4, and every other type, LIST among them,
            // to 2.
            FilterCriterion criterion = getItem(position);

            switch (criterion.getType()) {
                case "SEARCH":
                    return 1;
                case "RANGE":
                    return 3;
                case "BOOLEAN":
                    return 4;
                default:
                    return 2;
            }
        }

        @Override
        public int getCount() {
            return criteria.size();
        }

        @Override
        public FilterCriterion getItem(int position) {
            return criteria.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The inflater is made once, from the context of the first parent, and then reused.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());

            // A recycled view is kept as it is; ListView only returns a view of the same item
            // type, so its layout already matches.
            if (convertView == null) {
                int type = getItemViewType(position);

                switch (type) {
                    case 1:
                        convertView = inflater.inflate(getSearchRowLayout(), parent, false);
                        break;
                    case 2:
                        convertView = inflater.inflate(getMainListRowLayout(), parent, false);
                        break;
                    case 3:
                        convertView = inflater.inflate(getMainRangeRowLayout(), parent, false);
                        break;
                    case 4:
                        convertView = inflater.inflate(getBooleanRowLayout(), parent, false);
                        break;
                }
            }

            TextView titleText = (TextView) convertView.findViewById(ResourceIds.filter_title_textview);

            // optionsText is written only for types 2 and 3.
            TextView optionsText = (TextView) convertView.findViewById(ResourceIds.filter_selected_options_textview);

            final FilterCriterion criterion = getItem(position);

            // The alpha is set on every bind because a recycled row may still carry the opacity of
            // the criterion it showed before.
            if (!criterion.isEnabled())
                convertView.setAlpha(0.5f);
            else
                convertView.setAlpha(1.0f);

            switch (getItemViewType(position)) {
                case 1:
                    // Search rows are always shown at full opacity, overriding the dimming applied
                    // above.
                    convertView.setAlpha(1.0f);
                    EditText searchEdit = (EditText) convertView.findViewById(ResourceIds.filter_search_edittext);
                    // The watcher from an earlier binding is removed before a new one is added, so
                    // each row holds one watcher. The setText call below also fires it.
                    if (searchEdit.getTag() instanceof TextWatcher)
                        searchEdit.removeTextChangedListener((TextWatcher) searchEdit.getTag());
                    TextWatcher searchWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        // For example, typing "ab" after "a" removes the "a" selection and adds
                        // "ab" under the same short key.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Typing replaces the single selection for this key with the current
                            // text. Clearing the field removes the selection for this key.
                            getFilterListManager().removeFiltersWithKey(criterion.getShortKeyName());
                            if (s.length() > 0) {
                                getFilterListManager().addSelectedFilter(new FilterSelected(criterion.getShortKeyName(), s.toString(), criterion));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    searchEdit.addTextChangedListener(searchWatcher);
                    searchEdit.setTag(searchWatcher);

                    // The editor action commits the current text as the selection, even when it is
                    // empty, and reruns filtering. Returning false leaves the default action
                    // handling in place.
                    searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            getFilterListManager().removeFiltersWithKey(criterion.getShortKeyName());
                            getFilterListManager().addSelectedFilter(new FilterSelected(criterion.getShortKeyName(), v.getText().toString(), criterion));
                            getFilterListManager().filterList(true, null);
                            return false;
                        }
                    });

                    // The field is refilled from the manager's selections for this key, joined
                    // with no separator.
                    StringBuilder stringBuilder = new StringBuilder();
                    List<FilterSelected> filters = getFilterListManager().getFiltersSelectedForKey(criterion.getShortKeyName());
                    for(FilterSelected selected : filters) {
                        stringBuilder.append(selected.getName());
                    }

                    searchEdit.setText(stringBuilder.toString());

                    break;
                case 2:
                    // List rows show the selected names joined by ", ", so ["Red", "Blue"] gives
                    // "Red, Blue". With no selection, the criterion's no-selection text is shown
                    // instead.
                    StringBuilder builder = new StringBuilder();
                    List<FilterSelected> filterd = getFilterListManager().getFiltersSelectedForKey(criterion.getShortKeyName());
                    for (int i = 0; i < filterd.size(); i++) {
                        builder.append(filterd.get(i).getName());
                        if(i != filterd.size() - 1)
                            builder.append(", ");
                    }

                    String selected = builder.toString();
                    optionsText.setText(TextUtils.isEmpty(selected) ? criterion.getNoSelectionText() : selected);
                    break;
                case 3:
                    // Range rows build their summary in the same way as list rows.
                    StringBuilder stringBuilder2 = new StringBuilder();
                    List<FilterSelected> filters2 = getFilterListManager().getFiltersSelectedForKey(criterion.getShortKeyName());
                    for (int i = 0; i < filters2.size(); i++) {
                        stringBuilder2.append(filters2.get(i).getName());
                        if(i != filters2.size() - 1)
                            stringBuilder2.append(", ");
                    }

                    String selected2 = stringBuilder2.toString();
                    optionsText.setText(TextUtils.isEmpty(selected2) ? criterion.getNoSelectionText() : selected2);
                    break;
                case 4:
                    // The box is checked when any selection exists for the short key. Taps are
                    // handled by the row click in setUpAdapter, not by the checkbox.
                    CheckBox checkBox = (CheckBox) convertView.findViewById(ResourceIds.filter_boolean_checkbox);
                    checkBox.setChecked(getFilterListManager().getFiltersSelectedForKey(criterion.getShortKeyName()).size() > 0);
                    break;
            }

            titleText.setText(criterion.getLabel());
            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The buttons are looked up here and may be absent from the layout; onViewCreated checks
        // each for null.
        View view = inflater.inflate(getMainContentView(), container, false);

        listView = (ListView) view.findViewById(ResourceIds.filter_fragment_listview);

        countText = (TextView) view.findViewById(ResourceIds.filter_fragment_count);

        progressLayout = (RelativeLayout) view.findViewById(ResourceIds.filter_progress_layout);

        clearButton = view.findViewById(ResourceIds.filter_fragment_clear_button);
        applyButton = view.findViewById(ResourceIds.filter_fragment_apply_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both handlers fetch the manager at click time, so they act on whichever manager is
        // current.
        if(clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterListManager().clearFilters();
                }
            });
        }

        if(applyButton != null) {
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFilterListManager().applyFilter();
                }
            });
        }

        // Set after the listeners. When the fragment is already attached, loadFilterManager then
        // runs with getView() available and takes the delayed path.
        viewCreated = true;

        if(attached)
            loadFilterManager();


    }

    /**
     * Shows the filtered count against the full list, for example "12 of 40 items found". Does
     * nothing until both countText and the manager exist.
     */
    public void setCountText() {
        if(countText != null) {
            if(getFilterListManager() != null) {
                countText.setText(getFilterListManager().getFilterableList().size() + " of " + getFilterListManager().getFilterableListBackUp().size() + " items found");
            }
        }
    }

    /**
     * A new adapter is set each time the criteria are computed. Taps on disabled rows are ignored.
     */
    public void setUpAdapter(List<FilterCriterion> criterions) {
        FilterAdapter filterAdapter = new FilterAdapter(criterions);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterCriterion criterion = (FilterCriterion) listView.getAdapter().getItem(position);

                if(!criterion.isEnabled())
                    return;

                switch (criterion.getType()) {
                    // A boolean filter is stored as the value "1" under the criterion key. A tap
                    // removes it if present and adds it otherwise, then reruns filtering.
                    case "BOOLEAN":
                        if (getFilterListManager().isFilterAdded(new FilterSelected(criterion.getKey(), "1", criterion)))
                            getFilterListManager().removeFilterWithOption(new FilterSelected(criterion.getKey(), "1", criterion));
                        else
                            getFilterListManager().addSelectedFilter(new FilterSelected(criterion.getKey(), "1", criterion));
                        getFilterListManager().filterList(true, null);
                        break;
                    case "LIST":
                        // The child fragment is added on top of this one in the parent container
                        // and pushed on the back stack, so Back returns here.
                        // commitAllowingStateLoss lets the commit go ahead even after state has
                        // been saved.
                        getActivity().getSupportFragmentManager().beginTransaction().add(((ViewGroup) getView().getParent()).getId(), getFilterListFragment(criterion), "FILTER_LIST_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                        break;
                    case "RANGE":
                        getActivity().getSupportFragmentManager().beginTransaction().add(((ViewGroup) getView().getParent()).getId(), getFilterRangeFragment(criterion), "FILTER_RANGE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager and listener are dropped here and in onDetach. onAttach rebuilds the manager
        // if viewCreated is still set.
        listener = null;
        filterListManager = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        filterListManager = null;
    }
}
