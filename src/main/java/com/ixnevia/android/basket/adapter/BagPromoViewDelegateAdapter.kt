/*
 * Shows the basket's promo-code row, which is either an input field or an applied-promo message
 * with an edit link, depending on BagPromoItem.promoApplied. onCreateViewHolder inflates the
 * layout, and ViewHolder looks up the child views once. onBindViewHolder then resets margin,
 * visibility, text and listeners on every bind. A code typed into the field is passed to
 * BasketInterface.promoEntered.
 */
package com.ixnevia.android.basket.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.databinding.ItemBagPromoBinding
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.underline

class BagPromoViewDelegateAdapter : BagViewTypeDelegateAdapter {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = ItemBagPromoBinding.inflate(parent.layoutInflater(), parent, false).root
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketInterface
    ) {
        if (holder is ViewHolder && item is BagPromoItem) {
            // The top margin is applied only to the row at adapter position 0: there it is
            // 16.dpToPx(), and at position 3 it falls back to 0. It is set on every bind because
            // recycled holders keep the margin from their last position.
            holder.itemView.updateMargins(top = ((holder.adapterPosition == 0).then(16) ?: 0).dpToPx())
            // Which of the two layouts is visible is driven only by item.promoApplied, so each
            // bind undoes any local toggle made by the edit link.
            holder.promoInputLayout.showIf { !item.promoApplied }
            holder.promoLayout.showIf { item.promoApplied }
            holder.promoMessage.text = item.promoMessage
            holder.promoRemove.text = NNSettingsString("BagPromoEditButton").underline()

            // Tapping edit only swaps the views locally and does not call basketInterface. The
            // item still has promoApplied set, so the next rebind brings back the applied layout.
            holder.promoRemove.setOnClickListener {
                holder.promoInputLayout.show()
                holder.promoLayout.gone()
            }

            // The listener is replaced on each bind so that a recycled holder reports to the
            // current basketInterface. It handles the IME done action, or the Enter key on
            // key-down only, and returns true to consume that event. The text is forwarded as
            // typed, including an empty field.
            holder.promoInput.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                    holder.promoInput.clearFocus()
                    basketInterface.promoEntered(v.text.toString())
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * The default message comes from the settings string BagPromoAppliedMessage. Its viewType,
     * PROMO, is the key BasketAdapter uses to route the item to this delegate.
     */
    data class BagPromoItem(
        val promoApplied: Boolean,
        val promoMessage: String = NNSettingsString("BagPromoAppliedMessage"),
    ) : ViewType {
        override val viewType: Int
            get() = BasketConsts.PROMO
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val promoInputLayout: TextInputLayout = itemView.findViewById(R.id.bag_promo_input_layout)
        val promoInput: EditText = itemView.findViewById(R.id.bag_promo_input)
        val promoLayout: View = itemView.findViewById(R.id.bag_promo_applied_layout)
        val promoMessage: TextView = itemView.findViewById(R.id.bag_promo_message)
        val promoRemove: TextView = itemView.findViewById(R.id.bag_promo_remove)
    }
}
