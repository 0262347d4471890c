/*
 * Screen contract driven by GiftCardPresenter; each error setter receives an empty string to clear
 * its message.
 */
package app.checkout.giftcard2

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard

interface GiftCardView : CheckoutView2 {
    fun showGiftCardError(error: String)
    fun addGiftCardViews(giftCards: List<GiftCard>)
    fun showRemainingBalance(balance: String)
    fun hideRemainingBalance()
    fun returnSuccessToPaymentMethods()
    fun showGiftCardNumberError(error: String)
    fun showPinNumberError(error: String)
    fun startScan()
    fun setGiftCardNumber(number: String)
    fun setGiftCardPin(pin: String)
    fun hideAppliedGiftCards()
    /**
     * GiftCardPresenter always calls this together with showApplyButton, and the two can differ,
     * for example with entry off and the button shown.
     */
    fun enableCardEntry(enabled: Boolean)
    fun showApplyButton(show: Boolean)
    fun setActivityResult()
}
