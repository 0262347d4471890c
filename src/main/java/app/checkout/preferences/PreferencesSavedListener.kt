package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress

/**
 * Last step of loading the preferences for quick checkout: with the saved addresses in
 * CheckoutStore, the preferred collection point is loaded too when collection is preferred.
 */
class PreferencesSavedListener(
    private val preferences: CheckoutPreferences,
    private val onSuccess: () -> Unit
) : (List<PreferenceListAddress>) -> Unit {
    override fun invoke(addresses: List<PreferenceListAddress>) {
        val collectionPointId = preferences.collectionPoint?.id
        if (collectionPointId.isNullOrEmpty()) {
            onSuccess()
        } else {
            CheckoutPreferencesRepository.getCollectionPointDetails(collectionPointId, { onSuccess() }, { onSuccess() })
        }
    }
}
