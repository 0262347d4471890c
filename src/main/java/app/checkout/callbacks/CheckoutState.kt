/*
 * Holds the mutable state of one checkout: addresses, shipping and payment choices, gift cards,
 * pickup choices and validation flags. Building a CheckoutState may start asynchronous Garsatia
 * setup, which fills garsatiaSdk later. Some setters keep payment choices apart: choosing an
 * alternate method clears the card and gift card choices, and enabling card payment clears the
 * alternate method and the gift card flag. The fake fields are a separate set of pickup and gift
 * card values, which CheckoutSession.purgeFakeValues resets together.
 */
package app.checkout.callbacks

import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.checkout.garrilin.model.CfsStore
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import app.core.BaseApplication
import app.telemetry.Telemetry
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.checkout.preferences.CheckoutStore
import currency.select.CurrencyManager
import timber.log.Timber

class CheckoutState {

    init {
        // Garsatia is set up only when the setting is on; creation is asynchronous, so garsatiaSdk
        // stays null until success runs.
        if (NNSettingsBool("GarsatiaEnabled")) {

            GarsatiaSDK.createInstance(
                BaseApplication.getInstance(),
                NNSettingsString("GarsatiaAPIKey"),
                object : GarsatiaCallback<GarsatiaSDK>() {

                    override fun success(garsatiaSdk: GarsatiaSDK?) {
                        // Readers such as garsatiaDeviceId and trackGarsatiaFingerprint see null
                        // until this runs, and a null argument leaves it null.
                        this@CheckoutState.garsatiaSdk = garsatiaSdk
                        Timber.d("GarsatiaSDK initialised")
                    }

                    // Failure leaves garsatiaSdk null, so garsatiaDeviceId yields an empty string
                    // and fingerprint tracking is skipped.
                    override fun failure(garsatiaError: GarsatiaError) {
                        Telemetry.logEvent(
                            "Failed initialising Garsatia",
                            mapOf("Reason" to (garsatiaError.message ?: ""))
                        )
                    }
                })
        }
    }

    /**
     * True only while fakePickupStore is set; the other fake fields do not affect it.
     */
    val fakeData: Boolean
        get() = this.fakePickupStore != null


    val fakePickupStoreAddress: CollectionStoresInfo?
        get() = fakePickupStore?.storeDetail

    /**
     * Cases are checked in order, and a gift card order, a saved card or an alternate method each
     * means there is no error. For example, with paymentCard null and an alternate method set, the
     * result is false.
     */
    val requiredPaymentError: Boolean
        get() = when {
            isGiftCardOrder -> false
            paymentCard != null -> false
            selectedAlternatePaymentMethod != null -> false
            else -> true
        }

    /**
     * Each read builds a new ArrayList copy. Callers can change it without touching CheckoutStore,
     * but two reads never return the same list.
     */
    val collectionStore: ArrayList<CollectionStoresInfo>
        get() = ArrayList(CheckoutStore.data.getDistinctCollectionPoints())

    /**
     * Empty when Garsatia is disabled or not yet initialised, never null.
     */
    val garsatiaDeviceId: String
        get() = when {
            // The setting is read again on every access, so turning it off after setup gives an
            // empty id even when an SDK is held.
            NNSettingsBool("GarsatiaEnabled").not() -> ""
            garsatiaSdk == null -> ""
            else -> garsatiaSdk?.getDeviceId().orEmpty()
        }

    var encryptionDetails : EncryptionKeyResponse? = null
    var selectedAlternatePaymentMethod: PaymentMethod? = null
        set(value) {
            field = value
            // Only a non-null value clears the other payment choices; setting null leaves the card
            // and gift card state as it was.
            if (value != null) {
                isCardPayment = false
                paymentCard = null
                isGiftCardOrder = false
            }
        }
    var isCardPayment = false
        set(value) {
            field = value
            // Setting true clears the alternate method through its setter, which does nothing more
            // for null, so the two setters never recurse. Setting false changes nothing else.
            if (value) {
                selectedAlternatePaymentMethod = null
                isGiftCardOrder = false
            }
        }
    /**
     * It has no setter logic of its own. The setters above reset it to false, and
     * requiredPaymentError treats true as a complete payment.
     */
    var isGiftCardOrder = false
    val appliedGiftCards = mutableListOf<GiftCard>()
    var preciseTime: String? = ""
    var preciseDate : String? = ""
    var nominatedDay : String? = ""
    var selectedPickupStore : CollectionStorePointData? = null
    var appliedPromo = ""
    var savedCards: ArrayList<SavedCard>? = null
    var userInputCVV : String = ""
    var showCVVError : Boolean = false
    var billingAddressRequired : Boolean = false
    var giftCardTotal = 0.0
    var isGiftCardEnabled = false
    var homeEnabled = false
    var cfsEnabled = false
    var localShopEnabled = false
    var fakePickupStore: CollectionStorePointData? = null
        set(value) {
            field = value
            // Setting a fake store drops the real selection; setting null afterwards does not
            // restore selectedPickupStore.
            if (value != null) {
                selectedPickupStore = null
            }
        }
    var fakePickupShippingMethod : ShippingMethod? = null
    var fakePickupMobileNumber = ""
    var fakePickupMobileErrorType : StateRequirement = StateRequirement.NONE
    var fakeGiftCardTotal = 0.0
    var fakeCfsAddress : CfsStore? = null
    var deliveryPassData : DeliveryPassData? = null
    var hasDeliveryPassImpressionTracked = false
    /**
     * Starts false and becomes true on the first assignment to billingCurrency, even when the
     * value is the same; the initial value does not set it.
     */
    var validManager = false
        private set
    var quickCheckout = false
    var garsatiaSdk: GarsatiaSDK? = null
    var requiredCardError = false
    var requiredMobileError = false
    var requiredShippingState = false
    var requiredBillingState = false
    val requiredViewType = mutableListOf<Int>()
    var firstName = ""
    var lastName = ""
    var billingFirstName = ""
    var billingLastName = ""

    /**
     * Read from CurrencyManager once, when the state is created. Later currency changes show up
     * here only if they are assigned.
     */
    var billingCurrency: String = CurrencyManager.currencyCode
        set(value) {
            validManager = true
            field = value
        }

    var vatDisplayMessage : String? = null

    /*
    * Checkout flow
    * */

    var basket: Basket? = null

    /**
     * Every assignment is logged, repeats and empty strings included; AddressSelectCallback sets
     * the home delivery tag here.
     */
    var checkoutMode = ""
        set(value) {
            field = value
            Timber.i("Selected checkout mode, mode = [$value]")
        }

    var orderNumber = ""
    var preciseBookingReference: String = ""

    /**
     * The reference never changes, so callers replace the contents with clear and addAll.
     * CheckoutSession derives the cheapest nominated-day price, and whether more than one
     * nominated-day option exists, from this list.
     */
    val shippingMethods = arrayListOf<ShippingMethod>()
    var selectedShippingMethods: ShippingMethod? = null
    var addressesResponse: AddressResponse? = null
    var shippingAddress: CheckoutAddress? = null
    var billingAddress: CheckoutAddress? = null
    var paymentCard: SavedCard? = null
    var hostedInitialisePaymentResult: InitHostedPaymentResponse? = null
    var availablePaymentType : AvailablePaymentTypes? = null
    var checkoutBasket : CheckoutBasket? = null
}
