/*
 * Pairs a presenter with a view for paying by card. The view forwards user actions such as
 * proceed, scan, card change and address change to the Presenter. The Presenter validates the
 * number, expiry and CVV, and drives the View by setting errors, card details, the CVV limit, the
 * header and navigation. View extends CheckoutContract.View, so implementations must also meet
 * that contract.
 */
package com.ixnevia.android.checkout.card.carddetails

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.forms.model.CardMask
import com.ixnevia.android.orderhistory.model.CheckoutAddress

interface PayWithCardContract {
    interface Presenter {
        fun init()
        fun proceedClicked(cardNumber: String, expiry: String, cvv: String, saveCard: Boolean)
        fun addAddressClicked()
        fun changeAddressClicked()
        fun scanClicked()
        fun scanInfoClicked()
        fun cardNumberUpdate(cardMask: CardMask)
        fun cardChanged(card: SavedCard)
        fun changeCardClicked()
        fun cardEntryMode()
        fun validateCardExpiry(expiry: String): Boolean
        /**
         * The number argument defaults to null, so the CVV can be checked without a card number.
         */
        fun validateCardCvv(cvv: String, number: String? = null): Boolean
        fun validateCardNumber(number: String): Boolean
        fun loadDefaultBillingAddress()
    }

    interface View : CheckoutContract.View {
        fun goToCardSelection()
        fun goToNewAddress()
        fun goToBillingSelection()
        fun setHeader(title: String)
        fun setCvvLimit(limit: Int)
        fun setupForCardEntry()
        fun setCardDetails(savedCard: SavedCard)
        fun setCardNumberError(error: String?)
        fun setCardExpiryError(error: String?)
        fun showScanHelpDialog()
        fun setCardCvvError(error: String?)
        fun startCardScan()
        fun showAvailableCardTypes(tags: List<String>)
        fun continueToOrderSummary()
        fun showSelectedAddress(address: CheckoutAddress)
    }
}
