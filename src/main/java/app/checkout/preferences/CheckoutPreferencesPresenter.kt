/*
 * Presenter for the checkout preferences screen that connects its view with
 * CheckoutPreferencesRepository, CheckoutApi, LoginRepository and the shared CheckoutStore
 * singleton. Most user actions call a repository method whose success handler calls
 * getCheckoutPreferences, which on success runs updateAdapter to rebuild the list from the store's
 * data, while failures show a snackbar and hide the loader. init must run first: it resets the
 * store, logs in silently and only then initialises the repository. Finding collection stores goes
 * from the location permission through the view's location lookup to reverseGeoCode, GeocodeTask
 * and then getLocalCollectionStores.
 */
package app.checkout.preferences

import android.Manifest
import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import app.ApiRequest
import app.checkout.callbacks.CheckoutApi
import app.checkout.listeners.DeliveryTypeAdapter
import app.core.BaseApplication
import e.j.a.a.permission.PermissionCallback
import e.j.a.a.permission.PermissionHelper
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.orFalse
import currency.select.CurrencyManager
import app.home.MainScreenPresenterImpl
import app.login.LoginRepository
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.account.address.model.AddressBookAdd
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import java.lang.ref.WeakReference
import java.util.Locale

class CheckoutPreferencesPresenter : MainScreenPresenterImpl<CheckoutView>(), DeliveryAddressView {

    /**
     * Holds the payment id chosen while no billing address exists, set just before the add-address
     * sheet opens.
     */
    var pendingPaymentId = ""

    /**
     * The success path does not read any result here; updateAdapter reads whatever the repository
     * has left in CheckoutStore.
     */
    fun getCheckoutPreferences() {
        CheckoutPreferencesRepository.getCheckoutPreferences({ updateAdapter() }, {
            displayDefaultError()
            view?.hideLoader()
        })
    }

    /**
     * Shows the store's disabled-state items in place of the preference items, for when
     * preferences are off or defaults fail to load.
     */
    fun getDisabledList() {
        view?.hideLoader()
        view?.setAdapter(CheckoutStore.getInstance().data.getDisabledCheckoutPreferences())
    }

    fun setDeliveryType(type: DeliveryTypeAdapter.DeliveryType) {
        // A failed update leaves the current list untouched and only shows the message the
        // repository returns.
        CheckoutPreferencesRepository.setDeliveryType(type.apiValue()) { success, errorMessage ->
            if (success) {
                getCheckoutPreferences()
            } else {
                view?.displaySnackbar(errorMessage)
            }
        }
    }

    /**
     * The loader is hidden in both callbacks, and on success getCheckoutPreferences redraws the
     * list again once it completes.
     */
    fun changeDeliveryMethod(deliveryMethod: DeliveryMethod) {
        view?.showLoader()

        CheckoutPreferencesRepository.setDeliveryMethod(deliveryMethod.serviceLevel, {
            getCheckoutPreferences()
            view?.hideLoader()
        }, {
            view?.displaySnackbar(it)
            // Redraws the list from the store so the row goes back to the method that is still
            // saved.
            updateAdapter()
            view?.hideLoader()
        })
    }

    fun changePaymentMethod(id: String, preferenceType: String, billingId: String) {
        // The ids of payment methods that need a billing address come from a JSON setting, and an
        // unreadable or missing value gives an empty list, so every id goes straight to
        // setPreferredPayment.
        val alternativePaymentMethods: List<String> = JsonMapper.tryReadString<List<String>>(
            NNSettingsString("AlternativePaymentMethodRequiresBillingPreference"),
            List::class.java,
            String::class.java
        ) ?: listOf()

        when {
            // Billing selection only appears when the method needs a billing address and none was
            // passed, so a call that already has billingId sets the payment directly.
            alternativePaymentMethods.contains(id) && billingId.isEmpty() -> {
                ArrayList(CheckoutStore.getInstance().data.billingAddresses ?: listOf())
                    .let {
                        if (it.isEmpty()) {
                            pendingPaymentId = id
                            view?.addNewAddressBottomSheet(2, true)
                        } else {
                            // More addresses may be added until the maximum is reached
                            val canAddAddress = !(CheckoutStore.getInstance()
                                .data
                                .preferenceAddress?.addresses?.size == CheckoutStore.getInstance()
                                .data
                                .preferenceAddress?.maxAddresses).orFalse()
                            // If both the address count and the maximum are null they compare
                            // equal, so adding is not offered, and with 3 of 5 addresses it is.
                            view?.showBillingAddressSelection(id, it, canAddAddress)
                        }
                    }
            }
            else -> CheckoutPreferencesRepository.setPreferredPayment(preferenceType, id, billingId, {
                getCheckoutPreferences()
                view?.hideLoader()
            }, {
                view?.displaySnackbar(it)
                view?.hideLoader()
            })
        }
    }

    /**
     * The loader is shown before the silent login so the user cannot act on stale rows while the
     * store is empty.
     */
    fun init() {
        view?.showLoader(true)

        // Clears the store before any request so nothing from an earlier session appears in the
        // adapter.
        CheckoutStore.getInstance().reset()

        // A failed login shows the default error and closes the screen, because the repository is
        // never initialised without a session.
        LoginRepository.getInstance().silentLogin(onSuccess = {
            CheckoutPreferencesRepository.init(DisabledListRefresh(this), ErrorDismissAction(this))
        }, onFailure = { _, _ ->
            displayDefaultError()
            view?.finishActivity()
        })
    }

    fun searchCollectionStores() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION

        // A denied permission still lists stores, through the no-argument
        // getLocalCollectionStores, without using the device location.
        PermissionHelper.INSTANCE.requestPermission(permission, object : PermissionCallback {
            override fun onPermissionsDenied() {
                getLocalCollectionStores()
            }

            @SuppressLint("MissingPermission")
            override fun onPermissionsGranted() {
                view?.getLocationForStores()
            }
        })
    }

    fun sectionHeaderOption() {
        // The API value for DELIVERY is matched against the saved delivery type, so a null or
        // collection preference opens the store search and not the add-address sheet.
        when (DeliveryTypeAdapter.DeliveryType.DELIVERY.apiValue()) {
            CheckoutStore.getInstance().data.checkoutPreferences?.deliveryType?.preference -> view?.addNewAddressBottomSheet()
            else -> {
                view?.showLoader()
                searchCollectionStores()
            }
        }
    }

    /**
     * A null location skips geocoding and uses the same fallback as a denied permission.
     */
    fun reverseGeoCode(location: Location?) {
        when {
            location == null -> getLocalCollectionStores()
            else -> GeocodeTask(this).execute(location)
        }
    }

    /**
     * Success marks defaults as enabled in the store before redrawing, and failure shows the
     * disabled list so the user can try to enable again.
     */
    fun setDefaultValues() {
        view?.showLoader(true)
        CheckoutPreferencesRepository.setDefaultValues(
            {
                CheckoutStore.getInstance().data.defaultEnabled = true
                updateAdapter()
            }, {
                getDisabledList()
                view?.hideLoader()
            }
        )
    }

    /**
     * Always hides the loader, which makes this the common end of most success paths.
     */
    fun updateAdapter() {
        view?.hideLoader()
        view?.setAdapter(CheckoutStore.getInstance().data.checkoutPreferencesItems)
    }

    internal fun getLastOrder(orderNumber: String) {
        LoginRepository.getInstance().getOrderDetails(orderNumber, SetLastOrderPreferences(this), OrderHistoryFailure(this))
    }

    internal fun handleAddressResult(addressType: Int) {
        CheckoutPreferencesRepository.getSavedAddresses(BillingAddressListCallback(addressType, this), ErrorSnackbarCallback(this))
    }

    /**
     * The caller's callback runs right after the refresh starts, before the delivery method check
     * below.
     */
    override fun setDefaultDeliveryAddress(id: String, callback: () -> Unit) {
        CheckoutPreferencesRepository.setDefaultAddress(id, {
            getCheckoutPreferences()
            callback()
            // The address is looked up in the store's cached address list; if the id is not there,
            // the delivery method is left as it is.
            CheckoutStore.getInstance().data.preferenceAddress?.addresses?.find { it.id == id }
                ?.let { address ->
                    val deliveryMethods: List<DeliveryMethod> = CheckoutStore.getInstance().data.getDeliveryMethods()
                    val selectedDeliveryMethod: DeliveryMethod? = deliveryMethods.find {
                        // The current method is the one whose serviceLevel equals the saved
                        // delivery method preference.
                        it.serviceLevel == CheckoutStore.getInstance().data.checkoutPreferences?.deliveryMethod?.preference
                    }
                    selectedDeliveryMethod?.let {
                        // Fall back to the default method when the new address's country isn't served
                        if (!it.countryAllowed(address.address.countryCode)) {
                            changeDeliveryMethod(deliveryMethods.first { it.default })
                        }
                    }
                }
        }, { view?.displaySnackbar(it) })
    }

    override fun getLocalCollectionStores(city: String, countryCode: String) {
        CheckoutApi.getPickupCountries(
            CountryProviderCallback(city, this, countryCode), { view?.showCollectionBottomSheet() }
        )
    }

    /**
     * On success the disabled list is shown and the interaction is tracked; the loader stays
     * visible only on the failure path until it is hidden there.
     */
    fun disableCheckoutPreferences() {
        view?.showLoader()

        CheckoutPreferencesRepository.deleteDeliveryType { success ->
            if (success) {
                getDisabledList()
                TrackingManager
                    .instance
                    .trackInteraction(
                        NNSettingsString("QubitInteractionCheckoutPreferencesDisabled"),
                        NNSettingsString("QubitInteractionCheckoutSettings")
                    )
            } else {
                displayDefaultError()
                view?.hideLoader()
            }
        }
    }

    fun setCollectionPoint(id: String) {
        CheckoutPreferencesRepository.setCollectionPoint(id, CollectionDetailsLoader(id, this), {
            view?.hideLoader()
            displayDefaultError()
        })
    }

    internal fun displayDefaultError() = view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))

    fun updateDeliveryAddress(id: String) {
        // Same type check as sectionHeaderOption: with a delivery preference the id is an address,
        // and otherwise it is used as a collection point id.
        when (DeliveryTypeAdapter.DeliveryType.DELIVERY.apiValue()) {
            CheckoutStore.getInstance().data.checkoutPreferences?.deliveryType?.preference -> setDefaultDeliveryAddress(id)
            else -> CheckoutPreferencesRepository.setCollectionPoint(id, {
                getCheckoutPreferences()
            }, {
                view?.displaySnackbar(it)
            })
        }
    }

    /**
     * The map's entries fill in the request for the APIAddAddress key, and the response listener
     * gets the same map and address type.
     */
    fun submitAddress(subs: HashMap<String, String>, addressType: Int) {
        ApiRequest(AddressBookAdd::class.java).apiKey("APIAddAddress")
            .replacements(subs)
            .listener(AddressSaveResponseListener(this, subs, addressType))
            .errorListener(BottomSheetErrorListener(this))
            .go()
    }

    /**
     * A user with past orders gets preferences from the first order in the returned list, while no
     * orders or a failed lookup falls back to setDefaultValues.
     */
    fun enableCheckoutPreferences() {
        view?.showLoader()
        LoginRepository.getInstance().getLatestOrders({
            if (it.orders.isEmpty()) {
                setDefaultValues()
            } else {
                getLastOrder(it.orders.first().orderNumber)
            }
        }) {
            setDefaultValues()
        }
    }

    /**
     * Returns true only if the country code is in the allowed list set for the payment type's
     * name.
     */
    fun validBillingAddress(paymentId: String, countryCode: String) : Boolean {
        // The payment type name is found among the hosted payment types by id, and any missing
        // link in that chain gives an empty name.
        val alternativePaymentTypeName: String = CheckoutStore.getInstance()
            .data
            .availablePaymentMethods
            ?.hostedPaymentTypes()
            ?.find {
                it.id == paymentId
            }
            ?.name
            .orEmpty()

        // The setting key is made from the type name, and a setting that is missing or cannot be
        // read gives an empty list, so the method returns false.
        val permittedCountryCodes: List<String> = JsonMapper.tryReadString<List<String>>(
            NNSettingsString("${alternativePaymentTypeName}AllowedBillingAddressCountriesPreferences"),
            List::class.java,
            String::class.java
        ) ?: listOf()

        // The match ignores case, so "gb" matches a listed "GB".
        return permittedCountryCodes.any {
            it.equals(countryCode, true)
        }
    }

    companion object {
        // Resolves a location to an address off the main thread
        class GeocodeTask(presenter: CheckoutPreferencesPresenter) :
            AsyncTask<Location, Void, Address>() {

            /**
             * A weak reference lets the presenter be collected while geocoding runs, and the
             * result is then dropped.
             */
            private val presenterRef = WeakReference(presenter)

            /**
             * Asks Geocoder for at most one address for the first location and returns null when
             * no location is given or none is found.
             */
            override fun doInBackground(vararg params: Location?): Address? =
                params.firstOrNull()?.let {
                    try {
                        Geocoder(BaseApplication.getContext(), Locale.getDefault())
                            .getFromLocation(it.latitude, it.longitude, 1)
                            .firstOrNull()
                    } catch (exception: Exception) {
                        // Any geocoder failure is logged and becomes a null result, so the store
                        // search still runs.
                        Telemetry.logException(exception)
                        null
                    }
                }

            /**
             * Runs on the main thread and passes the postal code, empty if unknown, as the first
             * argument, with the address's country code or else the CurrencyManager country key.
             */
            override fun onPostExecute(result: Address?) {
                presenterRef.get()?.let {
                    it.getLocalCollectionStores(
                        result?.postalCode.orEmpty(),
                        result?.countryCode ?: CurrencyManager.instance.countryKey
                    )
                }
            }
        }
    }
}
