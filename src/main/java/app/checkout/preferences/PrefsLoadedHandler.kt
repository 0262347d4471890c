/*
 * Chains three repository loads after checkout preferences arrive: saved cards, then available
 * payment methods, then saved addresses. Each step starts only from the previous step's success
 * callback, so they run strictly in order, and the first failure calls onFailure and ends the
 * chain. The cards and payment methods results are dropped; only the original preferences are
 * carried forward, and onSuccess is reached only through the saved-address listener.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods

class PrefsLoadedHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (CheckoutPreferences) -> Unit {
    override fun invoke(checkoutPrefs: CheckoutPreferences) {
        // The preferences are captured here because the later callbacks receive only their own
        // results.
        CheckoutPreferencesRepository.getSavedCards(
            SavedCardsLoadedHandler(
                preferences = checkoutPrefs,
                onSuccess = onSuccess,
                onFailure = onFailure
            ),
            SavedCardsErrorForwarder(onFailure)
        )
    }

    class SavedCardsLoadedHandler(
        private val preferences: CheckoutPreferences,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit
    ) : (java.util.ArrayList<com.ixnevia.android.account.cards.model.SavedCards>) -> Unit {
        override fun invoke(cards: java.util.ArrayList<com.ixnevia.android.account.cards.model.SavedCards>) {
            CheckoutPreferencesRepository.getAvailablePaymentMethods(
                PaymentMethodsLoadedHandler(
                    preferences = preferences,
                    onSuccess = onSuccess,
                    onFailure = onFailure
                ),
                StringErrorForwarder(onFailure)
            )
        }

        class PaymentMethodsLoadedHandler(
            private val preferences: CheckoutPreferences,
            private val onSuccess: () -> Unit,
            private val onFailure: () -> Unit
        ) : (DifferentPaymentMethods) -> Unit {
            override fun invoke(ignored: DifferentPaymentMethods) {
                // The preferences reach the end of the chain here; whether and when onSuccess runs
                // is up to the saved-address listeners.
                CheckoutPreferencesRepository.getSavedAddresses(
                    PreferencesSavedListener(
                        preferences,
                        onSuccess
                    ),
                    PreferencesFailureListener(onFailure)
                )
            }
        }

        /**
         * The error message is discarded; only the failure signal travels back.
         */
        class StringErrorForwarder(
            private val onFailure: () -> Unit
        ) : (String) -> Unit {
            override fun invoke(ignored: String) {
                onFailure()
            }
        }
    }

    class SavedCardsErrorForwarder(
        private val onFailure: () -> Unit
    ) : (String) -> Unit {
        override fun invoke(ignored: String) {
            onFailure()
        }
    }
}
