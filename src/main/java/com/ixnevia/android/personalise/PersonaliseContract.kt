/*
 * Pairs a presenter and a view for the personalise screen: the presenter is started with a mode
 * and receives clicks, and the view shows divisions, toggles its button, clears selections or goes
 * home.
 */
package com.ixnevia.android.personalise

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.personalise.model.Personalise

interface PersonaliseContract {

    interface Presenter {
        fun init(mode: PersonaliseActivity.Companion.Mode)
        fun topRightButtonClick()
        fun saveSelectionsClicked(items: MutableList<PersonaliseItem>)
    }

    interface View : BaseContract.View {
        fun setupDivisions(personalise: Personalise)
        fun continueToHome()
        fun disableButton()
        fun enableButton()
        fun clearSelections()
    }
}
