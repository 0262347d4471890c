/*
 * Runs the checkout-preferences screen: it loads preferences after a silent login, keeps the
 * results in CheckoutPreferencesManager.data, and pushes either the enabled or the disabled
 * preference list to the view. Most edits (delivery type, delivery method, payment, addresses,
 * collection points) call a REST client and on success call getCheckoutPreferences, whose success
 * path redraws through updateAdapter, which also hides the loader. Finding collection stores runs
 * from a location permission request to a view location lookup, then reverse geocoding on an
 * AsyncTask, a pickup-country lookup, and finally a collection-point search or a store bottom
 * sheet. Every view call is null-safe, so results that arrive after the view detaches change
 * nothing on screen.
 */
package com.ixnevia.android.account.checkoutpreferences

import android.Manifest
import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.permissions.PermissionCallback
import com.cyrolor.framework.nnbase.permissions.PermissionHelper
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.ixnevia.android.RIRequest
import com.ixnevia.android.account.address.model.AddressBookAdd
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryTypeAdapter
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.checkout.CheckoutRestClient
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.login.AccountRestClient
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import java.lang.ref.WeakReference
import java.util.Locale

class CheckoutPreferencesPresenter() : BasePresenter<CheckoutPreferencesContract.View>(), CheckoutPreferencesContract.Presenter {

    /**
     * Holds the payment id chosen when no billing address exists yet; it is set just before the
     * add-first-billing sheet opens and stays empty until then.
     */
    private var addressAlternativePaymentId: String = ""

    override fun init() {
        view?.showLoader(true)
        // Manager data is cleared before any request, so the screen never shows state left over
        // from an earlier session.
        CheckoutPreferencesManager.reset()
        // Preference loading starts only after silent login succeeds; if login fails the screen
        // shows the default error and closes.
        AccountRestClient.silentLogin(success = {
            CheckoutPreferencesRestClient.init(InitCallback(0, this), InitCallback(1, this))
        }) { _: ApiResponse?, _: Throwable? ->
            displayDefaultError()
            view?.finishActivity()
        }
    }

    override fun disableCheckoutPreferences()  {
        view?.showLoader()
        // On success the disabled list is shown, and getDisabledList hides the loader; on failure
        // the loader is hidden here instead.
        CheckoutPreferencesRestClient.deleteDeliveryType { success ->
            if (success) {
                getDisabledList()
                RITracking.trackInteraction(NNSettingsString("QubitInteractionCheckoutPreferencesDisabled"), NNSettingsString("QubitInteractionCheckoutSettings"))
            } else {
                view?.hideLoader()
                displayDefaultError()
            }
        }
    }

    override fun enableCheckoutPreferences() {
        view?.showLoader()
        // No orders, or a failed lookup, falls back to server defaults; otherwise the details of
        // the first listed order are fetched.
        AccountRestClient.getLatestOrders({ response ->
            if (response.orders.isEmpty()) {
                setDefaultValues()
            } else {
                getLastOrder(response.orders.first().orderNumber)
            }
        }, {
            setDefaultValues()
        })
    }

    private fun getLastOrder(orderNumber: String) {
        AccountRestClient.getOrderDetails(orderNumber, OrderDetailsSuccess(this), OrderDetailsError(this))
    }

    private fun handleAddressResult(requestCode: Int) {
        CheckoutPreferencesRestClient.getSavedAddresses(SavedAddressesSuccess(this, requestCode), SavedAddressesError(this))
    }

    private fun displayDefaultError() {
        view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
    }

    /**
     * Hides the loader and shows the disabled-state list from the manager.
     */
    override fun getDisabledList() {
        view?.hideLoader()
        view?.setAdapter(CheckoutPreferencesManager.data.disabledCheckoutPreferences)
    }

    override fun setDeliveryType(type: CheckoutPreferencesDeliveryTypeAdapter.Type) {
        // No loader is shown for this call; a failure shows the server's error text as it is.
        CheckoutPreferencesRestClient.setDeliveryType(type.apiValue()) { success: Boolean, error: String ->
            if (success) {
                getCheckoutPreferences()
            } else {
                view?.displaySnackbar(error)
            }
        }
    }

    override fun changeDeliveryMethod(deliveryMethod: DeliveryMethod) {
        view?.showLoader()
        CheckoutPreferencesRestClient.setDeliveryMethod(deliveryMethod.serviceLevel, {
            getCheckoutPreferences()
            view?.hideLoader()
        }, { error ->
            view?.displaySnackbar(error)
            // On failure the adapter is redrawn from the manager's current data.
            updateAdapter()
            view?.hideLoader()
        })
    }

    override fun setDefaultValues() {
        view?.showLoader(true)
        CheckoutPreferencesRestClient.setDefaultValues(PresenterAction(0, this), PresenterAction(1, this))
    }

    override fun getCheckoutPreferences() {
        CheckoutPreferencesRestClient.getCheckoutPreferences({
            updateAdapter()
        }, {
            displayDefaultError()
            view?.hideLoader()
        })
    }

    override fun changePaymentMethod(id: String, preferenceType: String, billingId: String) {
        // A billing address is needed only when none was passed and the payment id is in the
        // AlternativePaymentMethodRequiresBillingPreference settings list; otherwise the
        // preference is saved directly.
        if (billingId.isEmpty() && NNSettingsList("AlternativePaymentMethodRequiresBillingPreference", String::class.java).contains(id)) {
            // A null billing list becomes an empty copy, so the empty check below covers both
            // cases.
            val billingAddresses = ArrayList(CheckoutPreferencesManager.data.billingAddresses ?: emptyList())
            if (billingAddresses.isEmpty()) {
                addressAlternativePaymentId = id
                view?.addNewAddressBottomSheet(ALT_ADD_FIRST_BILLING_REQUEST_CODE, true)
            } else {
                // With 5 saved addresses and a maximum of 5 this is true, and the selection sheet
                // is told not to offer adding a new address.
                val hasEnoughAddresses = (CheckoutPreferencesManager.data.preferenceAddress?.addresses?.size == CheckoutPreferencesManager.data.preferenceAddress?.maxAddresses).orFalse()
                view?.showBillingAddressSelection(id, billingAddresses, !hasEnoughAddresses)
            }
        } else {
            CheckoutPreferencesRestClient.setPreferredPayment(preferenceType, id, billingId, {
                getCheckoutPreferences()
                view?.hideLoader()
            }, { error ->
                view?.displaySnackbar(error)
                view?.hideLoader()
            })
        }
    }

    override fun sectionHeaderOption()  {
        // In delivery mode the header opens the add-address sheet; in any other mode it starts a
        // collection-store search.
        val deliveryType = CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY.apiValue()
        if (deliveryType == CheckoutPreferencesManager.data.checkoutPreferences?.deliveryType?.preference) {
            view?.addNewAddressBottomSheet()
        } else {
            view?.showLoader()
            searchCollectionStores()
        }
    }

    override fun searchCollectionStores() {
        // When permission is granted the view fetches a location. When it is denied, the store
        // search runs with the default arguments declared on the contract.
        PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, object : PermissionCallback {
            @SuppressLint("MissingPermission")
            override fun onPermissionsGranted() {
                view?.getLocationForStores()
            }

            override fun onPermissionsDenied() {
                getLocalCollectionStores()
            }
        })
    }

    override fun getLocalCollectionStores(city: String, countryCode: String) {
        CheckoutRestClient.getPickupCountries({ countries ->
            val countryToSearch = countries.firstOrNull { it.code == countryCode } ?: countries.firstOrNull()
            // Fall back to GB when no pickup country is available
            val searchCountryCode = countryToSearch?.code ?: "GB"
            // An empty city skips the search and just offers the country picker. From
            // reverseGeoCode this argument carries the geocoded postal code, so a failed geocode
            // ends here.
            if (city.isEmpty()) {
                view?.showCollectionBottomSheet(countries = countries, selectedCountry = countryToSearch)
            } else {
                CheckoutPreferencesRestClient.searchCollectionPoints(city, searchCountryCode, CollectionPointsSuccess(this, countryToSearch, countries), CollectionPointsError(this, countryToSearch, countries))
            }
        }, {
            // If pickup countries cannot be loaded, the bottom sheet opens with its default
            // arguments.
            view?.showCollectionBottomSheet()
        })
    }

    override fun reverseGeoCode(location: Location?) {
        if (location == null) {
            getLocalCollectionStores()
        } else {
            ReverseGeoCodeStoreLocation(this@CheckoutPreferencesPresenter).execute(location)
        }
    }

    override fun updateDeliveryAddress(id : String) {
        // The meaning of id depends on the current delivery type: it is an address in delivery
        // mode and a collection point otherwise.
        if (CheckoutPreferencesDeliveryTypeAdapter.Type.DELIVERY.apiValue() == CheckoutPreferencesManager.data.checkoutPreferences?.deliveryType?.preference) {
            setDefaultDeliveryAddress(id)
        } else {
            CheckoutPreferencesRestClient.setCollectionPoint(id, {
                getCheckoutPreferences()
            }, { error ->
                view?.displaySnackbar(error)
            })
        }
    }

    override fun setCollectionPoint(id: String)  {
        CheckoutPreferencesRestClient.setCollectionPoint(id, {
            // Details are requested only after the collection point has been saved.
            CheckoutPreferencesRestClient.getCollectionPointDetails(id, CollectionDetailsSuccess(this), CollectionDetailsError(this))
        }, { _ ->
            view?.hideLoader()
            displayDefaultError()
        })
    }

    override fun submitAddress(subs: HashMap<String, String>, index: Int) {
        RIRequest(AddressBookAdd::class.java)
                .apiKey("APIAddAddress")
                .replacements(subs)
                .listener { responseObject ->
                    if (responseObject.hasErrors) {
                        view?.hideBottomSheetSpinner()
                        view?.displaySnackbar(responseObject.errorMessage)
                    } else {
                        // A missing key gives false, which never equals the string "true", so only
                        // an explicit "true" makes the new address the default.
                        if ((subs["{DEFAULT_SELECTOR}"] ?: false) == true.toString()) {
                            responseObject.response?.let {
                                setDefaultDeliveryAddress(it, DefaultAddressCallback(this))
                            }
                        } else {
                            // The index is passed on as the request code for the saved-address
                            // reload.
                            handleAddressResult(index)
                        }
                    }
                }
                .errorListener {
                    view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                    view?.hideBottomSheetSpinner()
                }
                .go()
    }

     /**
      * After the default is saved, the method refreshes preferences, runs the callback, and then
      * checks whether the selected delivery method allows the new address's country. If it does
      * not, the method switches to the default delivery method.
      */
     override fun setDefaultDeliveryAddress(id: String, callback: () -> Unit) {
        CheckoutPreferencesRestClient.setDefaultAddress(id, {
            getCheckoutPreferences()
            callback()
            // Check if delivery method needs to be updated
            CheckoutPreferencesManager.data.preferenceAddress?.addresses?.firstOrNull { it.id == id }?.let { address ->
                val deliverySettings = CheckoutPreferencesManager.data.deliveryMethods
                val selectedDelivery = deliverySettings.firstOrNull { it.serviceLevel == CheckoutPreferencesManager.data.checkoutPreferences?.deliveryMethod?.preference }
                if (selectedDelivery != null && !selectedDelivery.countryAllowed(address.address.countryCode)) {
                    // first throws if no delivery method is marked default, so the list must
                    // contain one.
                    changeDeliveryMethod(deliverySettings.first { it.default })
                }
            }
        }, { errorMessage ->
            view?.displaySnackbar(errorMessage)
        })
    }

    override fun updateAdapter() {
        view?.hideLoader()
        view?.setAdapter(CheckoutPreferencesManager.data.enabledCheckoutPreferences)
    }

    override fun validBillingAddress(paymentId: String, countryCode: String): Boolean {
        // An unknown payment id gives an empty name, so the lookup key becomes just the suffix.
        val paymentName =  CheckoutPreferencesManager.data.availablePaymentMethods?.hostedPaymentTypes()?.firstOrNull { it.id == paymentId }?.name.orEmpty()
        // The match ignores case, so "gb" matches an allowed entry of "GB".
        return NNSettingsList(paymentName + "AllowedBillingAddressCountriesPreferences", String::class.java).any { it.equals(countryCode, ignoreCase = true) }
    }

    companion object {
        const val ALT_ADD_NEW_BILLING_REQUEST_CODE = 1
        /**
         * These request codes go to the view's address sheet and come back as the index that
         * submitAddress passes on.
         */
        const val ALT_ADD_FIRST_BILLING_REQUEST_CODE = 2

        /**
         * The presenter is held weakly so the background task does not keep it alive; if it has
         * been collected, the result is dropped.
         */
        class ReverseGeoCodeStoreLocation(presenter: CheckoutPreferencesPresenter) : AsyncTask<Location, Void, Address?>() {

            private val presenterRef = WeakReference(presenter)

            override fun doInBackground(vararg params: Location?): Address? {
                var retVal: Address? = null
                // Only the first location is used, and only one geocoder result is asked for; any
                // exception is logged and gives null.
                params.firstOrNull()?.let {
                    try {
                        val geoCoder = Geocoder(NNApplication.getContext(), Locale.getDefault())
                        retVal = geoCoder.getFromLocation(it.latitude, it.longitude, 1).firstOrNull()
                    } catch (ex: Exception) {
                        ExceptionLogging.logException(ex)
                    }
                }
                return retVal
            }

            override fun onPostExecute(result: Address?) {
                // This runs on the main thread. A null address sends an empty postal code, which
                // shows the picker, and the country falls back to CurrencyUtils.getCountryKey().
                presenterRef.get()?.getLocalCollectionStores(result?.postalCode ?: "", result?.countryCode
                        ?: CurrencyUtils.getCountryKey())
            }

        }
    }
}
