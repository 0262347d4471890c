package helpsupport.ui

import app.ViewIds
import app.net.request.ResponseListener
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.helpsupport.HelpListFragment
import com.ixnevia.android.helpsupport.model.faq.FAQ

/**
 * Shows the FAQ section the action names (GOTO_FAQ → section "FAQ", GOTO_DELIVERY → "DELIVERY" …,
 * any case); with no such section, every section.
 */
class FaqResponseListener(private val activity: HelpAndSupportActivity, private val action: String) : ResponseListener<FAQ> {
    override fun onResponse(response: FAQ) {
        activity.hideLoader()
        val name = action.substringAfterLast("::").removePrefix("GOTO_")
        val section = response.sections.firstOrNull { it.name.equals(name, ignoreCase = true) }
        val fragment = HelpListFragment.newInstance(section?.questions ?: response.sections, section?.title() ?: name)
        activity.supportFragmentManager.beginTransaction()
            .replace(ViewIds.help_fragment_placeholder_layout, fragment)
            .commitNow()
        activity.setTitle(fragment.getTitle())
    }
}
