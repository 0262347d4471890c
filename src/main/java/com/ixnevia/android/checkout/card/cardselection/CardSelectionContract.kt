/*
 * Pairs the card-selection screen's view actions with the presenter events behind them: picking a
 * saved card, or asking to add a new one.
 */
package com.ixnevia.android.checkout.card.cardselection

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

interface CardSelectionContract {
    interface View : CheckoutContract.View {
        fun changeCard(card: SavedCard)
        fun goToNewCard()
    }

    interface Presenter {
        fun cardSelected(card: SavedCard)
        fun newCardClicked()
    }
}
