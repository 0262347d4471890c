/*
 * Casts a successful response to the provider countries model and passes it straight to onSuccess
 * without storing it.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries

class ProviderCountriesListener<in T>(private val onSuccess: (countries: PickupProviderCountries) -> Unit) :
    Listener {
    override fun onResponse(result: Any) {
        val providerCountries = result as PickupProviderCountries
        onSuccess(providerCountries)
    }
}
