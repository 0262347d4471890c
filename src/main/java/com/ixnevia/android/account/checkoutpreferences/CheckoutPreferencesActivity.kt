/*
 * Shows the checkout preferences screen as a vertical list of rows supplied by the presenter, and
 * forwards row actions such as delivery, payment and address changes to the presenter. It opens
 * bottom sheets for adding an address, choosing a billing address and picking a collection point,
 * and keeps a reference to each so later presenter callbacks can update it, hide its loader or
 * dismiss it. For nearby stores it first checks the device location settings. It then either
 * requests one high-accuracy location fix for the presenter to reverse-geocode, or falls back to
 * the presenter's local store lookup.
 */
package com.ixnevia.android.account.checkoutpreferences

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import e.j.a.a.permission.PermissionHelper
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.address.list.AddressFormListener
import app.checkout.preferences.CheckoutItemDecoration
import app.checkout.preferences.CheckoutPreferencesPresenter
import app.checkout.preferences.CheckoutPreferencesSuccessListener
import app.checkout.preferences.CheckoutView
import app.checkout.preferences.DeliveryMethodsView
import app.checkout.preferences.ResolutionFailureListener
import app.checkout.listeners.DeliveryTypeAdapter
import app.checkout.listeners.PaymentAdapter
import app.bottomsheet.listeners.LoaderVisibilityListener
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.AddressFormBottomSheet
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class CheckoutPreferencesActivity : RIActivity<CheckoutView, CheckoutPreferencesPresenter>(),
        CheckoutView,
        DeliveryMethodsView,
        AddressFormListener,
        LoaderVisibilityListener {

    /**
     * Points at the most recently shown address form, so submit, hideBottomSheetSpinner and
     * dismissBottomSheet act on it; opening a new form replaces the reference.
     */
    private var addressFormSheet: AddressFormBottomSheet? = null
    private var collectionSheet: CollectionBottomSheet? = null
    /**
     * Held so updateBillingAddressList can refresh the open billing sheet, for example after an
     * address is added from inside it.
     */
    private var billingSheet: SingleListBottomSheet<PreferenceListAddress>? = null

    /**
     * Created on first access; onCreate attaches it to the recycler, and the billing sheet
     * callbacks use it to re-render payment rows.
     */
    val adapter: PaymentAdapter by lazy { PaymentAdapter(this) }

    private val fusedLocationServices by lazy { LocationServices.getFusedLocationProviderClient(this) }

    /**
     * Holds the pending one-shot location callback so onDestroy can unregister it if no result has
     * arrived yet; null when no request was made.
     */
    private var locationCallback: LocationCallback? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Calls with no arguments, so the request code and billing flag come from the default values
     * declared for addNewAddressBottomSheet.
     */
    override fun addNewAddress() {
        addNewAddressBottomSheet()
    }

    override fun addNewAddressBottomSheet(requestCode: Int, billingAddress: Boolean) {

        addressFormSheet = AddressFormBottomSheet.newInstance(
                NNSettingsString("AddAddressFormTitle"),
                requestCode,
                billingAddress = billingAddress
        )

        // Every sheet in this screen is shown under the same fragment tag.
        addressFormSheet?.show(supportFragmentManager, "BottomSheetTag")
    }

    override fun changeDeliveryMethod(deliveryMethod: DeliveryMethod) {
        presenter.changeDeliveryMethod(deliveryMethod)
    }

    override fun changeDeliveryType(type: DeliveryTypeAdapter.DeliveryType) {
        presenter.setDeliveryType(type)
    }

    override fun changePaymentMethod(id: String, preferenceType: String, billingId: String) {
        presenter.changePaymentMethod(id, preferenceType, billingId)
    }

    override fun disableState() {
        presenter.disableCheckoutPreferences()
    }

    override fun dismissBottomSheet() {
        addressFormSheet?.dismiss()
    }

    override fun enableState() {
        presenter.enableCheckoutPreferences()
    }

    /**
     * Asks whether the current settings can satisfy a high-accuracy request; the outcome is
     * handled by the two listener objects, which both receive this activity.
     */
    override fun getLocationForStores() {
        LocationServices
                .getSettingsClient(this)
                .checkLocationSettings(
                        LocationSettingsRequest
                                .Builder()
                                .addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                                .build())
                .addOnSuccessListener(CheckoutPreferencesSuccessListener(this))
                .addOnFailureListener(
                        ResolutionFailureListener(this))
    }

    override fun searchLocalCollection() {
        // The loader is shown before the search starts; hideActivityLoader later hides it and
        // ignores its flag.
        showLoader(false)
        presenter.searchCollectionStores()
    }

    override fun hideActivityLoader(onActivity: Boolean) {
        hideLoader()
    }

    override fun hideBottomSheetSpinner() {
        addressFormSheet?.hideLoader()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The collection sheet receives every result, whatever the request code, before the
        // location check below.
        collectionSheet?.onActivityResult(requestCode, resultCode, data)

        // Result of the location settings prompt
        if (requestCode == 25868) {
            // When the user accepted the settings change, a live fix is requested; on any other
            // result the stores are loaded without a location.
            if (resultCode == Activity.RESULT_OK) {
                requestCurrentLocation()
            } else {
                presenter.getLocalCollectionStores()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_prefs)
        // The layout manager, decoration and adapter are set before presenter.init so rows pushed
        // through setAdapter can be displayed.
        val recycler = findViewById<RecyclerView>(R.id.checkout_prefs_base_recycler)
        recycler.layoutManager =
                LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        recycler.addItemDecoration(CheckoutItemDecoration())
        recycler.adapter = adapter
        presenter.init()
    }

    override fun sectionHeaderButton() {
        presenter.sectionHeaderOption()
    }

    override fun setAdapter(list: ArrayList<ViewType>) {
        adapter.setItems(list)
    }

    override fun showBillingAddressSelection(paymentId: String, addresses: ArrayList<PreferenceListAddress>, showAddNewAddress: Boolean) {

        // When an address is picked, its country is checked against the payment. If valid, the
        // payment method changes with the alternate preference type and the address id. If not,
        // the payment row is forced to re-render and a long toast explains why. Add-new opens a
        // billing address form with request code 1. Dismissing the sheet also re-renders the
        // payment row.
        billingSheet = SingleListBottomSheet.singleInstance(
                NNSettingsString("CheckoutPrefsAlternativeMethodBillingSheetTitle"),
                addresses,
                { prefListAddress: PreferenceListAddress ->
                    if (presenter.validBillingAddress(paymentId, prefListAddress.address.countryCode)) {
                        presenter.changePaymentMethod(paymentId, NNSettingsString("AlternatePaymentPreference"), prefListAddress.id)
                    } else {
                        // Re-rendering the row shows the payment's stored state again, so the
                        // rejected pick no longer appears selected.
                        adapter.forceUpdatePayment(paymentId)
                        toast(NNSettingsString("DisabledBillingAddressDialogMessage"), 1)
                    }
                },
                then(showAddNewAddress) { NNSettingsString("CheckoutPrefsAlternativeMethodBillingSheetAddNewButton") },
                { addNewAddressBottomSheet(1, true) },
                { adapter.forceUpdatePayment(paymentId) })

        billingSheet?.show(this@CheckoutPreferencesActivity.supportFragmentManager, "BottomSheetTag")
    }

    override fun showCollectionBottomSheet(city: String?, selectedCountry: PickupProviderCountry?, pickupCountries: PickupProviderCountries?, stores: SearchedCollectionPoints?) {
        // The chosen collection point id goes straight to the presenter.
        collectionSheet = CollectionBottomSheet.newInstance(
                city,
                stores,
                pickupCountries,
                selectedCountry,
                { id: String -> presenter.setCollectionPoint(id) }
        )

        collectionSheet?.show(supportFragmentManager, "BottomSheetTag")
    }

    override fun submit(subs: HashMap<String, String>, requestCode: Int, newCard: Boolean) {
        // The form's loader stays visible while the presenter submits; the newCard flag is not
        // used here.
        addressFormSheet?.showLoader(false)

        presenter.submitAddress(subs, requestCode)
    }

    /**
     * maxAddresses is passed through to the sheet along with the new items.
     */
    override fun updateBillingAddressList(addresses: ArrayList<BottomsheetInterface>, maxAddresses: Boolean) {
        billingSheet?.updateItems(addresses, maxAddresses)
    }

    override fun updateDeliveryAddress(id: String) {
        presenter.updateDeliveryAddress(id)
    }

    override fun createPresenter(): CheckoutPreferencesPresenter = CheckoutPreferencesPresenter()

    override fun onDestroy() {
        // Removing a still-registered callback stops a late location result from reaching the
        // presenter after the screen is gone.
        locationCallback?.let { fusedLocationServices.removeLocationUpdates(it) }
        locationCallback = null
        super.onDestroy()
    }

    /**
     * Without fine location permission, it skips the request and loads stores without a location.
     * The interval and max wait come from settings and default to 0 milliseconds.
     */
    fun requestCurrentLocation() {
        if (PermissionHelper.INSTANCE.checkGrantedPermission("android.permission.ACCESS_FINE_LOCATION")) {
            fusedLocationServices.requestLocationUpdates(
                    LocationRequest.create().apply {
                        interval = NNSettingsInt("LocationUpdateInterval", 0).toLong()
                        maxWaitTime = NNSettingsInt("LocationUpdateMaxWaitTime", 0).toLong()
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    },
                    (object : LocationCallback() {

                        override fun onLocationResult(result: LocationResult) {
                            // Only the first result is used: its last location is
                            // reverse-geocoded, then the callback unregisters itself so updates
                            // stop after one fix.
                            presenter.reverseGeoCode(result?.lastLocation)

                            fusedLocationServices.removeLocationUpdates(this)
                        }
                    }).also { locationCallback = it },
                    Looper.myLooper()
            )
        } else {
            presenter.getLocalCollectionStores()
        }
    }
}
