package app.checkout.giftcard

import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.model.State as HostedPayementResultState
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import app.ApiRequest
import timber.log.Timber

/**
 * The payment method screen: lists the payment types, lets gift cards pay part or all of the order
 * where the shipping country and the chosen methods allow it, and moves on to card entry, the
 * billing address or (for an alternate method) hosted payment.
 */
class GiftCardPaymentPresenter : CheckoutPresenter<PaymentMethodsView>() {

    var giftCardsAllowed = false
    private val giftCardCountries = NNSettingsList("GiftCardEnabledCountries", String::class.java)
    private var availablePaymentMethods: List<PaymentMethod> = emptyList()
    private var giftCardsEdited = false

    fun loadAvailableMethods() {
        view?.showLoader(false, true)
        CheckoutApi.getPaymentMethods({
            CheckoutSession.data.availablePaymentType?.paymentMethods?.let { methods ->
                availablePaymentMethods = methods
                // Gift cards can't be mixed with some alternate payment methods (e.g. PayPal).
                val disallowed = NNSettingsList("GiftCardDisallowedAlternatePaymentMethods", String::class.java)
                val mixed = methods.firstOrNull { disallowed.contains(it.brandCode) }
                if (mixed != null) {
                    Timber.d("Cannot mix gift card and ${mixed.brandCode}, disabling GC")
                    giftCardsAllowed = false
                    refreshCheckoutBasket()
                } else {
                    ApiRequest(GiftCardEnabledResponse::class.java).apiKey("APIGiftCardEnabled")
                        .listener(GiftCardResponseListener(this))
                        .errorListener(GiftCardErrorListener(this))
                        .go()
                }
            }
        }, {
            view?.displaySnackbar(it)
            view?.finishActivity()
        })
    }

    fun refreshCheckoutBasket(giftCardsEdited: Boolean = this.giftCardsEdited) {
        this.giftCardsEdited = giftCardsEdited
        view?.showLoader(false, true)
        CheckoutApi.getCheckoutBasket({ checkoutBasket ->
            val basket = checkoutBasket.basket
            if (basket.hasGiftCards) {
                CheckoutApi.getAppliedGiftCards({ checkShippingAllowedGiftCards(basket) }, {
                    view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                    view?.hideLoader()
                })
            } else {
                updatePaymentState(basket)
            }
        }, {
            view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            view?.finishActivity()
        })
    }

    fun paymentMethodSelected(paymentMethod: PaymentMethod) {
        if (paymentMethod.isCard) {
            CheckoutSession.data.isCardPayment = true
            view?.continueToCardPayment()
            return
        }
        TrackingManager.trackCheckoutOption(CheckoutStep.PAYMENT, paymentMethod.brandCode.orEmpty())
        CheckoutSession.data.isCardPayment = false
        CheckoutSession.data.selectedAlternatePaymentMethod = paymentMethod
        val basket = CheckoutSession.data.checkoutBasket?.basket
        // An alternate method that needs no billing address skips straight to the order summary.
        if ((basket == null || !basket.hasGiftCards) &&
            !NNSettingsList("AlternatePaymentTypeRequiresBilling", String::class.java).contains(paymentMethod.brandCode)) {
            paymentMethod.paymentGroupId?.let { id ->
                view?.showLoader(false, true)
                CheckoutApi.initHostedPayment(id, object : CheckoutApi.HostedPaymentCallback {
                    override fun onSuccess(response: InitHostedPaymentResponse) {
                        view?.continueToOrderSummary(false)
                    }

                    override fun onError(message: String) {
                        view?.displaySnackbar(message)
                        view?.hideLoader()
                    }

                    override fun onNominatedDayError() {
                        view?.nominatedDayError()
                        view?.hideLoader()
                    }

                    override fun onStateError(selectableStates: ArrayList<HostedPayementResultState?>) {
                        view?.goToStateSelection(true, ArrayList(selectableStates.filterNotNull()), true)
                    }
                })
            }
        } else {
            view?.showLoader(false, true)
            view?.continueToAddBilling()
        }
    }

    fun completeOrderSelected() {
        view?.showLoader(false, true)
        CheckoutSession.data.isGiftCardOrder = true
        view?.continueToAddBilling()
    }

    private fun checkShippingAllowedGiftCards(basket: Basket) {
        if (giftCardsAllowed && giftCardCountries.contains(basket.shippingAddress?.countryCode)) {
            updatePaymentState(basket)
            return
        }
        // Gift cards can't be used for this shipping country, so take the applied ones off the basket.
        CheckoutApi.removeAllGiftCards(CheckoutSession.data.appliedGiftCards.map { it.cardNumber.orEmpty() },
            { refreshCheckoutBasket() }, { view?.hideLoader() })
    }

    private fun updatePaymentState(basket: Basket) {
        var giftCardsPay = true
        val giftCards = giftCardsAllowed && NNSettingsBool("GiftCardEnabled") &&
            giftCardCountries.contains(basket.shippingAddress?.countryCode)
        view?.addPaymentMethods(availablePaymentMethods, basket.giftCardTotal, basket.isZeroValueOrder)
        if (giftCards) {
            if (CheckoutSession.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
                view?.showGiftCardButton(NNSettingsString("GiftCardPaymentMethodRemoveButton"))
            }
            // Whatever the gift cards leave unpaid must be paid by one of the listed methods.
            giftCardsPay = basket.giftCardTotal > 0.0 && basket.giftCardTotal >= basket.total
            view?.enableCompleteOrder(giftCardsPay)
        } else {
            view?.hideGiftCardButton()
        }

        view?.setStickySummary(CheckoutSession.data.checkoutBasket ?: return, !giftCardsEdited)

        if (giftCardsEdited) {
            view?.expandSummary()
            giftCardsPay.then {
                view?.showSummaryButton(NNSettingsString("GiftCardPaymentMethodCompleteOrderButton"), R.drawable.btn_ripple_primary, -1)
            } ?: view?.hideSummaryButton()
        }
        view?.hideLoader()
    }
}
