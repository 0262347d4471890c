/*
 * Drives the checkout payment-method screen. It fetches the available payment methods and decides
 * whether gift cards may be used. It then fetches the checkout basket and tells the view which
 * methods, gift card button and complete-order options to show. Each step starts from the previous
 * network callback: loadAvailableMethods, then checkGiftCardApiEnabled, then
 * refreshCheckoutBasket, then checkShippingAllowedGiftCards or updatePaymentState. giftCardEnabled
 * and availablePaymentMethods are written early in this chain and read at its end, so
 * loadAvailableMethods must succeed before a basket is evaluated.
 */
package com.ixnevia.android.checkout.paymentmethod

import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.CheckoutRestClient
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import network.request.builder.helpers.RequestFactory
import timber.log.Timber

class PaymentMethodPresenter : CheckoutPresenter<PaymentMethodContract.View>(), PaymentMethodContract.Presenter {

    /**
     * Starts false. It becomes true only when the gift card API reports enabled. A failed API call
     * leaves it unchanged, and a disallowed alternate method forces it back to false.
     */
    private var giftCardEnabled = false
    private val giftCardCountries = NNSettingsList("GiftCardEnabledCountries", String::class.java)
    /**
     * Set only in the success path of loadAvailableMethods. Reading it in updatePaymentState
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var availablePaymentMethods: ArrayList<PaymentMethod>

    override fun loadAvailableMethods() {
        view?.showLoader(false, true)
        CheckoutRestClient.getPaymentMethods(
                {
                    CheckoutManager.data.availablePaymentType?.paymentMethods?.let {
                        availablePaymentMethods = it

                        // Gift card payment can't be mixed with some alternate payment methods (e.g. PayPal).
                        var hasPayPal = false
                        // A single brand code from this setting, found among the returned methods,
                        // turns gift cards off for this checkout. The loop stops at the first
                        // match.
                        val alternativeList = NNSettingsList("GiftCardDisallowedAlternatePaymentMethods", String::class.java)
                        for (method in it) {
                            if (alternativeList.contains(method.brandCode)) {
                                hasPayPal = true
                                Timber.d(null as Throwable?, "Cannot mix gift card and " + method.brandCode + ", disabling GC")
                                break
                            }
                        }

                        // Both paths refresh the basket next. Only the non-matching path asks the
                        // API first, so giftCardEnabled is settled before the basket is evaluated.
                        if (hasPayPal) {
                            giftCardEnabled = false
                            refreshCheckoutBasket()
                        } else {
                            checkGiftCardApiEnabled()
                        }
                    }
                },
                {
                    // Without payment methods the screen can't continue, so it is closed after the
                    // message.
                    view?.displaySnackbar(it)
                    view?.finishActivity()
                }
        )
    }

    override fun refreshCheckoutBasket(gcDisplayed: Boolean) {
        view?.showLoader(false, true)
        CheckoutRestClient.getCheckoutBasket(
                { basketResponse ->
                    val basket = basketResponse.basket
                    // Applied gift cards are requested before the country check, which reads
                    // CheckoutManager.data.appliedGiftCards and removes them when they aren't
                    // allowed.
                    if (basket.hasGiftCards) {
                        CheckoutRestClient.getAppliedGiftCards(
                                { checkShippingAllowedGiftCards(basket, gcDisplayed) },
                                {
                                    view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                                    view?.hideLoader()
                                }
                        )
                    } else updatePaymentState(basketResponse.basket, gcDisplayed)
                },
                {
                    view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                    view?.finishActivity()
                }
        )
    }

    override fun paymentMethodSelected(paymentMethod: PaymentMethod) {
        if (!paymentMethod.isCard) {
            RITracking.trackCheckoutOption(CheckoutProgressStep.PAYMENT, paymentMethod.brandCode ?: "")
            CheckoutManager.data.selectedAlternatePaymentMethod = paymentMethod

            //Alternate method chosen that does not require a billing address, so skip to order summary.
            val basket = CheckoutManager.data.checkoutBasket?.basket
            // The direct route needs two things: no gift cards on the cached basket (or no cached
            // basket), and a brand code absent from the billing-required list. For example, a
            // basket holding a gift card always goes to billing.
            if ((basket == null || !basket.hasGiftCards) &&
                !NNSettingsList("AlternatePaymentTypeRequiresBilling", String::class.java).contains(paymentMethod.brandCode)) {
                // When paymentGroupId is null, no request is made and the view is left as it is.
                paymentMethod.paymentGroupId?.let {
                    view?.showLoader(false, true)
                    CheckoutRestClient.initHostedPayment(it, object : CheckoutRestClient.InitHostedPaymentCallback {
                        override fun onSuccess(response: InitHostedPaymentResponse) {
                            view?.continueToOrderSummary()
                        }

                        override fun onError(message: String) {
                            view?.displaySnackbar(message)
                            view?.hideLoader()
                        }

                        override fun onNominatedDayError() {
                            view?.nominatedDayError()
                            view?.hideLoader()
                        }

                        override fun onStateError(selectableStates: ArrayList<State>) {
                            // The view is sent to state selection with the states the server
                            // offered.
                            view?.goToStateSelection(true, selectableStates, true)
                        }
                    })
                }
            } else {
                view?.showLoader(false, true)
                view?.continueToAddBilling()
            }
        } else {
            // The card flow is flagged in shared checkout data before moving to the card screen.
            CheckoutManager.data.cardPayment = true
            view?.continueToCardPayment()
        }
    }

    override fun completeOrderSelected() {
        view?.showLoader(false, true)
        // Marks the order as a gift-card order in shared checkout data before going to billing.
        CheckoutManager.data.giftCardOrder = true
        view?.continueToAddBilling()
    }

    private fun checkGiftCardApiEnabled() {
        RequestFactory.buildRequest(GiftCardEnabledResponse::class.java, "APIGiftCardEnabled")
                .listener { response ->
                    giftCardEnabled = response.enabled
                    // The error listener still refreshes the basket, with giftCardEnabled left at
                    // its previous value.
                    refreshCheckoutBasket()
                }
                .errorListener { _, _ -> refreshCheckoutBasket() }
                .go()
    }

    /**
     * After all applied cards are removed, the basket is fetched again with the same gcDisplayed,
     * re-entering refreshCheckoutBasket.
     */
    private fun checkShippingAllowedGiftCards(basket: Basket, gcDisplayed: Boolean) {
        // Applied cards are kept only when gift cards are enabled and the shipping country code is
        // listed in GiftCardEnabledCountries.
        if (giftCardEnabled && giftCardCountries.contains(basket.shippingAddress?.countryCode)) {
            updatePaymentState(basket, gcDisplayed)
            return
        }
        // Gift cards can't be used for this shipping country, so take the applied ones off the basket.
        CheckoutRestClient.removeAllGiftCards(
                CheckoutManager.data.appliedGiftCards.map { it.cardNumber ?: "" },
                { refreshCheckoutBasket(gcDisplayed) },
                {
                    view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                    view?.hideLoader()
                }
        )
    }

    private fun updatePaymentState(basket: Basket, gcDisplayed: Boolean) {
        // gcPaid stays true only when gift cards cover the whole total; every partial or zero case
        // clears it. Example: total 50, giftCardTotal 20, under the card limit. The methods are
        // listed, complete order is disabled and gcPaid is false.
        var gcPaid = true
        // Gift card options appear only when all three hold: the API flag, the GiftCardEnabled
        // setting and an allowed shipping country.
        if (giftCardEnabled && NNSettingsBool("GiftCardEnabled") &&
            giftCardCountries.contains(basket.shippingAddress?.countryCode)) {

            // Maximum number of gift cards already applied.
            if (CheckoutManager.data.appliedGiftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
                view?.showGiftCardButton(NNSettingsString("GiftCardPaymentMethodRemoveButton"))
                view?.enableCompleteOrder(basket.giftCardTotal == basket.total)
                // At the card limit with 50 of 50 covered, complete order is enabled and no
                // payment methods are added.
                if (basket.giftCardTotal != basket.total) {
                    view?.addPaymentMethods(availablePaymentMethods, basket.giftCardTotal)
                    gcPaid = false
                }
            } else {
                //Any outstanding payment needs to be covered by one of the payment methods marked as supported.
                view?.addPaymentMethods(availablePaymentMethods, basket.giftCardTotal)

                // A zero gift card total means nothing is applied yet, so the order needs another
                // method.
                if (basket.giftCardTotal == 0.0) {
                    view?.enableCompleteOrder(false)
                    gcPaid = false
                } else if (basket.giftCardTotal == basket.total) {
                    view?.enableCompleteOrder(true)
                } else {
                    view?.enableCompleteOrder(false)
                    gcPaid = false
                }
            }
        } else {
            view?.addPaymentMethods(availablePaymentMethods, basket.giftCardTotal)

            // Gift cards not available for this basket.
            view?.hideGiftCardButton()
        }

        view?.setStickySummary(CheckoutManager.data.checkoutBasket, !gcDisplayed)

        // showSummaryButton is passed as an argument, so it runs whenever gcDisplayed is true.
        // Whether hideSummaryButton follows depends on the result of then for gcPaid.
        if (gcDisplayed) {
            view?.expandSummary()
            // The button is shown first and hidden again when the order isn't covered.
            gcPaid.then(view?.showSummaryButton(NNSettingsString("GiftCardPaymentMethodCompleteOrderButton"), R.drawable.btn_ripple_primary, -1))
                    ?: view?.hideSummaryButton()
        }

        // Every branch reaches this line, so the loader opened by refreshCheckoutBasket is closed
        // once the view is updated.
        view?.hideLoader()
    }
}
