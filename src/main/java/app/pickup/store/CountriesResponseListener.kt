/*
 * Handles the loaded pickup countries. An empty list shows an error toast and closes the screen.
 * Otherwise the first country becomes the default and location permission is requested so the
 * location can refine that choice.
 */
package app.pickup.store

import android.Manifest
import com.cyrolor.framework.nnbase.extensions.toast
import e.j.a.a.permission.PermissionHelper.INSTANCE as PermissionHelper
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.pickup.model.PickupProviderData

class CountriesResponseListener(
    private val presenter: PickupPresenter
) : ResponseListener<PickupProviderData> {

    override fun onResponse(response: PickupProviderData) {
        if (response.data.countries.isEmpty()) {
            toast(NNSettingsString("PickupNoCountriesError"))
            presenter.view?.finishActivity()
        } else {
            // Both presenter fields are set before the permission request because the location
            // path later reads pickupCountries and selectedCountry, which are lateinit.
            presenter.pickupCountries = response.data

            // set default country
            presenter.selectedCountry = response.data.countries.first()
            presenter.view?.setSelectedCountry(presenter.selectedCountry.displayName)

            PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, LocationPermissionListener(presenter))
        }
    }
}
