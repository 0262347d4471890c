/*
 * Relays list events to SavedCardsView; nothing happens while no view is attached.
 */
package app.checkout.savedcards

import app.checkout.callbacks.CheckoutPresenter
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

class SavedCardsPresenter : CheckoutPresenter<SavedCardsView>() {
    // Simple navigation callbacks
    fun cardSelected(card: SavedCard) { view?.changeCard(card) }
    fun newCardClicked() { view?.goToNewCard() }
}
