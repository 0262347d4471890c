/*
 * Holds the checkout basket response read by Jackson and turns it, together with the shared
 * CheckoutSession.data state, into the ordered ViewType rows that the order summary list renders.
 * There are two builders of a full list: preferenceOrderSummary for the normal flow, and
 * setFakeOrderSummary for a collection flow built from the session's fake pickup fields. Both add
 * their rows top to bottom and end by appending showPaymentMethods and then addLineItems, so the
 * payment section always comes before the products. Nothing is cached, so each call reads the
 * session again and reflects it as it stands at that moment.
 */
package com.ixnevia.android.checkout.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.garrilin.model.CfsStore
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.utils.ViewType
import app.basket.bag.BagPromoDelegate
import app.checkout.callbacks.CheckoutSession
import app.checkout.fulfilment.adapters.AlertMessageAdapter
import app.checkout.fulfilment.adapters.CollectionInfoDelegate
import app.checkout.fulfilment.adapters.DeliveryAddressAdapter
import app.checkout.fulfilment.adapters.DeliveryMethodAdapter
import app.checkout.fulfilment.adapters.DeliveryPassAdapter2
import app.checkout.fulfilment.adapters.DeliveryPassAdapter3
import app.checkout.fulfilment.adapters.GiftCardButtonAdapter
import app.checkout.fulfilment.adapters.GiftCardSummaryDelegate
import app.checkout.fulfilment.adapters.HeaderSummaryDelegate
import app.checkout.fulfilment.adapters.OrderSummarySpaceDelegate
import app.checkout.fulfilment.adapters.OrderSummaryStateDelegate
import app.checkout.fulfilment.adapters.PaymentSectionAdapter
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.formatWithOrdinal
import app.extensions.isNullOrEmpty
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString

/**
 * Jackson fills this from the JSON keys named in each JsonProperty. The two state lists and their
 * "requires confirmation" flags drive the optional state rows, which are found by matching a state
 * code against an address's stateCode.
 */
data class CheckoutBasket(
    @param:JsonProperty("Basket") val basket: Basket,
    @param:JsonProperty("ShippingOption") val shippingOption: ShippingMethod?,
    @param:JsonProperty("CardPaymentRequiresDeliveryStateCodeConfirmation") val deliveryStateRequired: Boolean = false,
    @param:JsonProperty("CardPaymentRequiresBillingStateCodeConfirmation") val billingStateRequired: Boolean = false,
    @param:JsonProperty("CardPaymentDeliveryStatesList") val deliveryStateList: ArrayList<State>,
    @param:JsonProperty("CardPaymentBillingStatesList") val billingStateList: ArrayList<State>?
) {

    @JsonIgnore
    private fun addDefaultDeliveryMethods(chosenServiceLevel: String?): ArrayList<ViewType> {
        val list = arrayListOf<ViewType>()
        // The settings value is parsed as a JSON array of strings, which needs an explicit
        // List<String> collection type for readValue.
        val serviceLevelListType = Mapper.get().typeFactory.constructCollectionType(
            List::class.java,
            String::class.java
        )

        // Any parse failure gives an empty list, so every shipping method lands in moreList and
        // only the "more options" button is shown. For example, a setting of ["standard"] with
        // methods standard and express lists standard directly and puts express behind the button.
        val serviceLevelList = try {
            Mapper.get().readValue<List<String>>(
                NNSettingsString(
                    "DefaultQuickCheckoutDeliveryMethods"
                ), serviceLevelListType
            )
        } catch (e: Exception) {
            listOf<String>()
        }

        // Methods named in the settings are listed directly; the others sit behind the "more" button
        val (quickList, moreList) = CheckoutSession.data.shippingMethods.partition { serviceLevelList.contains(it.serviceLevel) }

        quickList.forEach {
            // A row is marked selected only when its service level equals chosenServiceLevel. The
            // caller passes an empty string when nothing is chosen, so no row is then selected.
            list.add(DeliveryMethodAdapter.DeliveryMethod2(it, chosenServiceLevel == it.serviceLevel))
        }
        // The button appears only if at least one method was left out of the quick list. With no
        // shipping methods in the session, this adds no rows at all.
        if (!moreList.isNullOrEmpty()) {
            list.add(
                GiftCardButtonAdapter.SummaryButton(
                    GiftCardButtonAdapter.ButtonType.MORE_DELIVERY,
                    "CheckoutMoreDeliveryOptionsTitle"
                )
            )
        }
        return list
    }

    /**
     * Builds the collection summary from the session's fake pickup fields instead of the basket's
     * addresses. Payment rows are built with fakeEnabled set, so their billing rows get no basket
     * shipping address.
     */
    @JsonIgnore
    fun setFakeOrderSummary(): ArrayList<ViewType> {
        val list = arrayListOf<ViewType>()
        if (NNSettingsBool("CheckOutExtraMessageEnabled")) {
            list.add(AlertMessageAdapter.AlertMessageViewType())
        } else {
            list.add(OrderSummarySpaceDelegate.SpaceViewType())
        }
        // Any mode other than the pickup tag uses the CFS store. If the chosen store is null, no
        // address row is added, but the user info row still follows.
        if (CheckoutSession.data.checkoutMode == "CheckoutPickupDeliveryTag") {
            val store: CollectionStoresInfo? = CheckoutSession.data.fakePickupStoreAddress
            store?.let {
                list.add(DeliveryAddressAdapter.DeliveryTypeItem("CheckoutPickupDeliveryTag", it, true))
            }
        } else {
            val cfsStore: CfsStore? = CheckoutSession.data.fakeCfsAddress
            cfsStore?.let {
                list.add(DeliveryAddressAdapter.DeliveryTypeItem("CheckoutClickAndCollectDeliveryTag", it, true))
            }
        }
        list.add(
            CollectionInfoDelegate.PickUpUserInfo(
                firstName = CheckoutSession.data.firstName,
                lastName = CheckoutSession.data.lastName,
                number = CheckoutSession.data.fakePickupMobileNumber,
                mobileError = CheckoutSession.data.fakePickupMobileErrorType,
                requiredError = CheckoutSession.data.requiredMobileError,
                checkoutMode =
                CheckoutSession.data.checkoutMode
            )
        )
        list.add(OrderSummarySpaceDelegate.SpaceViewType())
        // Every session shipping method is listed here, with no quick or more split. The selected
        // one is the one equal to fakePickupShippingMethod.
        CheckoutSession.data.shippingMethods.forEach {
            list.add(DeliveryMethodAdapter.DeliveryMethod2(it, CheckoutSession.data.fakePickupShippingMethod == it))
        }
        list.add(OrderSummarySpaceDelegate.SpaceViewType())
        list.addAll(showPaymentMethods(true))
        list.addAll(addLineItems())

        return list
    }

    /**
     * This is a computed property, so each read rebuilds the whole list from the session.
     * JsonIgnore on the getter keeps it out of serialised output.
     */
    val preferenceOrderSummary: ArrayList<ViewType>
        @JsonIgnore get() {
            val list = arrayListOf<ViewType>()
            if (NNSettingsBool("CheckOutExtraMessageEnabled")) {
                list.add(AlertMessageAdapter.AlertMessageViewType())
            } else {
                list.add(OrderSummarySpaceDelegate.SpaceViewType())
            }
            // Home delivery takes the address from the session, while every other mode uses the
            // basket's own shipping address and adds the pickup contact row.
            if (CheckoutSession.data.checkoutMode == "CheckoutHomeDeliveryTag") {
                CheckoutSession.data.shippingAddress?.let { address ->
                    list.add(
                        DeliveryAddressAdapter.DeliveryTypeItem(
                            CheckoutSession.data.checkoutMode, address, false
                        )
                    )
                    // The state list and its required flag are read from the session's
                    // checkoutBasket, not from this instance. If no code matches, state is null
                    // and the row is still shown when required, so the user can pick a state.
                    val deliveryStateList = CheckoutSession.data.checkoutBasket?.deliveryStateList.orEmpty()
                    val state = deliveryStateList.find {
                        it.code == address.stateCode
                    }
                    // The state row needs both the required flag and a non-empty list. An empty
                    // list means there is nothing to choose from, so the row is skipped.
                    if (CheckoutSession.data.checkoutBasket?.deliveryStateRequired.orFalse() && deliveryStateList.isNotEmpty()) {
                        list.add(
                            OrderSummaryStateDelegate.StateView(
                                state,
                                OrderSummaryStateDelegate.StateType.SHIPPING,
                                CheckoutSession.data.requiredShippingState
                            )
                        )
                    }
                }
            } else {
                basket.shippingAddress?.let { address ->
                    list.add(
                        DeliveryAddressAdapter.DeliveryTypeItem(
                            CheckoutSession.data.checkoutMode, address, false
                        )
                    )
                }
                list.add(
                    CollectionInfoDelegate.PickUpUserInfo(
                        firstName = CheckoutSession.data.firstName,
                        lastName = CheckoutSession.data.lastName,
                        number = CheckoutSession.data.fakePickupMobileNumber,
                        mobileError = CheckoutSession.data.fakePickupMobileErrorType,
                        requiredError = CheckoutSession.data.requiredMobileError,
                        checkoutMode = CheckoutSession.data.checkoutMode
                    )
                )
            }
            list.add(OrderSummarySpaceDelegate.SpaceViewType())

            // The delivery pass section, with its trailing spacer, appears only when the user is
            // eligible for a pass or already has an active subscription.
            CheckoutSession.data.deliveryPassData?.let {
                if (it.eligibleForPass || it.subscriptionStatus.active.orFalse()) {
                    // An active subscription gets its own summary; otherwise the pass offer is shown
                    it.subscriptionStatus.active.then(
                        AddDeliveryPassRowAction(list, it)
                    ) ?: kotlin.run {
                        list.add(
                            DeliveryPassAdapter2.DeliveryPassType(
                                it, basket.hasDeliveryPassLineItem
                            )
                        )
                    }
                    list.add(OrderSummarySpaceDelegate.SpaceViewType())
                }
            }
            // The chosen method is looked up among the session's methods by service level. If
            // nothing matches, nominatedMethod is null and the when below falls to the else
            // branch.
            val chosenServiceLevel = CheckoutSession.data.checkoutBasket?.shippingOption?.serviceLevel.orEmpty()
            val nominatedMethod = CheckoutSession.data.shippingMethods.find { it.serviceLevel == chosenServiceLevel }
            val displayFormat = NNSettingsString("OrderSummaryDeliveryEstimateDateFormat")

            // The subject is compared with service level strings taken from settings, so which
            // branch runs depends on configuration. Each nominated branch shows only the chosen
            // method, plus the "more options" button.
            when (nominatedMethod?.serviceLevel) {
                NNSettingsString("NominatedPreciseServiceLevel") -> {
                    // The dated row is added only when both the session date and its formatted
                    // string are non-null. The "more options" button is added either way.
                    CheckoutSession.data.preciseDate?.let {
                        val apiFormat = SettingsAccessor.string("NominatedApiDateFormat")
                        val stringDate = it.formatWithOrdinal(apiFormat, displayFormat)
                        stringDate?.let { date ->
                            list.add(DeliveryMethodAdapter.DeliveryMethod2(nominatedMethod, true, date, CheckoutSession.data.preciseTime))
                        }
                    }
                    list.add(GiftCardButtonAdapter.SummaryButton(GiftCardButtonAdapter.ButtonType.MORE_DELIVERY, "CheckoutMoreDeliveryOptionsTitle"))
                }

                // The day and evening branches both format nominatedDay. They differ only in the
                // time slot text taken from settings, while the precise branch uses preciseTime.
                NNSettingsString("NominatedDayServiceLevel") -> {
                    CheckoutSession.data.nominatedDay?.let {
                        val apiFormat = SettingsAccessor.string("NominatedApiDateFormat")
                        val stringDate = it.formatWithOrdinal(apiFormat, displayFormat)
                        stringDate?.let { date ->
                            list.add(
                                DeliveryMethodAdapter.DeliveryMethod2(nominatedMethod, true, date, NNSettingsString("CheckoutNominatedDayTimeSlot"))
                            )
                        }
                    }
                    list.add(GiftCardButtonAdapter.SummaryButton(GiftCardButtonAdapter.ButtonType.MORE_DELIVERY, "CheckoutMoreDeliveryOptionsTitle"))
                }

                NNSettingsString("NominatedEveningServiceLevel") -> {
                    CheckoutSession.data.nominatedDay?.let {
                        val apiFormat = SettingsAccessor.string("NominatedApiDateFormat")
                        val stringDate = it.formatWithOrdinal(apiFormat, displayFormat)
                        stringDate?.let { date ->
                            list.add(
                                DeliveryMethodAdapter.DeliveryMethod2(nominatedMethod, true, date, NNSettingsString("CheckoutNominatedEveningTimeSlot"))
                            )
                        }
                    }
                    list.add(GiftCardButtonAdapter.SummaryButton(GiftCardButtonAdapter.ButtonType.MORE_DELIVERY, "CheckoutMoreDeliveryOptionsTitle"))
                }

                else -> {
                    // For a non-nominated or unknown service level, the default quick list with
                    // its optional "more" button is shown instead.
                    list.addAll(addDefaultDeliveryMethods(chosenServiceLevel))
                }
            }

            list.add(OrderSummarySpaceDelegate.SpaceViewType())
            list.addAll(showPaymentMethods())

            list.addAll(addLineItems())

            return list
        }

    @JsonIgnore
    private fun addLineItems(): ArrayList<ViewType> {
        val list = arrayListOf<ViewType>()
        list.add(
            HeaderSummaryDelegate.HeaderItem(
                "OrderSummarySectionProducts"
            )
        )
        // The billing currency is written onto each line item on every build, which changes the
        // basket's items in place before they are added as rows.
        basket.lineItems.forEach {
            it.currency = basket.billingCurrencyCode
            // A delivery pass line item is replaced by a pass row built from session data. If
            // deliveryPassData is null, that item is left out of the list.
            if (it.isDeliveryPass) {
                CheckoutSession.data.deliveryPassData?.let { dpData ->
                    list.add(
                        DeliveryPassAdapter3.DeliveryPassType(
                            dpData
                        )
                    )
                }
            } else {
                list.add(it)
            }
        }
        return list
    }

    @JsonIgnore
    private fun showPaymentMethods(fakeEnabled: Boolean = false): ArrayList<ViewType> {
        val list = arrayListOf<ViewType>()
        // In the fake collection flow, billing rows get no shipping address. In the normal flow,
        // they get the basket's.
        var shippingAddress = (!fakeEnabled).then { basket.shippingAddress }
        if (CheckoutSession.data.isCardPayment) {
            list.add(
                PaymentSectionAdapter.PaymentItem(
                    moduleType = PaymentSectionAdapter.PaymentModuleType.PAYMENT,
                    card = CheckoutSession.data.paymentCard,
                    shippingCost = basket.shippingTotal,
                    giftCardTotal = CheckoutSession.data.giftCardTotal,
                    missingCardError = CheckoutSession.data.requiredCardError || CheckoutSession.data.requiredPaymentError
                )
            )
            // The CVV row shows when no security code is stored and card money is still owed, or
            // the order is zero value. For example, a total of 50 with 20 in gift cards shows it,
            // while a total of 20 fully covered by 20 in gift cards does not.
            if (CheckoutSession.data.paymentCard?.securityCode?.isEmpty().orTrue() && (basket.total > basket.giftCardTotal || basket.isZeroValueOrder)) {
                list.add(
                    PaymentSectionAdapter.PaymentItem(
                        moduleType = PaymentSectionAdapter.PaymentModuleType.CVV,
                        card = CheckoutSession.data.paymentCard,
                        showCvvError = CheckoutSession.data.showCVVError
                    )
                )
            }
            // Card payment always shows the billing row. The state row below it checks the
            // session's billingAddress, not basket.billingAddress.
            list.add(
                PaymentSectionAdapter.PaymentItem(
                    moduleType = PaymentSectionAdapter.PaymentModuleType.BILLING,
                    shippingAddress = shippingAddress,
                    billingAddress = basket.billingAddress,
                )
            )
            CheckoutSession.data.billingAddress?.let {
                val billingStateList = CheckoutSession.data.checkoutBasket?.billingStateList.orEmpty()
                val adjustedBillingState = billingStateList.find { s -> s.code == it.stateCode }
                if (CheckoutSession.data.checkoutBasket?.billingStateRequired.orFalse() && billingStateList.isNotEmpty()) {
                    list.add(
                        OrderSummaryStateDelegate.StateView(
                            adjustedBillingState, OrderSummaryStateDelegate.StateType.BILLING,
                            requiredBilling = CheckoutSession.data.requiredBillingState
                        )
                    )
                }
            }
        } else {
            // Alternative payments report a missing payment only through requiredPaymentError. The
            // card error flag applies only to card payment.
            list.add(
                PaymentSectionAdapter.PaymentItem(
                    moduleType = PaymentSectionAdapter.PaymentModuleType.PAYMENT,
                    shippingCost = basket.shippingTotal,
                    selectedAlternatePayment = CheckoutSession.data.selectedAlternatePaymentMethod,
                    giftCardTotal = CheckoutSession.data.giftCardTotal,
                    missingCardError = CheckoutSession.data.requiredPaymentError
                )
            )
            // Without a card, billing details are shown only when the session asks for them or
            // gift cards are applied.
            if (CheckoutSession.data.billingAddressRequired || basket.hasGiftCards) {
                list.add(
                    PaymentSectionAdapter.PaymentItem(
                        moduleType = PaymentSectionAdapter.PaymentModuleType.BILLING,
                        shippingAddress = shippingAddress,
                        billingAddress = basket.billingAddress,
                    )
                )
                CheckoutSession.data.billingAddress?.let {
                    val billingStateList = CheckoutSession.data.checkoutBasket?.billingStateList.orEmpty()
                    val adjustedBillingState = billingStateList.find { s -> s.code == it.stateCode }
                    if (CheckoutSession.data.checkoutBasket?.billingStateRequired.orFalse() && billingStateList.isNotEmpty()) {
                        list.add(
                            OrderSummaryStateDelegate.StateView(
                                adjustedBillingState, OrderSummaryStateDelegate.StateType.BILLING,
                                requiredBilling = CheckoutSession.data.requiredBillingState
                            )
                        )
                    }
                }
            }
        }
        // Gift card rows are hidden for zero-value orders. Otherwise there is a summary row if
        // gift cards are applied, or an add button if none are.
        if (CheckoutSession.data.isGiftCardEnabled && !basket.isZeroValueOrder) {
            if (basket.hasGiftCards) {
                list.add(GiftCardSummaryDelegate.GiftCardViewType())
            } else {
                list.add(
                    GiftCardButtonAdapter.SummaryButton(
                        GiftCardButtonAdapter.ButtonType.ADD_GIFT_CARD,
                        "CheckoutAddGiftCardButton"
                    )
                )
            }
        }
        if (NNSettingsBool("OrderSummaryPromoEnabled")) {
            // A non-empty promo in the session takes priority for display. promoCodeActive only
            // reflects the basket's code, so a session promo of "SAVE10" with an empty basket code
            // shows SAVE10 as inactive.
            val code = (CheckoutSession.data.appliedPromo.takeIf { it.isNotEmpty() }
                ?: basket.appliedPromoCode)
            list.add(BagPromoDelegate.BagPromoItem(appliedPromo = code, promoCodeActive = basket.appliedPromoCode.isNotEmpty()))
        }

        // Every payment section ends with a spacer, so the products header that follows is set
        // apart.
        list.add(OrderSummarySpaceDelegate.SpaceViewType())

        return list
    }
}
