/*
 * Success handler for a collection-point search. It reopens the collection bottom sheet with the
 * original query, the chosen country and the provider country list, plus the points that were
 * found. CollectionSearchFailure shows the same sheet without points.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry

class CollectionSearchSuccess(private val presenter: CheckoutPreferencesPresenter, private val query: String,
                              private val country: PickupProviderCountry?,
                              private val countries: PickupProviderCountries) :
    (SearchedCollectionPoints) -> Unit {
    override fun invoke(points: SearchedCollectionPoints) {
        presenter.view?.showCollectionBottomSheet(query, country, countries, points)
    }
}
