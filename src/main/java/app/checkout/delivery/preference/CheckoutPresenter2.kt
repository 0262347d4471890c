package app.checkout.delivery.preference

import app.ApiRequest
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import app.checkout.preferences.CheckoutStore
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.checkout.hostedpayment.model.CompleteOrderCompleteResponse
import com.ixnevia.android.checkout.model.EncryptionKeyResponse
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import timber.log.Timber

/**
 * The order summary (quick checkout): lays the customer's checkout preferences over the checkout
 * (delivery type, address or collection point, delivery method, payment), keeps the summary list
 * up to date as each is changed, and takes the payment: gift cards alone, a card (through the card
 * processing page) or an alternate method (through the hosted payment page). Anything the
 * preferences can't give sends the customer to the step-by-step checkout (abortCheckout).
 *
 * Payment half first; the delivery-side members the pieces in this package call follow.
 */
class CheckoutPresenter2 : CheckoutPresenter<CheckoutView>() {

    lateinit var checkoutPreferences: CheckoutPreferences
    var mobileSheetPending = false

    fun initQuickCheckout() {
        view?.showLoader(fullScreen = true)
        CheckoutPreferencesRepository.getCheckoutPreferencesForCheckout({
            checkoutPreferences = CheckoutStore.data.preferences ?: return@getCheckoutPreferencesForCheckout abortCheckout("No checkout preferences")
            CheckoutApi.getAvailableDeliveryTypes(DeliveryTypeSelection(this, CheckoutSession.data.checkoutMode), ErrorMessageForwarder(this))
        }, { abortCheckout("Unable to load checkout preferences") })
    }

    /** Leaves quick checkout for the step-by-step one, logging why. */
    fun abortCheckout(reason: String) {
        Timber.i(reason)
        Telemetry.logEvent("Ck2Abort", mapOf("Reason" to reason))
        view?.abortToRegularCheckout()
    }

    fun getAvailablePaymentTypes(onSuccess: () -> Unit, onDenied: (String) -> Unit) =
        CheckoutApi.getPaymentMethods(onSuccess, onDenied)

    fun getAddresses(type: AddressType, onAddresses: (List<CheckoutAddress>) -> Unit) =
        CheckoutApi.getAddresses(AddressesFiltered(onAddresses, type), AddressesFailureHandler(this))

    fun setBillingAddress(address: CheckoutAddress, success: () -> Unit, error: (String) -> Unit, id: String? = "") =
        CheckoutApi.setBillingAddress(address, success, ForwardingErrorHandler(error, this))

    /**
     * A saved card (card given) is chosen with its billing address; an alternate method is kept
     * for the hosted payment page.
     */
    fun setPaymentMethod(id: String, newCard: SavedCard? = null) {
        view?.showLoader(fullScreen = true)
        if (newCard != null) {
            CheckoutSession.data.isCardPayment = true
            CheckoutSession.data.paymentCard = newCard
            CheckoutSession.data.selectedAlternatePaymentMethod = null
            ApiRequest(BooleanApiResponse::class.java).apiKey("APISetSavedCard").replacements(mapOf("{ID}" to newCard.paymentRef))
                .listener(BillingAddressHandler(this, newCard))
                .errorListener(ErrorSnackbarListener(this))
                .go()
        } else {
            CheckoutSession.data.isCardPayment = false
            CheckoutSession.data.paymentCard = null
            CheckoutSession.data.selectedAlternatePaymentMethod =
                CheckoutSession.data.availablePaymentType?.getPaymentMethods()?.firstOrNull { it.valueId == id }
            updateAdapter()
        }
    }

    /** Asks for the billing state when the basket needs one, else refreshes the summary. */
    fun checkBillingStateRequired() {
        CheckoutApi.getCheckoutBasket({
            CheckoutSession.data.requiredBillingState = it.billingStateRequired &&
                CheckoutSession.data.billingAddress?.stateCode.isNullOrEmpty()
            updateAdapter()
        }, IntForwardCallback { updateAdapter() })
    }

    /** True (and the CVV error shown) when a saved card lacks a security code of the right length. */
    fun checkCVV(): Boolean {
        val card = CheckoutSession.data.paymentCard ?: return false
        if (!CheckoutSession.data.isCardPayment || card.isNewCard) return false
        val length = CheckoutSession.data.availablePaymentType?.cardTypeFromBrand(card.brand)?.securityNumberLength
        card.securityCode = CheckoutSession.data.userInputCVV
        CheckoutSession.data.showCVVError = length != null && card.securityCode.length != length
        return CheckoutSession.data.showCVVError
    }

    /** Gift cards that cover the order place it at once; otherwise the card or hosted payment follows. */
    fun proceedPayment() {
        view?.showLoader(fullScreen = true)
        val basket = CheckoutSession.data.checkoutBasket?.basket
        if (basket != null && basket.hasGiftCards && basket.giftCardTotal >= basket.total) {
            completeGiftCardPayment()
        } else if (CheckoutSession.data.isCardPayment) {
            ContinueToPaymentAction(this)()
        } else {
            CheckoutSession.data.selectedAlternatePaymentMethod?.paymentGroupId?.let { id ->
                CheckoutApi.initHostedPayment(id, OrderSummaryHostedPaymentCallback(this))
            } ?: view?.hideLoader()
        }
    }

    /** The card payment needs the provider's public key; then the card processing page starts. */
    fun continueCardPayment() =
        ApiRequest(EncryptionKeyResponse::class.java).apiKey("APIGetEncryptionKey")
            .listener(EncryptionKeyResponseListener(this))
            .errorListener(ErrorSnackbarListener(this))
            .go()

    fun completeGiftCardPayment() =
        ApiRequest(CompleteOrderCompleteResponse::class.java).apiKey("APISubmitGiftCardOrder")
            .listener(OrderCompleteCallback(this))
            .errorListener(ErrorSnackbarListener(this))
            .go()

    /** Gift cards can pay only for orders shipped to the countries the setting lists. */
    fun giftCardUsabilityCheck(checkAppliedGiftcards: Boolean = false, countryCode: String): Boolean {
        val allowed = NNSettingsString("GiftCardEnabledCountries").split(",").map { it.trim() }.contains(countryCode)
        return allowed || (checkAppliedGiftcards && CheckoutSession.data.appliedGiftCards.isEmpty())
    }

    fun updateDeliveryMethod(shippingMethod: ShippingMethod, init: Boolean = false) {
        view?.showLoader(fullScreen = true)
        CheckoutApi.setShippingMethod(shippingMethod,
            ShippingMethodSelected(shippingMethod, init, this, false), CheckoutErrorHandler(this))
    }

    /** Reloads the checkout basket and redraws the summary list from it. */
    fun updateAdapter(animate: Boolean = false) {
        CheckoutApi.getCheckoutBasket({ checkoutBasket ->
            view?.setStickySummary(checkoutBasket, animate)
            view?.setAdapter(checkoutBasket.getPreferenceOrderSummary())
        }, IntForwardCallback { view?.hideLoader() })
    }
}
