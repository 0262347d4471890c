package app.checkout.giftcard2

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard

/**
 * Empty strings passed to the error methods clear the shown error.
 */
interface GiftCardView : CheckoutView2 {
    fun showGiftCardError(error: String)
    fun addGiftCardViews(giftCards: List<GiftCard>)
    fun showRemainingBalance(balance: String)
    fun hideRemainingBalance()
    fun returnSuccessToPaymentMethods()
    fun showGiftCardNumberError(string: String)
    fun showPinNumberError(string: String)
    fun startScan()
    fun setGiftCardNumber(string: String)
    fun setGiftCardPin(string: String)
    fun hideAppliedGiftCards()
    fun enableCardEntry(b: Boolean)
    fun showApplyButton(b: Boolean)
    fun setActivityResult()
}
