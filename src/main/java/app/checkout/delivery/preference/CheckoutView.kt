package app.checkout.delivery.preference

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountry
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.ViewType
import app.checkout.callbacks.CheckoutView2

/**
 * Extends CheckoutView2 with address, collection and payment steps of checkout.
 */
interface CheckoutView : CheckoutView2 {

    fun hideAddressBottomSheetSpinner()

    /**
     * Should show an address selection Bottom Sheet
     * @param addresses Addresses to show in Bottom Sheet
     * @param isBillingMode Indicates if dialog is for billing or delivery address selection
     * @param isFullScreenMode Indicates if Bottom Sheet should be full screen
     */
    fun showAddressBottomSheet(
        addresses: ArrayList<CheckoutAddress>,
        collectionPoints: ArrayList<CollectionStoresInfo>,
        isBillingMode: Boolean,
        isFullScreenMode: Boolean
    )

    /**
     * Should show an state selection Bottom Sheet
     * @param states List of available states for the selected country
     * @param isBillingMode Indicates if dialog is for billing or delivery address selection
     * @param isFullScreenMode Indicates if Bottom Sheet should be full screen
     */
    fun showStateBottomSheet(
        states: ArrayList<State>,
        isBillingMode: Boolean,
        isFullScreenMode: Boolean = false
    )

    /**
     * Updates addresses in Bottom Sheet
     * @param addresses Addresses to update with
     */
    fun updateAddressList(addresses: ArrayList<CheckoutAddress>, isValidation: Boolean)

    /**
     * Updates the collection point list in the address Bottom Sheet.
     */
    fun updateCollectionList(addresses: ArrayList<CollectionStoresInfo>)

    /**
     * Dismisses BottomSheetDialog.
     */
    fun dismissAddressBottomSheet()

    /**
     * Scrolls to the billing address.
     */
    fun scrollToBillingAddress()

    /**
     * Replaces the checkout list contents with the given view types.
     */
    fun setAdapter(items: List<ViewType>)

    /**
     * Scrolls through the checkout screen
     */
    fun scrollToPosition()

    /**
     * Redraws the promotion code section.
     */
    fun refreshPromoView()

    /**
     * Every argument is optional; an empty country id and null data are the defaults.
     */
    fun showCollectionBottomSheet(
        query: String? = "",
        providerData: PickupProviderCountries? = null,
        selectedCountry: PickupProviderCountry? = null,
        nearbyCollectionPoints: SearchedCollectionPoints? = null
    )

    /**
     * Begins card payment.
     */
    fun startCardPayment()

    /**
     * Called after a successful order submission, once the order number is stored in the session.
     */
    fun continueToOrderComplete()

    /**
     * Moves on to the hosted payment step.
     */
    fun continueToHostedPayment()

    /**
     * Leaves this checkout for the regular checkout.
     */
    fun abortToRegularCheckout()

    /**
     * Opens the Bottom Sheet for entering a new address.
     */
    fun showAddAddressBottomSheet()

    /**
     * Shown when submit order fails with a configured basket change error.
     */
    fun basketError(message: String)

    /**
     * Unlike the presenter method, the store id has no default here and must be passed.
     */
    fun showMobilePhoneInputBottomSheet(isFakePickup: Boolean, cliqCollectStoreId: Long)
}
