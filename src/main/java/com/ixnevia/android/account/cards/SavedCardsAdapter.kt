/*
 * Adapts a list of saved payment cards into swipe-to-delete rows, with an edit mode for choosing
 * several cards at once. The adapter holds the items it shows and the ids selected in edit mode.
 * Changing editMode empties that selection and rebinds every row, which slides the checkboxes in
 * or out. Tapping delete on a swiped row passes the card id to swipeDeleteCallback, while
 * selection in edit mode only records ids in savedCards for the caller to read.
 */
package com.ixnevia.android.account.cards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.databinding.ItemSavedCardsBinding
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.SwipeRevealBindHelper

class SavedCardsAdapter(private val swipeDeleteCallback: (id: String) -> Unit) :
    RecyclerView.Adapter<SavedCardsViewHolder>() {

    var items = arrayListOf<SavedCards>()
        set(value) {
            // The new contents are copied into the held list rather than the reference being
            // replaced, and then every row is redrawn.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    var savedCards = arrayListOf<String>() // list of selected id's

    //Changing edit mode clears the selected ids
    var editMode = false
        set(value) {
            field = value
            savedCards.clear()
            notifyItemRangeChanged(0, itemCount)
        }

    private val swipeHelper = SwipeRevealBindHelper()

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: SavedCardsViewHolder, position: Int) {
        val item = this.items[position]

        // The checkbox slides by the offset plus its left margin; at density 2 with a 16px margin
        // that is 48 + 16 = 64px.
        val checkBoxParams = holder.checkBox.layoutParams as ViewGroup.MarginLayoutParams
        val checkBoxOffset = 24.dpToPx()

        swipeHelper.bind(holder.swipeLayout)
        // An expired card shows an expired message, with its expiry text and divider in the error
        // color; any other card gets its month and year filled into a localized template.
        if (item.expired) {
            holder.cardExpiry.setTextColor(holder.itemView.context.color(R.color.gift_card_error))
            holder.cardExpiry.text = NNSettingsString("CardExpiredNoSavedCards")
            holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.gift_card_error))
        } else {
            holder.cardExpiry.setTextColor(holder.itemView.context.color(android.R.color.black))
            RIFormatter.from(NNSettingsString("SavedCardExpirySubstitution"))
                .with("{MONTH}", item.expiryMonth)
                .with("{YEAR}", item.expiryYearFormat)
                .into(holder.cardExpiry)
            holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
        }
        holder.cardHiddenValues.text = NNSettingsString("SavedCardsHiddenCardValue")
        holder.cardNumber.text = item.last4Digits

        // Brand names are matched against localized settings strings; an unknown brand clears the
        // image so that a recycled row shows no stale icon.
        when (item.cardName) {
            NNSettingsString("SavedCardsVisaOption") -> holder.cardImage.setImageResource(R.drawable.icn_visa)
            NNSettingsString("SavedCardsMastercardOption") -> holder.cardImage.setImageResource(R.drawable.icn_mastercard)
            NNSettingsString("SavedCardsMaestroOption") -> holder.cardImage.setImageResource(R.drawable.icn_maestro)
            NNSettingsString("SavedCardsAmexOption") -> holder.cardImage.setImageResource(R.drawable.icn_american_express)
            else -> holder.cardImage.setImageDrawable(null)
        }

        with(holder.swipeLayout) {
            close(false)
            holder.deleteSwipe.setOnClickListener { swipeDeleteCallback(item.id) }
        }

        if (editMode) {
            holder.swipeLayout.dragLock(true)
            holder.checkBox.run {
                x = -(checkBoxOffset + checkBoxParams.leftMargin).toFloat()
                show()
                // The listener is removed before isChecked is restored from savedCards, so
                // restoring adds or removes no ids; this keeps the selection while the list
                // scrolls.
                setOnCheckedChangeListener(null)
                isChecked = savedCards.contains(item.id)
            }
            ViewPropertyObjectAnimator.animate(holder.checkBox)
                .setDuration(500.toLong())
                .translationX(0f)
                .start()
            ViewPropertyObjectAnimator.animate(holder.detailLayout)
                .setDuration(500.toLong())
                .translationX((checkBoxOffset + checkBoxParams.leftMargin).toFloat())
                .start()
            // Checking adds the id and unchecking removes it; the listener fires only when the
            // state changes, so the same id is not added twice in a row.
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    savedCards.add(item.id)
                } else {
                    savedCards.remove(item.id)
                }
            }
            // Tapping anywhere on the row toggles the checkbox, and the change goes through the
            // listener above.
            holder.mainLayout.isClickable = true
            holder.mainLayout.setOnClickListener {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
        } else {
            holder.swipeLayout.dragLock(false)
            holder.checkBox.hide()
            // Slides the details back to their layout position when edit mode is off.
            ViewPropertyObjectAnimator.animate(holder.detailLayout)
                .setDuration(500.toLong())
                .translationX(0f)
                .start()
            holder.mainLayout.isClickable = false
        }
    }


    /**
     * Every row uses one layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardsViewHolder {
        val binding =
            ItemSavedCardsBinding.inflate(parent.layoutInflater(), parent, false)
        return SavedCardsViewHolder(binding.root)
    }


}
