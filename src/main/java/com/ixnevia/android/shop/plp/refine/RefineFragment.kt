/*
 * Gives the filter framework's FilterFragment this app's layouts and its own child pages. Opening
 * a list criterion gives a RefineListFragment, and opening a range criterion gives a
 * RefineRangeFragment. Its apply button gets a label from settings text. newInstance stores the
 * filter definition URL in the arguments under FILTER_URL, which is how RefineActivity creates it.
 */
package com.ixnevia.android.shop.plp.refine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyrolor.framework.nnfilters.filters.FilterFragment
import com.cyrolor.framework.nnfilters.filters.FilterListFragment
import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString

class RefineFragment : FilterFragment() {

    companion object {
        fun newInstance(url: String) = RefineFragment().also {
            val arguments = Bundle()
            arguments.putString("FILTER_URL", url)
            it.arguments = arguments
        }
    }

    /**
     * The criterion, null included, is passed unchanged into the child fragment's arguments.
     */
    override fun getFilterListFragment(filterCriterion: FilterCriterion?): FilterListFragment {
        return RefineListFragment.newInstance(filterCriterion)
    }

    override fun getFilterRangeFragment(filterCriterion: FilterCriterion?): FilterRangeFragment {
        return RefineRangeFragment.newInstance(filterCriterion)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label changes only when the button exists and is a TextView; other view types keep
        // the text from their layout.
        applyButton?.let {
            if (it is TextView) {
                it.text = "FiltersApplyButton".NNSettingsString()
            }
        }
    }

    /**
     * This getter and every one below it return a fixed layout resource id and depend on no state.
     */
    override fun getMainContentView(): Int {
        return R.layout.fragment_filter_main
    }

    override fun getListContentView(): Int {
        return R.layout.fragment_filter_list_options
    }

    override fun getRangeContentView(): Int {
        return R.layout.fragment_filter_range_options
    }

    override fun getMainListRowLayout(): Int {
        return R.layout.item_filter_main
    }

    override fun getMainRangeRowLayout(): Int {
        return R.layout.item_filter_main_range
    }

    override fun getBooleanRowLayout(): Int {
        return R.layout.item_filter_boolean
    }

    override fun getListRowLayout(): Int {
        return R.layout.item_filter_list
    }

    override fun getRangeRowLayout(): Int {
        return R.layout.item_filter_range
    }
}
