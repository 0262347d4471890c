/*
 * Drives the pickup-store screen. init loads pickup countries, and their listeners choose a
 * default country and try the device location. reverseGeoCode turns a location fix into a country
 * and a postal code for search. search queries collection points for the selected country and
 * passes the results or errors to the view, while storeInfoSelected and storeSelected forward a
 * chosen store. Every view call goes through view?, so it is skipped when no view is attached.
 */
package app.pickup.store

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import com.cyrolor.framework.nnbase.NNApplication
import app.telemetry.Telemetry
import app.ApiRequest as newRequest
import com.ixnevia.android.account.checkoutpreferences.model.CollectionPointInfo
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.checkout.pickup.model.PickupProviderData
import timber.log.Timber
import java.util.Locale

class PickupPresenter : CheckoutPresenter<PickupView>() {

    /**
     * Both fields are set by CountriesResponseListener. Reading either one before the countries
     * load, for example through countrySpinnerClicked, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickupCountries: PickupProviderCountries
    lateinit var selectedCountry: PickupProviderCountry

    fun countrySelected(country: PickupProviderCountry) {
        selectedCountry = country
        view?.setSelectedCountry(country.displayName)
    }

    fun countrySpinnerClicked() {
        view?.showCountrySelector(pickupCountries, selectedCountry)
    }

    fun init() {
        view?.showLoader(true, true)
        newRequest(PickupProviderData::class.java, "APIGetPickupCountries")
            .listener(CountriesResponseListener(this))
            .errorListener(CountriesErrorListener(this))
            .go()
    }

    fun hideLoaderAndRefreshSummary() {
        view?.hideLoader()
        view?.setStickySummary(CheckoutSession.data.checkoutBasket)
    }

    fun isLocationEnabled(): Boolean {
        val locationManager =
            NNApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true when either the GPS or the network provider is enabled; the passive
        // provider is not checked.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    fun reverseGeoCode(location: Location) {
        try {
            val geoCoder = Geocoder(NNApplication.getContext(), Locale.getDefault())
            // Asks for at most one address. An empty result, or a country code with no matching
            // pickup country, ends the flow without a search.
            val list = geoCoder.getFromLocation(location.latitude, location.longitude, 1)
            val address = list.firstOrNull()
            if (address == null) {
                hideLoaderAndRefreshSummary()
            } else {
                // For example, an address with countryCode "FR" selects the pickup country whose
                // code is "FR", then searches its postal code.
                val country = pickupCountries.countries.firstOrNull { it.code == address.countryCode }
                if (country == null) {
                    hideLoaderAndRefreshSummary()
                } else {
                    countrySelected(country)
                    search(address.postalCode)
                }
            }
        } catch (e: Exception) {
            Telemetry.logException(e)
            hideLoaderAndRefreshSummary()
        }
    }

    fun search(term: String) {
        // An empty term only dismisses the loader and sends no request.
        if (term.isEmpty()) {
            hideLoaderAndRefreshSummary()
        } else {
            Timber.d(null as Throwable?, "Searching local stores, term = [$term]")
            view?.dismissKeyboard()
            view?.showLoader(false, true)
            CheckoutPreferencesRepository.searchCollectionPoints(term, selectedCountry.code, { response ->
                if (response.data.pickupPoints.errors.isEmpty()) {
                    view?.showPickupStores(response.data.pickupPoints.collectionPoint)
                } else {
                    view?.displaySnackbar(response.data.pickupPoints.errors.first().message)
                }
                hideLoaderAndRefreshSummary()
            }, { message ->
                view?.displaySnackbar(message)
                hideLoaderAndRefreshSummary()
            })
        }
    }

    fun storeInfoSelected(store: CollectionPointInfo) {
        view?.showLoader(false, true)
        CheckoutApi.getPickupStoreInfo(
            store.id,
            { response ->
                view?.showStoreInfo(response.storeDetail)
            },
            {
                view?.displaySnackbar(it)
                view?.hideLoader()
            })
    }

    fun storeSelected(store: CollectionPointInfo) {
        view?.showCollectionDetails(store, selectedCountry.code)
    }
}
