/*
 * Shows the options of one list criterion, each with a checkbox, and works on the same
 * FilterListManager as the fragment tagged FILTER_FRAGMENT. newInstance stores the criterion in
 * the arguments. onViewCreated asks the manager for the matching options, and
 * onMatchingFilterResultsCalculated fills the list and hides the progress layout. Row, apply and
 * clear clicks go to listener classes that receive this fragment, and onPause reruns filtering.
 * Layouts come from the parent FilterFragment, so it must be present under its tag while this
 * fragment builds its views.
 */
package com.cyrolor.framework.nnfilters.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import filter.ui.ApplyFilterClickListener;
import filter.ui.FilterListItemClickListener;
import filter.ui.FilterListManager;
import filter.ui.ListItemClickForwarder;
import filter.ui.RemoveKeyClickListener;
import app.filter.listeners.FilterController;
import app.filter.listeners.FilterOptionListener;
import app.settings.SettingsAccessor;
import e.j.a.resources.ResourceIds;

import java.util.List;

/**
 * A fragment to show the options for a list filter
 */
public class FilterListFragment extends Fragment implements FilterOptionListener {

    public FilterCriterion criterion;
    public FilterListManager filterListManager;
    public List<FilterOption> options;
    public ListView listView;
    public RelativeLayout progressLayout;
    public View applyButton, clearButton;

    public static FilterListFragment newInstance(FilterCriterion filterCriterion) {
        FilterListFragment filterListFragment = new FilterListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER_CRITERION", filterCriterion);
        filterListFragment.setArguments(bundle);
        return filterListFragment;
    }

    public FilterFragment getFilterFragment() {
        return (FilterFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FILTER_FRAGMENT");
    }

    /**
     * Borrows the parent's manager and caches it after the first success. While none is available,
     * a FilterController host is told to cancel filtering on each call and null is returned, so
     * every caller checks for null.
     */
    public FilterListManager getFilterListManager() {
        if(filterListManager == null) {
            FilterFragment filterFragment = getFilterFragment();
            if(filterFragment != null && filterFragment.getFilterListManager() != null)
                filterListManager = filterFragment.getFilterListManager();

            if(filterListManager == null)
                if(getActivity() instanceof FilterController)
                    ((FilterController) getActivity()).cancelFiltering();
        }

        return filterListManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null, which holds when the fragment is made through
        // newInstance.
        criterion = (FilterCriterion) getArguments().getSerializable("FILTER_CRITERION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getFilterFragment must find the parent here, because the layout comes from it.
        View view = inflater.inflate(getFilterFragment().getListContentView(), container, false);

        listView = (ListView) view.findViewById(ResourceIds.filter_list_fragment_listview);

        progressLayout = (RelativeLayout) view.findViewById(ResourceIds.filter_list_fragment_progress_layout);

        applyButton = view.findViewById(ResourceIds.filter_list_fragment_apply_button);

        clearButton = view.findViewById(ResourceIds.filter_list_fragment_clear_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no manager, no results are requested, so the progress layout stays visible and no
        // adapter is set.
        FilterListManager manager = getFilterListManager();
        if(manager != null)
            manager.getMatchingResults(criterion, this);

        listView.setOnItemClickListener(new FilterListItemClickListener(this));

        if(applyButton != null) {
            applyButton.setOnClickListener(new ApplyFilterClickListener(this));
        }

        if(clearButton != null) {
            clearButton.setOnClickListener(new RemoveKeyClickListener(this));
        }
    }

    @Override
    public void onMatchingFilterResultsCalculated(List<FilterOption> options) {
        this.options = options;
        progressLayout.setVisibility(View.GONE);
        listView.setAdapter(new OptionAdapter(options));
    }

    /**
     * Uses the ViewHolder pattern: child views are looked up once when a row is inflated, then
     * kept in the row's tag.
     */
    public class OptionAdapter extends BaseAdapter {

        public final FilterListFragment fragment = FilterListFragment.this;
        public List<FilterOption> options;
        public LayoutInflater inflater;

        public OptionAdapter(List<FilterOption> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public FilterOption getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if(inflater == null)
                inflater = LayoutInflater.from(parent.getContext());

            if(convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(getFilterFragment().getListRowLayout(), parent, false);
                holder.titleText = (TextView) convertView.findViewById(ResourceIds.row_filter_list_fragment_title);

                holder.countText = (TextView) convertView.findViewById(ResourceIds.row_filter_list_fragment_count);

                holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.row_filter_list_fragment_checkbox);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // A new forwarder is set on every bind, so a recycled checkbox reports its current
            // position and not the one it was first drawn at.
            holder.checkBox.setOnClickListener(new ListItemClickForwarder(this, position));

            FilterOption option = getItem(position);

            holder.titleText.setText(option.getOptionName());

            // The count text comes from a settings template that defaults to "({COUNT})"; an
            // option with 7 matches then shows "(7)".
            String countString = SettingsAccessor.string("FilterOptionsCountFormat", "({COUNT})");
            countString = countString.replace("{COUNT}", String.valueOf(option.getOptionCount()));

            holder.countText.setText(countString);

            // The checkbox shows whether this option is currently selected for the criterion. With
            // no manager, it keeps whatever state the recycled row had.
            if(getFilterListManager() != null) {
                boolean filterAdded = getFilterListManager().isFilterAdded(new FilterSelected(option, criterion));
                holder.checkBox.setChecked(filterAdded);
            }

            return convertView;

        }

        public class ViewHolder {
            public TextView titleText, countText;
            public CheckBox checkBox;
        }
    }

    /**
     * Leaving the options screen reruns filtering, so the selections made here take effect.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(getFilterListManager() != null)
            getFilterListManager().filterList(true, null);
    }
}
