package app.checkout.delivery.preference

import app.checkout.preferences.CheckoutPreferencesRepository
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries

/**
 * Resolves the country matching [countryCode] (or the first one) from the pickup provider
 * data, then either shows the collection bottom sheet directly when [query] is empty, or
 * searches collection points for [query] and shows the sheet with the result.
 */
internal class CollectionCountryHandler(
    private val query: String,
    private val presenter: CheckoutPresenter2,
    private val countryCode: String,
) : Function1<PickupProviderCountries, Unit> {

    override fun invoke(providerData: PickupProviderCountries) {
        val countries = providerData.countries

        val matchedByCode = countries.firstOrNull { it.code == countryCode }

        val selectedCountry = matchedByCode ?: countries.firstOrNull()

        val countryCodeForSearch = selectedCountry?.code ?: "GB"

        CheckoutSession.data.vatDisplayMessage = selectedCountry?.vatDisplayMessage

        if (query.isEmpty()) {
            presenter.view?.showCollectionBottomSheet(
                providerData = providerData,
                selectedCountry = selectedCountry
            )
        } else {
            CheckoutPreferencesRepository.searchCollectionPoints(
                query = query,
                countryCode = countryCodeForSearch,
                success = { points ->
                    presenter.view?.showCollectionBottomSheet(
                        query = query,
                        providerData = providerData,
                        selectedCountry = selectedCountry,
                        nearbyCollectionPoints = points
                    )
                },
                failure = { _ ->
                    presenter.view?.showCollectionBottomSheet(
                        query = query,
                        providerData = providerData,
                        selectedCountry = selectedCountry
                    )
                }
            )
        }
    }
}
