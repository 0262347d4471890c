package app.personalise

import android.view.View
import com.ixnevia.android.personalise.PersonaliseActivity

/**
 * The continue button: saves the categories chosen on screen as the followed ones.
 */
class PersonaliseSaveClickListener(private val activity: PersonaliseActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.presenter.saveSelectionsClicked(activity.adapter.getSelectedOptions())
    }
}
