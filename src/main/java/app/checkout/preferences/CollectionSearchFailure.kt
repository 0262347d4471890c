/*
 * Failure handler for a collection-point search. It reopens the collection bottom sheet with the
 * same query, country and country list, but without any search results, so the user can search
 * again.
 */
package app.checkout.preferences

import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry

class CollectionSearchFailure(private val presenter: CheckoutPreferencesPresenter, private val query: String,
                              private val country: PickupProviderCountry?,
                              private val countries: PickupProviderCountries) :
    (String) -> Unit {
    override fun invoke(error: String) {
        presenter.view?.showCollectionBottomSheet(query, country, countries)
    }
}
