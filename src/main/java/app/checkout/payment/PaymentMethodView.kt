/*
 * Declares the payment method screen's actions: card scanning, address changes, adding a billing
 * address and confirming a saved card.
 */
package app.checkout.payment

import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

interface PaymentMethodView {
  fun scanCard()

  fun changeAddress()

  fun addBillingAddress(skipBillingAddressVal: Boolean = false)

  fun confirmCard(card: SavedCard)
}
