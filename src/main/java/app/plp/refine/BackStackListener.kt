/*
 * Keeps the refine screen's title and toolbar end text in line with whichever filter fragment is
 * present after each back stack change. A list filter fragment is checked first, then a range
 * filter fragment. Either one sets the title to its criterion label and hides the end text. With
 * neither present, the main refine title returns and the end text shows again.
 */
package app.plp.refine

import androidx.fragment.app.FragmentManager
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnfilters.filters.FilterListFragment
import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment
import com.ixnevia.android.shop.plp.refine.RefineActivity

class BackStackListener(private val activity: RefineActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val listFragment = activity.supportFragmentManager.findFragmentByTag("FILTER_LIST_FRAGMENT") as FilterListFragment?
        val rangeFragment = activity.supportFragmentManager.findFragmentByTag("FILTER_RANGE_FRAGMENT") as FilterRangeFragment?
        when {
            listFragment != null -> {
                activity.title = listFragment.criterion.label
                activity.baseBinding.toolbarBinding.toolbarEndText.gone()
            }
            rangeFragment != null -> {
                activity.title = rangeFragment.criterion.label
                activity.baseBinding.toolbarBinding.toolbarEndText.gone()
            }
            else -> {
                activity.title = NNSettingsString("RefineMainTitle")
                activity.baseBinding.toolbarBinding.toolbarEndText.show()
            }
        }
    }
}
