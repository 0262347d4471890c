/*
 * Shows the options of one list filter criterion on the framework's list page. When its apply
 * button is a TextView, it relabels that button from settings text.
 */
package com.ixnevia.android.shop.plp.refine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyrolor.framework.nnfilters.filters.FilterListFragment
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion
import com.ixnevia.android.utils.NNSettingsString

class RefineListFragment : FilterListFragment() {

    companion object {
        /**
         * The criterion is stored serialized under FILTER_CRITERION, and a null criterion is
         * stored as null.
         */
        fun newInstance(criterion: FilterCriterion?): RefineListFragment {
            val fragment = RefineListFragment()
            val arguments = Bundle()
            arguments.putSerializable("FILTER_CRITERION", criterion)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyButton?.let {
            if (it is TextView) {
                it.text = "FiltersApplyButton".NNSettingsString()
            }
        }
    }
}
