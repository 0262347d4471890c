package com.ixnevia.android.account.checkoutpreferences

import android.location.Location

import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryTypeAdapter
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

/**
 * This contract is used to separate the **Checkout Preferences** feature into different layers. It
 * tells the layer above what it can talk to.
 *
 */
interface CheckoutPreferencesContract {

     interface Presenter {

        //functions to setup the presenter
        fun init()
        fun setDefaultValues()

        //Functions to call the endpoints for creating or updating addresses
        fun submitAddress(subs: HashMap<String, String>, requestCode: Int)
        fun setDefaultDeliveryAddress(id: String, callback: () -> Unit = {})

        //function to call the disable/enable endpoints
        fun disableCheckoutPreferences()
        fun enableCheckoutPreferences()

        //functions to interact with the check out preferences.
        fun getCheckoutPreferences()
        fun getDisabledList()

        //functions to interact with the adapter
        fun updateAdapter()

        //function to set delivery type
        fun setDeliveryType(type: CheckoutPreferencesDeliveryTypeAdapter.Type)

        //functions for the adapter
        fun updateDeliveryAddress(id: String)
        fun setCollectionPoint(id: String)
        fun changeDeliveryMethod(deliveryMethod: DeliveryMethod)
        fun changePaymentMethod(id: String, preferenceType: String, billingId: String = "")
        fun sectionHeaderOption()

        //functions for collection point bottomSheet
        fun reverseGeoCode(location: Location?)
        fun searchCollectionStores()
        fun getLocalCollectionStores(city: String = "", countryCode: String = CurrencyUtils.getCountryKey())

        fun validBillingAddress(paymentId: String, countryCode: String): Boolean

    }

    interface View : BaseContract.View {
        fun hideBottomSheetSpinner()
        fun showBottomSheetSpinner()
        fun setAdapter(viewType: ArrayList<ViewType>)
        fun getLocationForStores()
        fun addNewAddressBottomSheet(requestCode: Int = 0, billingAddress: Boolean = false)
        fun dismissBottomSheet()
        fun showCollectionBottomSheet (
            city: String? = "",
            selectedCountry: PickupProviderCountry? = null,
            pickupCountries: PickupProviderCountries? = null,
            stores: SearchedCollectionPoints? = null
        )
        fun showBillingAddressSelection(paymentId: String, addresses: ArrayList<PreferenceListAddress>, showAddNewAddress: Boolean)
        fun updateBillingAddressList(addresses: ArrayList<BottomsheetInterface>, maxAddresses: Boolean)
    }
}
