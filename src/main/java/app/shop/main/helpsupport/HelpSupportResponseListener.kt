package app.shop.main.helpsupport

import app.ViewIds
import app.net.request.ResponseListener
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.helpsupport.HelpListFragment
import com.ixnevia.android.helpsupport.model.helpsupport.HSAllOptions

/**
 * Shows the help-and-support options as the screen's first list.
 */
class HelpSupportResponseListener(private val activity: HelpAndSupportActivity) : ResponseListener<HSAllOptions> {
    override fun onResponse(response: HSAllOptions) {
        activity.hideLoader()
        val fragment = HelpListFragment.hsNewInstance(response.allOptions)
        activity.supportFragmentManager.beginTransaction()
            .replace(ViewIds.help_fragment_placeholder_layout, fragment)
            .commitNow()
        activity.setTitle(fragment.getTitle())
    }
}
