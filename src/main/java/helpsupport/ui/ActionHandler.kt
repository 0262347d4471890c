package helpsupport.ui

import app.home.MainScreenView
import com.ixnevia.android.helpsupport.HelpListFragment

/**
 * A tapped help option: runs its action (a deep link such as NN4MRI::GOTO_FAQ) on the host screen.
 */
class ActionHandler(private val fragment: HelpListFragment) : (String) -> Unit {
    override fun invoke(action: String) {
        (fragment.activity as? MainScreenView)?.performAction(action)
    }
}
