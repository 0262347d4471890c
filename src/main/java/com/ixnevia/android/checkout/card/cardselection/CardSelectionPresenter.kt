/*
 * Relays card-list taps to the attached view. When no view is attached, both calls do nothing
 * because of the safe calls.
 */
package com.ixnevia.android.checkout.card.cardselection

import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

class CardSelectionPresenter : CheckoutPresenter<CardSelectionContract.View>(), CardSelectionContract.Presenter {
    override fun cardSelected(card: SavedCard) {
        view?.changeCard(card)
    }

    override fun newCardClicked() {
        view?.goToNewCard()
    }
}
