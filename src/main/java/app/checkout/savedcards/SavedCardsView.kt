/*
 * Navigation the saved cards screen does: open new-card entry or switch to the chosen card.
 */
package app.checkout.savedcards

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

interface SavedCardsView : CheckoutView2 {
    fun goToNewCard()
    fun changeCard(card: SavedCard)
}
