/*
 * Starts a checkout preferences fetch from the repository and reduces its outcome to two plain
 * callbacks. The fetched preferences are dropped, so onSuccess signals only that loading finished.
 * On failure, onFailure runs first and a debug line is logged after it.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import timber.log.Timber

class DefaultPreferencesFetcher(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : () -> Unit {
    override fun invoke() {
        CheckoutPreferencesRepository.getCheckoutPreferences(
            CheckoutPreferencesSuccessForwarder(onSuccess),
            CheckoutPreferencesFailureLogger(onFailure)
        )
    }

    class CheckoutPreferencesSuccessForwarder(
        private val onSuccess: () -> Unit
    ) : (CheckoutPreferences) -> Unit {
        override fun invoke(ignored: CheckoutPreferences) {
            onSuccess()
        }
    }

    class CheckoutPreferencesFailureLogger(
        private val onFailure: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            onFailure.invoke()
            Timber.d(null as Throwable?, "CheckoutPreferences default: Unable to getPreferences")
        }
    }
}
