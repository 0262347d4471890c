/*
 * Shows the ranges of one filter criterion as a checkable list inside a screen that hosts a
 * fragment tagged FILTER_FRAGMENT, which supplies the layouts and the shared FilterListManager.
 * The criterion travels in the arguments Bundle written by newInstance and is read back in
 * onCreate. onViewCreated asks the manager for matching ranges, with this fragment as the
 * listener. When onMatchingRangeResultsCalculated arrives, disabled ranges are dropped, the
 * progress layout is hidden and FilterRangeAdapter checks each row whose range the manager already
 * holds. On pause the manager filters the list again.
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
import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import app.filter.listeners.FilterRangeListener;
import app.filter.listeners.FilterController;

import filter.ui.FilterListManager;
import filter.ui.RangeApplyClickListener;
import filter.ui.RangeClearClickListener;
import filter.ui.RangeItemClickForwarder;
import filter.ui.RangeItemClickListener;

import e.j.a.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterRangeFragment extends Fragment implements FilterRangeListener
{
    /**
     * These views are assigned in onCreateView. applyButton and clearButton are null when the
     * layout lacks those ids, so they are checked before listeners are attached.
     */
    public ListView listView;
    public RelativeLayout progressLayout;
    public View applyButton;
    public View clearButton;

    /**
     * Cached after the first successful lookup in getFilterListManager; stays null while no
     * manager can be found.
     */
    public FilterListManager filterListManager;
    public FilterCriterion criterion;
    public ArrayList<FilterRange> ranges;

    /**
     * Keeping the criterion in the arguments rather than in a field lets it survive fragment
     * recreation, so FilterCriterion and its FilterRange list must stay Serializable.
     */
    public static FilterRangeFragment newInstance(FilterCriterion criterion)
    {
        FilterRangeFragment fragment = new FilterRangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER_CRITERION", criterion);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null when no fragment with that tag is attached. onCreateView and the adapter's
     * getView use the result without a check, so the tagged fragment must exist before this one
     * creates its views.
     */
    public FilterFragment getFilterFragment()
    {
        return (FilterFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FILTER_FRAGMENT");
    }

    /**
     * Tries the cache first, then the host fragment's manager. If neither gives one and the
     * activity is a FilterController, filtering is cancelled; the caller still gets null and must
     * check for it.
     */
    public FilterListManager getFilterListManager()
    {
        if (filterListManager == null)
        {
            FilterFragment filterFragment = getFilterFragment();
            if (filterFragment != null)
            {
                if (filterFragment.getFilterListManager() != null)
                {
                    filterListManager = filterFragment.getFilterListManager();
                }
            }

            if (filterListManager == null)
            {
                if (getActivity() instanceof FilterController)
                {
                    FilterController filterController = (FilterController) getActivity();
                    filterController.cancelFiltering();
                }
            }
        }
        return filterListManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        criterion = (FilterCriterion) getArguments().getSerializable("FILTER_CRITERION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View mView = inflater.inflate(getFilterFragment().getRangeContentView(), viewGroup, false);

        listView = (ListView) mView.findViewById(ResourceIds.filter_range_fragment_listview);
        progressLayout = (RelativeLayout) mView.findViewById(ResourceIds.filter_range_fragment_progress_layout);
        applyButton = mView.findViewById(ResourceIds.filter_range_fragment_apply_button);
        clearButton = mView.findViewById(ResourceIds.filter_range_fragment_clear_button);

        return mView;
    }

    @Override
    public void onMatchingRangeResultsCalculated(ArrayList<FilterRange> ranges)
    {
        this.ranges = ranges;
        // Deleting through the iterator is what avoids ConcurrentModificationException while
        // walking the list. The caller's list is changed in place.
        Iterator<FilterRange> iter = ranges.iterator();
        while (iter.hasNext())
        {
            FilterRange r = iter.next();
            if (!r.isEnabled())
            {
                iter.remove();
            }
        }
        // Nothing else hides the progress layout, so it stays on screen until the manager delivers
        // results.
        progressLayout.setVisibility(View.GONE);

        listView.setAdapter(new FilterRangeAdapter(ranges));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Filtering is reapplied whenever the fragment pauses, when a manager exists.
        FilterListManager _filterManager = getFilterListManager();
        if (_filterManager != null)
        {
            _filterManager.filterList(true, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Passing this fragment as the FilterRangeListener is what later fills the list. With no
        // manager, no adapter is ever set.
        FilterListManager _filterManager = getFilterListManager();
        if (_filterManager != null)
        {
            _filterManager.getMatchingResultsForRange(criterion, this);
        }

        listView.setOnItemClickListener(new RangeItemClickListener(this));

        if (applyButton != null)
        {
            applyButton.setOnClickListener(new RangeApplyClickListener(this));
        }

        if (clearButton != null)
        {
            clearButton.setOnClickListener(new RangeClearClickListener(this));
        }
    }

    public class FilterRangeAdapter extends BaseAdapter
    {
        public final FilterRangeFragment fragment = FilterRangeFragment.this;
        public ArrayList<FilterRange> items;

        public LayoutInflater inflater;

        public FilterRangeAdapter(ArrayList<FilterRange> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public FilterRange getItem(int i)
        {
            return items.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder holder;

            if (inflater == null)
            {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }

            if (view == null)
            {
                holder = new ViewHolder();

                // A row is inflated only when the ListView offers no recycled view; the ViewHolder
                // stored as its tag avoids repeated findViewById calls on reuse.
                view = inflater.inflate(getFilterFragment().getRangeRowLayout(), viewGroup, false);
                holder.title = (TextView) view.findViewById(ResourceIds.row_filter_range_fragment_title);
                holder.checkBox = (CheckBox) view.findViewById(ResourceIds.row_filter_range_fragment_checkbox);

                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            // A new forwarder is attached on every bind, because a recycled row's checkbox would
            // otherwise still report the position it showed before.
            holder.checkBox.setOnClickListener(new RangeItemClickForwarder(this, i));

            FilterRange range = getItem(i);
            holder.title.setText(FilterRange.calculateRangeName(range, criterion));

            if (getFilterListManager() != null)
            {
                // The checked state comes from asking the manager about a FilterSelected built
                // from this range, not from anything stored in the row.
                boolean selected = getFilterListManager().isFilterAdded(new FilterSelected(range, criterion));

                holder.checkBox.setChecked(selected);
            }

            return view;
        }

        public class ViewHolder
        {
            public TextView title;
            public CheckBox checkBox;
        }

    }
}
