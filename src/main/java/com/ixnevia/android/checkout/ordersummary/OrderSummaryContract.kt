/*
 * Defines both sides of the order summary checkout screen. The view shows the item list and the
 * bottom sheets for addresses, collection points, states, phone and card. It also leaves for
 * hosted payment, card payment, order completion or regular checkout. The presenter loads and
 * changes the addresses, delivery, pickup and payment choices behind that screen. Many presenter
 * calls return their results through success and error lambdas rather than through the view.
 * Default arguments declared here hold for every implementation, because Kotlin does not let
 * overriding functions declare their own defaults.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.ordersummary.adapter.OrderSummaryStateAdapter
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.ViewType

import java.util.ArrayList
import java.util.HashMap

interface OrderSummaryContract {
    interface View: CheckoutContract.View {
        fun scrollToPosition()
        fun scrollToBillingAddress()
        fun setAdapter(items: List<ViewType>)

        fun showAddAddressBottomSheet()
        fun showAddressBottomSheetSpinner()
        fun hideAddressBottomSheetSpinner()
        /**
         * Every argument has a default, so callers can open the sheet empty or prefilled with any
         * subset of city, countries, selected country and stores.
         */
        fun showCollectionBottomSheet(city: String? = "",
                                      pickupCountries: PickupProviderCountries? = null,
                                      selectedCountry: PickupProviderCountry? = null,
                                      stores: SearchedCollectionPoints? = null)
        /**
         * firstList has no default and must always be given; only maxAddresses falls back to
         * false.
         */
        fun showAddressBottomSheet(addresses: ArrayList<CheckoutAddress>,
                                   collectionPoints: ArrayList<CollectionStoresInfo>,
                                   firstList: Boolean,
                                   maxAddresses: Boolean = false)
        fun updateCollectionList(collection: ArrayList<CollectionStoresInfo>)
        fun updateAddressList(addresses: ArrayList<CheckoutAddress>, maxAddresses: Boolean = false)
        fun showListBottomSheetSpinner()
        fun hideListBottomSheetSpinner()
        fun dismissAddressBottomSheet()

        //show one of the country states
        fun showStateBottomSheet(states: ArrayList<State>, shipping: Boolean, fromHostedPayment: Boolean = false)

        fun showMobilePhoneInputBottomSheet(required: Boolean, delay: Long)

        fun showCardBottomSheet()

        fun clearFocus()
        fun basketError(message: String)
        fun abortToRegularCheckout()

        fun showDisabledPaymentAlert(brandCode: String?)

        fun showGiftCardErrorDialog()
        fun continueToOrderComplete()
        fun startCardPayment()

        fun continueToHostedPayment()
    }

    interface Presenter {
        fun initQuickCheckout()
        fun getDeliveryAddressInformation()
        /**
         * Both callbacks return Unit?, so a lambda whose last expression is a safe call such as
         * view?.something() fits. The success callback gets the updated address list plus a flag.
         */
        fun submitAddress(fields: HashMap<String, String>, addressType: Int, onSuccess: (ArrayList<CheckoutAddress>, stateBottomSheet: Boolean) -> Unit? , onError: (String) -> Unit?)
        fun handleNewAddressAddition(addressType: Int, onSuccess: (ArrayList<CheckoutAddress>, stateBottomSheet: Boolean) -> Unit?, onError: (String) -> Unit?)
        fun updateNewAddressSubmission()
        fun updateAddressListBottomSheet()
        fun updateCollectionAddress(storesInfo: CollectionStoresInfo)
        /**
         * The address list comes back through onAddresses instead of a return value.
         */
        fun getAddresses(type: AddressType, onAddresses: (List<CheckoutAddress>) -> Unit)
        fun proceedPayment()
        fun stateClicked(type: OrderSummaryStateAdapter.Type)
        fun updateDeliveryAddress(id: String)
        fun updateDeliveryMethod(shippingMethod: ShippingMethod, init: Boolean = false)
        fun updateAdapter(animate: Boolean = false)
        fun setCollectionFakeView(storeInfo: PickupStoreInfo, update: Boolean = false)

        fun getAvailablePaymentTypes(onSuccess: () -> Unit, onDenied: (String) -> Unit)
        fun setAddressState(shipping: Boolean, stateCode: String)
        fun addDeliveryAddress(rightTab: Boolean)
        fun checkCVV(): Boolean
        /**
         * countryCode has no default although it follows a defaulted parameter. A call that leaves
         * out checkAppliedGiftcards must therefore pass countryCode by name.
         */
        fun giftCardUsabilityCheck(checkAppliedGiftcards: Boolean = false, countryCode: String): Boolean
        fun setPaymentMethod(id: String, newCard: SavedCard? = null)

        fun getPickUpStoreDetails(id: String)
        /**
         * Both defaults are read from CheckoutManager.data at each call, not once. The store is
         * fakePickupStore, or selectedPickupStore when that is null, and the number is
         * fakePickupMobileNumber.
         */
        fun setPickUpAddress(storesInfo: PickupStoreInfo? = CheckoutManager.data.fakePickupStore
                ?: CheckoutManager.data.selectedPickupStore, mobileNumber: String = CheckoutManager.data.fakePickupMobileNumber)

        fun setDefaultAddress(id: String?, success: () -> Unit, error: (String) -> Unit)
        /**
         * id comes last and defaults to an empty string; because its type is String?, callers may
         * also pass null explicitly.
         */
        fun setBillingAddress(address: CheckoutAddress, success: () -> Unit, error: (String) -> Unit, id: String? = "")
        fun completeGiftCardPayment()
    }
}
