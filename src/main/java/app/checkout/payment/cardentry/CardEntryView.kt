/*
 * Declares what the card entry screen offers its presenter. It shows per-field errors (null clears
 * one), the CVV length limit, card details, the chosen address and accepted card icons, and it
 * navigates to address, billing or card selection, card scanning or the order summary.
 */
package app.checkout.payment.cardentry

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.orderhistory.model.CheckoutAddress

interface CardEntryView : CheckoutView2 {
  fun setCardCvvError(error: String?)

  fun setCardNumberError(error: String?)

  fun setCardExpiryError(error: String?)

  fun goToNewAddress()

  fun goToBillingSelection()

  fun goToCardSelection()

  fun setCvvLimit(length: Int)

  fun showAvailableCardTypes(types: List<String>)

  fun showScanHelpDialog()

  fun setCardDetails(card: SavedCard)

  fun setHeader(text: String)

  fun showSelectedAddress(address: CheckoutAddress)

  fun setupForCardEntry()

  fun startCardScan()

  fun continueToOrderSummary()
}
