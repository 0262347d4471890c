/*
 * Declares both sides of the gift-card screen. The presenter takes user events: scan, add, remove,
 * validation, PIN info and scan results. It answers through view calls that fill the fields, show
 * per-field or general errors, toggle entry and the apply button, and list applied cards with the
 * remaining balance.
 */
package com.ixnevia.android.checkout.card.giftcard

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard

interface GiftCardContract {
    interface View : CheckoutContract.View {
        fun startScan()
        fun setActivityResult()
        fun returnSuccessToPaymentMethods()

        fun addGiftCardViews(giftCards: List<GiftCard>)
        fun hideAppliedGiftCards()
        fun hideRemainingBalance()
        fun showApplyButton(show: Boolean)
        fun showRemainingBalance(balance: String)
        fun showGiftCardError(error: String)
        fun showGiftCardNumberError(error: String)
        fun showPinNumberError(error: String)
        fun setGiftCardNumber(number: String)
        fun setGiftCardPin(pin: String)
        fun enableCardEntry(enabled: Boolean)
    }

    interface Presenter {
        /**
         * This is the event for taps on the entry area while enableCardEntry(false) is in effect.
         */
        fun disabledCardEntryClick()
        fun scanClicked()
        fun addGiftCard(giftCardNumber: String, giftCardPIN: String)
        fun removeGiftCard(giftCardNumber: String?)
        /**
         * Returns whether the input passes. Failures can be reported through the view's per-field
         * error setters.
         */
        fun validateGiftCardNumber(giftCardNumber: String): Boolean
        fun validatePINNumber(giftCardPIN: String): Boolean
        fun checkAddedGiftCards()
        fun pinInfoClicked()
        fun handleScanResult(data: String)
    }
}
