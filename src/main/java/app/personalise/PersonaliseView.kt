package app.personalise

import app.home.MainScreenView
import com.ixnevia.android.personalise.model.Personalise

/**
 * The personalise screen: the divisions and their categories to follow.
 */
interface PersonaliseView : MainScreenView {
    fun setupDivisions(personalise: Personalise)
    fun clearSelections()
    fun continueToHome()
}
