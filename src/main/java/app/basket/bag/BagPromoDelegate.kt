/*
 * Renders the basket's promo-code row as one RecyclerView item. onCreateViewHolder inflates the
 * row. onBindViewHolder checks the holder and item types, sets a top margin, calls bind, and then
 * stores a callback that forwards a code to BasketActions.promoEntered. The holder shows either
 * the input field or the applied-code panel, depending on whether a code is already applied. The
 * active flag chooses the message, the icon and whether the invalid-code text appears.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import app.ViewIds
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString

class BagPromoDelegate : ItemDelegate {

    data class BagPromoItem(
        val appliedPromo: String,
        val promoCodeActive: Boolean
    ) : ViewType {
        /**
         * Must equal the key 14 under which BasketAdapter registers this delegate, or the adapter
         * will not route this item here.
         */
        override val viewType: Int = 14
    }

    class BagPromoViewHolder(
        view: View,
        @JvmField val isInputEnabled: Boolean = true
    ) : RecyclerView.ViewHolder(view) {

        @JvmField val inputLayout: TextInputLayout = itemView.findViewById(ViewIds.bag_promo_input_layout)
        @JvmField val inputEditText: EditText = itemView.findViewById<TextInputEditText>(ViewIds.bag_promo_input)
        @JvmField val appliedLayout: View = itemView.findViewById<ConstraintLayout>(ViewIds.bag_promo_applied_layout)
        val messageView: TextView = itemView.findViewById(ViewIds.bag_promo_message)
        val removeButton: TextView = itemView.findViewById(ViewIds.bag_promo_remove)
        val iconView: ImageView = itemView.findViewById(ViewIds.bag_promo_icon)
        val descriptionView: TextView = itemView.findViewById(ViewIds.bag_promo_description)

        /**
         * Starts as a no-op and is replaced on every bind, so a recycled holder holds the
         * BasketActions from its latest bind. The listeners built in init receive this holder
         * itself, not the lambda.
         */
        var callback: (String) -> Unit = {}

        init {
            inputLayout.hint = NNSettingsString("BagPromoHintText")

            inputEditText.setOnFocusChangeListener(PromoFocusChangeListener(this))

            removeButton.text = NNSettingsString("BagPromoEditButton").underline()
            removeButton.setOnClickListener(PromoToggleClickListener(this))

            inputEditText.setOnEditorActionListener(PromoEditorActionListener(this))
        }

        fun bind(item: BagPromoItem) {
            // Exactly one of the two panels is visible: an empty appliedPromo shows the input, and
            // any other value shows the applied panel.
            inputLayout.showIf { item.appliedPromo.isEmpty() }
            appliedLayout.showIf { item.appliedPromo.isNotEmpty() }

            inputEditText.setText(item.appliedPromo)
            messageView.text = NNSettingsString(item.promoCodeActive.then { "BagPromoAppliedMessage" }
                    ?: "PromoInactiveStatus")
            iconView.setImageDrawable(itemView.context.drawable(
                    item.promoCodeActive.then { R.drawable.icn_confirm }
                            ?: R.drawable.icn_promo_inactive))

            // The invalid-code text is set on every bind but is visible only when the code is
            // inactive. For example, promoCodeActive false with a non-empty appliedPromo shows the
            // applied panel, the inactive icon and this text.
            descriptionView.goneIf { item.promoCodeActive }
            descriptionView.text = NNSettingsString("PromoCodeInvalidMessage")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BagPromoViewHolder(parent.layoutInflater().inflate(R.layout.item_bag_promo, parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions
    ) {
        if (holder !is BagPromoViewHolder) {
            return
        }

        if (item !is BagPromoItem) {
            return
        }

        // Only adapter position 0 gets a 16 dp top margin, and every other position gets 0.
        // Setting 0 explicitly clears a margin left on a recycled holder that once sat at position
        // 0.
        holder.itemView.updateMargins(top = ((holder.bindingAdapterPosition == 0).then { 16 } ?: 0).dpToPx())

        holder.bind(item)

        holder.callback = { promoCode ->
            basketInterface.promoEntered(promoCode)
        }
    }
}
