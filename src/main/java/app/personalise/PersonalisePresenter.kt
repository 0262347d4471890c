package app.personalise

import app.ApiRequest
import app.home.MainScreenPresenterImpl
import app.homescreen2.DisablePushAction
import app.homescreen2.DorsalinRegisterAction
import app.push.PushRegistrar
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.personalise.PersonaliseActivity.Companion.Mode
import com.ixnevia.android.personalise.model.Personalise
import timber.log.Timber

/**
 * Drives the personalise screen: loads the categories (API key PersonaliseCategories) with the
 * followed ones preselected, saves the chosen ones as followed (which clears the just-for-you
 * data) and then finishes (EDIT) or goes home through the push question (ONBOARDING).
 */
class PersonalisePresenter : MainScreenPresenterImpl<PersonaliseView>() {

    lateinit var mode: Mode

    fun init(mode: Mode) {
        this.mode = mode
        view?.showLoader(true, true)
        RIDatabase.getAllFollowedCategories { followed ->
            ApiRequest.init(Personalise::class.java)
                .apiKey("PersonaliseCategories")
                .listener(PersonaliseResponseHandler(followed.orEmpty(), this))
                .errorListener { failedToLoadContinue() }
                .go()
        }
    }

    private fun failedToLoadContinue() {
        view?.hideLoader()
        if (mode == Mode.EDIT) view?.finishActivity() else view?.continueToHome()
    }

    /** Skips in onboarding; clears the selections on screen when editing. */
    fun topRightButtonClick() {
        if (mode == Mode.ONBOARDING) {
            Timber.i("Skipped onboarding personalise without adding categories")
            checkPushPermission()
        } else {
            view?.clearSelections()
        }
    }

    fun saveSelectionsClicked(items: List<PersonaliseItem>) {
        RIDatabase.followCategories(items) {
            JustForYouManager.clearModuleData()
            if (mode == Mode.ONBOARDING) checkPushPermission() else view?.finishActivity()
        }
    }

    /** Asks about push when the customer has not decided yet; every answer goes home. */
    fun checkPushPermission() {
        if (PushRegistrar.pushStatus() == PushRegistrar.PushStatus.UNDECIDED) {
            view?.showDialog("PushPermission", {
                DorsalinRegisterAction(it)
                view?.continueToHome()
            }, {
                DisablePushAction(it)
                view?.continueToHome()
            })
        } else {
            view?.continueToHome()
        }
    }
}
