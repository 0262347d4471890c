/*
 * Picks the search country from the provider countries and stores its VAT message in the checkout
 * session. It then either opens the collection sheet directly for an empty query or starts a
 * collection-point search whose handlers reopen the sheet.
 */
package app.checkout.preferences

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries

class CountryProviderCallback(private val query: String,
                              private val presenter: CheckoutPreferencesPresenter,
                              private  val countryCode: String) :
    (PickupProviderCountries) -> Unit {
    override fun invoke(providerData: PickupProviderCountries) {

        // Prefers the country whose code matches countryCode and otherwise takes the first one
        // listed. It is null only when the list is empty.
        val country = providerData.countries.firstOrNull { it.code == countryCode }
            ?: providerData.countries.firstOrNull()

        val code = country?.code ?: "GB"

        // This is assigned even when the country is null, which clears any earlier message.
        CheckoutSession.data.vatDisplayMessage = country?.vatDisplayMessage


        if (query.isEmpty()) {
            presenter.view?.showCollectionBottomSheet(null, country, providerData)
            return
        }

        val searchSuccess = CollectionSearchSuccess(presenter, query, country, providerData)
        val searchFailure = CollectionSearchFailure(presenter, query, country, providerData)
        CheckoutPreferencesRepository.searchCollectionPoints(query, code, searchSuccess, searchFailure)
    }
}
