package app.shop.main.helpsupport

import androidx.fragment.app.FragmentManager
import app.ViewIds
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.helpsupport.HelpListFragment

/**
 * Keeps the help screen's title in step with the list on top of the back stack.
 */
class BackStackListener(private val activity: HelpAndSupportActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        (activity.supportFragmentManager.findFragmentById(ViewIds.help_fragment_placeholder_layout) as? HelpListFragment)
            ?.let { activity.setTitle(it.getTitle()) }
    }
}
