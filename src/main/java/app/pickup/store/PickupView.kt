/*
 * Declares what the pickup-store screen must provide for PickupPresenter: showing the selected
 * country, the store results, the country picker, store details and the chosen collection point
 * with its country code.
 */
package app.pickup.store

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.account.checkoutpreferences.model.CollectionPointInfo
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry

interface PickupView : CheckoutView2 {

    /**
     * Called with the first country once the countries load, and again each time countrySelected
     * runs.
     */
    fun setSelectedCountry(countryName: String)

    fun showPickupStores(newItems: List<CollectionStoreInformation>)

    /**
     * countries are required while selectedCountry may be null, so callers load countries
     * first.
     */
    fun showCountrySelector(
        countries: PickupProviderCountries,
        selectedCountry: PickupProviderCountry?
    )

    fun showCollectionDetails(collectionPoint: CollectionPointInfo, countryCode: String?)

    fun showStoreInfo(storeInfo: CollectionStoresInfo)
}
