/*
 * Backs the saved card list. It builds the items once at construction: an optional progress row,
 * an optional header, the cards, and a closing add-new-card entry. Card and new-card rows are
 * created and bound here, and every other row type goes to CheckoutAdapter. Taps call the
 * constructor's callbacks: the new-card row calls addNewCardCallback and a card row passes its
 * SavedCard to cardSelectedCallback.
 */
package app.checkout.savedcards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.callbacks.CheckoutAdapter
import app.checkout.callbacks.CheckoutHeader
import app.checkout.callbacks.CheckoutProgress
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard

class SavedCardListAdapter (
    cards: List<SavedCard>,
    @JvmField val addNewCardCallback: () -> Unit,
    @JvmField val cardSelectedCallback: (SavedCard) -> Unit
) : CheckoutAdapter() {
    /**
     * onCreateViewHolder switches on these values, and NewCardViewType reports VIEW_TYPE_NEW_CARD.
     */
    companion object {
        internal const val VIEW_TYPE_CARD = 0
        internal const val VIEW_TYPE_NEW_CARD = 1
    }

    /**
     * Example: progress 2, header "Pay with" and two cards give progress, header, card, card,
     * new-card. An empty title drops the header, and with no cards the list still holds the
     * new-card entry.
     */
    init {
        val items = mutableListOf<ViewType>()
        // A negative progress value hides the progress row
        NNSettingsInt("CardSelectionActivityCheckoutProgress").takeIf { it >= 0 }?.let { items.add(CheckoutProgress(it)) }
        NNSettingsString("ChangeCardSectionHeaderTitle").takeIf { it.isNotEmpty() }?.let { items.add(CheckoutHeader(it)) }
        items.addAll(cards + NewCardViewType())
        setItems(items)
    }

    inner class SavedCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = itemView.findViewById(ViewIds.saved_card_number)
        val expiry: TextView = itemView.findViewById(ViewIds.saved_card_expiry)
    }

    inner class NewCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: TextView = itemView.findViewById(ViewIds.new_card_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NEW_CARD -> NewCardViewHolder(parent.layoutInflater().inflate(R.layout.item_new_card, parent, false))
            VIEW_TYPE_CARD -> SavedCardViewHolder(parent.layoutInflater().inflate(R.layout.item_saved_card, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Dispatches on the holder's class. The cast below assumes card holders are only bound at
     * positions that hold a SavedCard.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewCardViewHolder -> {
                holder.button.text = NNSettingsString("AddPaymentCard").underline()
                holder.button.setOnClickListener { addNewCardCallback() }
            }
            is SavedCardViewHolder -> {
                val card = items[position] as SavedCard
                // The card fields fill the placeholders in the settings text templates.
                holder.number.text = NNSettingsString("ChangeCardNumber", mapOf(
                    "{CARDNAME}" to card.cardName,
                    "{DIGITS}" to card.last4Digits))
                holder.expiry.text = NNSettingsString("ChangeCardExpiryDate", mapOf(
                    "{MONTH}" to card.expiryMonth,
                    "{YEAR}" to card.expiryYear))
                // The listener is replaced on every bind, so a recycled row selects the card it
                // now shows.
                holder.itemView.setOnClickListener { cardSelectedCallback(card) }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
