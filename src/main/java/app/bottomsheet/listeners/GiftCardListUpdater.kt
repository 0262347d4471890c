/*
 * Applies a fresh list of applied gift cards: stores their summed amount in the checkout session
 * and runs the completion callback, then, if the sheet still has a view, updates the header title,
 * the applied-cards area after a removal, the remaining balance and the card entry state. The
 * session total and callback run even for a dismissed sheet.
 */
package app.bottomsheet.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.formatPrice
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class GiftCardListUpdater(
    private val onComplete: (() -> Unit)?,
    private val sheet: GiftCardBottomSheet,
    private val isFromRemoval: Boolean) : (List<GiftCard>) -> Unit {
    override fun invoke(giftCards: List<GiftCard>) {

        CheckoutSession.data.giftCardTotal = giftCards.sumOf { gc -> gc.amount.orZero() }

        onComplete?.invoke()

        // A sheet dismissed before the list arrived has no view left to update.
        sheet.view ?: return

        (sheet.view?.findViewById<View>(ViewIds.bottomsheet_header_title) as? TextView)?.text =
            then(giftCards.isNotEmpty(), GiftCardAddRemoveTitle) ?: NNSettingsString("GiftCardBottomSheetTitle")


        // After a removal, remaining cards are re-rendered with false; an empty list clears the
        // placeholder, hides the applied layout and stops the spinner.
        if (isFromRemoval) {
            if (giftCards.isNotEmpty()) {
                sheet.renderAppliedCards(false)
            } else {
                sheet.view?.findViewById<LinearLayout>(ViewIds.gift_card_placeholder)?.removeAllViews()
                val appliedLayout = sheet.requireView().findViewById<View>(ViewIds.gift_card_applied_layout)
                gone(appliedLayout)
                sheet.hideSpinner()
            }
        }

        CheckoutSession.data.checkoutBasket?.basket?.let { basketData ->
            val amount = basketData.total
            val giftCardTotal = giftCards.sumOf { it.amount.orZero() }

            // Example: basket total 40 and cards summing 50 show a remaining balance of 10; totals
            // of 50 and 50 hide it and clear the inputs.
            if (amount < giftCardTotal) {
                // Display remaining balance
                val remainder = giftCardTotal - amount
                val formatted = remainder.formatPrice(CheckoutSession.data.billingCurrency)

                sheet.showRemainingBalance(formatted)
            } else {
                sheet.hideRemainingBalance()

                sheet.clearInputs()
            }

            // With a limit of 3, two cards summing 30 on a 50 basket give (true, true), two
            // summing 50 give (false, true), and three cards give (false, false).
            if (giftCards.size >= NNSettingsInt("GiftCardMaxAppliedCards")) {
                sheet.enableCardEntry(false, false)
            } else {
                if (amount > giftCardTotal) {
                    sheet.enableCardEntry(true, true)
                } else {
                    sheet.enableCardEntry(false, true)
                }
            }
        } ?: run {
            // Without a basket only the balance is hidden; the entry state stays as it was.
            sheet.hideRemainingBalance()
        }

        sheet.hideSpinner()
    }
}
