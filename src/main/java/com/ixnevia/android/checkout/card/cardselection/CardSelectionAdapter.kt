/*
 * Builds and renders the checkout card-picker list for a RecyclerView. The init block assembles
 * one flat item list: an optional progress row, an optional header, the saved cards, then a
 * trailing add-new-card row. Saved-card and add-card rows get their own view holders. Any other
 * row type falls through to the base adapter. Taps are passed on to the two constructor callbacks.
 */
package com.ixnevia.android.checkout.card.cardselection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutBaseAdapter
import com.ixnevia.android.checkout.CheckoutHeader
import com.ixnevia.android.checkout.CheckoutProgress
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.underline

class CardSelectionAdapter(
        cards: List<com.ixnevia.android.checkout.paymentmethod.model.SavedCard>,
        private val onAddNewCard: () -> Unit,
        private val onCardSelected: (SavedCard) -> Unit
) : CheckoutBaseAdapter() {

    init {
        val items = mutableListOf<Any>()

        // A negative setting means no progress row. Zero or above is wrapped in CheckoutProgress
        // and becomes the first item.
        val progressRes = NNSettingsInt("CardSelectionActivityCheckoutProgress").takeIf { it >= 0 }
        progressRes?.let { items.add(CheckoutProgress(it)) }

        // An empty title leaves out the header. Otherwise the header follows the progress row, if
        // there is one.
        val headerRes = NNSettingsString("ChangeCardSectionHeaderTitle").takeIf { it.isNotEmpty() }
        headerRes?.let { items.add(CheckoutHeader(it)) }

        // NewCard is always appended last, so an empty card list still yields the add-card row.
        // Example: with progress, header and 2 cards there are 5 items, and the cards sit at
        // positions 2 and 3.
        items.addAll(cards + NewCard())
        // Both cards + NewCard() and addAll copy the elements, so later changes to the passed card
        // list don't reach this adapter.
        this.items = items
    }

    companion object {
        /**
         * These view-type codes are handled below. NewCard reports 1, matching NEW_CARD.
         */
        const val SAVED_CARD = 0
        const val NEW_CARD = 1
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = itemView.findViewById(R.id.saved_card_number)
        val expiry: TextView = itemView.findViewById(R.id.saved_card_expiry)
    }

    inner class AddNewCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: TextView = itemView.findViewById(R.id.new_card_button)
    }

    /**
     * Any view type other than these two is delegated to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SAVED_CARD -> {
            CardViewHolder(
                    parent
                            .layoutInflater()
                            .inflate(R.layout.item_saved_card, parent, false)
            )
        }
        NEW_CARD -> {
            AddNewCardViewHolder(
                    parent
                            .layoutInflater()
                            .inflate(R.layout.item_new_card, parent, false)
            )
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CardViewHolder -> {
            // position indexes the whole item list, including any progress and header rows. This
            // cast relies on the holder type matching the item at that position.
            val card = items[position] as SavedCard
            holder.number.text = NNSettingsString("ChangeCardNumber", mapOf("{CARDNAME}" to card.cardName, "{DIGITS}" to card.last4Digits))
            holder.expiry.text = NNSettingsString("ChangeCardExpiryDate", mapOf("{MONTH}" to card.expiryMonth, "{YEAR}" to card.expiryYear))
            // The listener is replaced on every bind, so a recycled row reports the card it
            // currently shows.
            holder.itemView.setOnClickListener { onCardSelected(card) }
        }
        is AddNewCardViewHolder -> {
            // The label comes from settings and is underlined. The tap only calls onAddNewCard.
            holder.button.text = NNSettingsString("AddPaymentCard").underline()
            holder.button.setOnClickListener { onAddNewCard() }
        }
        else -> super.onBindViewHolder(holder, position)
    }
}
