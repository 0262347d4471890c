/*
 * Defines both sides of the pickup store search screen. The presenter takes user actions: opening
 * the country spinner, choosing a country, searching a term, and picking a store or its info. It
 * answers through the view's methods, which show the countries, the stores, the store info or the
 * collection details.
 */
package com.ixnevia.android.checkout.pickup.search

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.pickup.model.Agent
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.checkout.pickup.model.PickupStore
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo

interface PickupSearchContract {
    interface View : CheckoutContract.View {
        fun setSelectedCountry(name: String)
        fun showCountrySelector(countries: PickupProviderCountries, selectedCountry: PickupProviderCountry?)
        fun showPickupStores(items: List<Agent>)
        fun showStoreInfo(storeInfo: PickupStoreInfo)
        fun showCollectionDetails(store: PickupStore, country: String)
    }

    interface Presenter {
        fun init()
        fun countrySpinnerClicked()
        fun countrySelected(country: PickupProviderCountry)
        fun search(term: String)
        fun storeInfoSelected(store: PickupStore)
        fun storeSelected(store: PickupStore)
    }
}
