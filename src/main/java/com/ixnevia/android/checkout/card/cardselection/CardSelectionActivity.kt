/*
 * Shows the session's saved cards in a vertical list and turns the user's choice into a result for
 * the calling screen. Taps in the list go to the presenter, which answers through changeCard or
 * goToNewCard. Both of those set a result and close this screen. A result that comes back for
 * request code 101 with RESULT_OK is passed up unchanged.
 */
package com.ixnevia.android.checkout.card.cardselection

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.savedcards.SavedCardListAdapter
import app.checkout.savedcards.SavedCardsPresenter
import app.checkout.savedcards.SavedCardsView
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import timber.log.Timber

class CardSelectionActivity : CheckoutActivity<SavedCardsView, SavedCardsPresenter>(), SavedCardsView {

    override fun onCreate() {
        inflateRecyclerView()
        title = NNSettingsString("ChangeCardTitle")
        // A missing payment type or card list gives an empty list, so the adapter is still built
        // and shows no saved cards.
        val cards = CheckoutSession.data.availablePaymentType?.cards.orEmpty()
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = SavedCardListAdapter(cards, { presenter.newCardClicked() }) {
                presenter.cardSelected(it)
            }
        }
    }

    override fun changeCard(card: SavedCard) {
        Timber.i("Selected existing card")
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_CHANGED_CARD", card))
        finish()
    }

    override fun goToNewCard() {
        // The custom code 104 is the only signal for this case, since no intent data is attached.
        setResult(104)
        finish()
    }

    override fun createPresenter(): SavedCardsPresenter = SavedCardsPresenter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
