package helpsupport.ui

import app.ApiRequest
import app.home.MainScreenPresenterImpl
import com.ixnevia.android.helpsupport.model.NewsletterPreferences
import com.ixnevia.android.helpsupport.model.NewsletterSignUp
import com.ixnevia.android.utils.NNSettingsString

/**
 * Loads the signed-in customer's newsletter subscriptions (API key NewsletterPreferences) and signs
 * an email up to the chosen newsletters (API key NewsletterSignUp: {EMAIL}, {SUBSCRIPTIONS} as a
 * comma-separated list).
 */
class SubscriptionsPresenter : MainScreenPresenterImpl<SubscriptionsView>() {

    fun getSubscriptions() {
        view?.showLoader()
        ApiRequest.init(NewsletterPreferences::class.java)
            .apiKey("NewsletterPreferences")
            .listener {
                view?.hideLoader()
                view?.createOptions(it.newsletterPreferences.subscriptions)
            }
            .errorListener {
                view?.hideLoader()
                view?.createOptions()
            }
            .go()
    }

    fun signUp(email: String, subscriptions: List<String>) {
        view?.showLoader()
        ApiRequest.init(NewsletterSignUp::class.java)
            .apiKey("NewsletterSignUp")
            .replacement("{EMAIL}", email)
            .replacement("{SUBSCRIPTIONS}", subscriptions.joinToString(","))
            .listener {
                view?.hideLoader()
                if (it.success) {
                    view?.displayToast(NNSettingsString("NewsletterSignUpSuccessMessage"))
                    view?.finishActivity()
                } else {
                    view?.displaySnackbar(it.error ?: NNSettingsString("DefaultApiErrorMessage"))
                }
            }
            .errorListener {
                view?.hideLoader()
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            }
            .go()
    }
}
