/*
 * Holds the mutable state of one checkout session: the basket, addresses, shipping and payment
 * choices, validation flags and temporary pickup values. The payment setters keep choices
 * exclusive. Picking an alternate method clears card payment, the saved card and the gift card
 * flag, and turning card payment on clears the alternate method. Building an instance starts
 * Garsatia SDK creation when the setting is on, and garsatiaSdk stays null until the success
 * callback runs. CheckoutManager creates these instances and swaps them out.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.garsatia.sdk.GarsatiaCallback
import com.garsatia.sdk.GarsatiaError
import com.garsatia.sdk.GarsatiaSDK
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesManager
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.pickup.model.PickupStore
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class CheckoutData {

    var basket: Basket? = null

    var orderNumber: String = ""

    var preciseBookingReference: String = ""

    var shippingMethods: ArrayList<ShippingMethod> = ArrayList()

    var addressesResponse: AddressResponse? = null

    var shippingAddress: CheckoutAddress? = null

    var billingAddress: CheckoutAddress? = null

    var billingAddressRequired = false

    var paymentCard: SavedCard? = null

    var hostedInitialisePaymentResult: InitHostedPaymentResponse? = null

    var availablePaymentType: AvailablePaymentTypes? = null
    var checkoutBasket: CheckoutBasket? = null

    var encryptionDetails: EncryptionKeyResponse? = null
    var selectedPickupStore: PickupStoreInfo? = null
    var savedCards: ArrayList<SavedCard>? = null

    var showCVVError: Boolean = false
    var garsatiaSdk: GarsatiaSDK? = null
    var validManager: Boolean = false
    var quickCheckout: Boolean = false

    var requiredCardError: Boolean = false
    var requiredMobileError: Boolean = false
    var requiredShippingState: Boolean = false
    var requiredBillingState: Boolean = false
    var requiredViewType: List<Int> = ArrayList()

    var firstName: String = ""
    var lastName: String = ""

    /**
     * Only a non-null value clears the other payment choices, and assigning null leaves them as
     * they are. Setting isCardPayment to false does not enter its clearing branch, so the two
     * setters never call each other in a loop.
     */
    var selectedAlternatePaymentMethod: PaymentMethod? = null
        set(value) {
            field = value
            value?.let {
                isCardPayment = false
                paymentCard = null
                isGiftCardOrder = false
            }
        }

    /**
     * Setting true assigns null to selectedAlternatePaymentMethod, whose setter does nothing on
     * null, so the calls stop there. Setting false changes nothing else.
     */
    var isCardPayment: Boolean = false
        set(value) {
            field = value
            if (value) {
                selectedAlternatePaymentMethod = null
                isGiftCardOrder = false
            }
        }

    var isGiftCardOrder: Boolean = false

    val appliedGiftCards: List<GiftCard> = ArrayList()

    /**
     * The initializer writes the backing field directly, so validManager stays false until the
     * first explicit assignment. Any later assignment sets it to true, even when the value is the
     * same.
     */
    var billingCurrency: String = CurrencyUtils.getCurrencyCode()
        set(value) {
            field = value
            validManager = true
        }

    var checkoutMode: String = ""
        set(value) {
            field = value
            Timber.i("Selected checkout mode, mode = [$checkoutMode]")
        }

    var giftCardTotal: Double = 0.0
        set(value) {
            field = value
        }

    var isGiftCardEnabled: Boolean = false
        set(value) {
            field = value
        }

    /**
     * These hold an empty string by default, but the types also allow null.
     */
    var preciseTime: String? = ""
    var preciseDate: String? = ""

    var nominatedDay: String? = ""

    var userInputCVV = ""

    /*
    fake pickup values, cleared by CheckoutManager.purgeFakeValues()
     */
    var fakePickupStore: PickupStoreInfo? = null
        set(value) {
            // Choosing a fake store drops the real selected store. Setting null does not bring the
            // old selection back.
            field = value
            if (value != null) {
                selectedPickupStore = null
            }
        }

    /**
     * This is true whenever a fake pickup store is set, whatever the other fake fields hold.
     */
    val fakeData
        get() = fakePickupStore != null

    val fakePickupStoreAddress: PickupStore? get() = fakePickupStore?.storeInfo

    var fakePickupShippingMethod: ShippingMethod? = null

    var fakePickupMobileNumber: String = ""

    var fakePickupMobileErrorType: PickupMobileErrorType = PickupMobileErrorType.NONE

    var fakeGiftCardTotal: Double = 0.0

    /**
     * Creation is asynchronous. On failure the error is only logged and garsatiaSdk stays null, so
     * code that reads it must allow for null.
     */
    init {
        if (NNSettingsBool("GarsatiaEnabled")) {
            GarsatiaSDK.createInstance(NNApplication.getInstance(), NNSettingsString("GarsatiaAPIKey"), object : GarsatiaCallback<GarsatiaSDK>() {
                override fun failure(error: GarsatiaError) {
                    ExceptionLogging.logEvent("Failed initialising Garsatia", mapOf("Reason" to error.message))
                }

                override fun success(result: GarsatiaSDK) {
                    garsatiaSdk = result

                    Timber.d("GarsatiaSDK initialised")
                }
            })
        }
    }


    fun getCollectionStore(): ArrayList<CollectionStoresInfo> {
        // Returns a new list, so changes made by the caller do not reach the preferences data.
        return ArrayList(CheckoutPreferencesManager.data.distinctCollectionPoints)
    }

    fun getGarsatiaDeviceId(): String {
        // Returns an empty string when the setting is off, or when the SDK has not finished
        // creating or has failed.
        return if (NNSettingsBool("GarsatiaEnabled")) garsatiaSdk?.deviceId ?: "" else ""
    }
}
