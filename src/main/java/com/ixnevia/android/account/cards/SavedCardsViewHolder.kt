/*
 * Looks up each view of one saved-card row a single time, when the holder is built, so binding
 * code reads plain fields instead of calling findViewById again.
 */
package com.ixnevia.android.account.cards

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.utils.SwipeRevealLayout

/**
 * The **ViewHolder** caches references to the views in the layout of a single saved card.
 */
class SavedCardsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup result is assigned to a non-null property. If the row layout lacks any of these
     * ids, building the holder throws.
     */
    val detailLayout: ConstraintLayout = itemView.findViewById(R.id.saved_cards_layout)
    val cardNumber: TextView = itemView.findViewById(R.id.saved_cards_card_no)
    val cardExpiry: TextView = itemView.findViewById(R.id.saved_cards_card_expiry)
    val cardImage: ImageView = itemView.findViewById(R.id.saved_cards_card_image)
    val cardHiddenValues: TextView = itemView.findViewById(R.id.saved_card_hidden_value)
    val checkBox: CheckBox = itemView.findViewById(R.id.saved_cards_checkbox)

    /**
     * These fields hold the swipe container, the remove label inside it, the main content frame
     * and the divider line.
     */
    val swipeLayout: SwipeRevealLayout = itemView.findViewById(R.id.saved_cards_swipe_layout)
    val deleteSwipe: TextView = itemView.findViewById(R.id.saved_cards_remove)
    val mainLayout: FrameLayout = itemView.findViewById(R.id.saved_cards_main_layout)
    val dividerLine: View = itemView.findViewById(R.id.saved_cards_divider_line)
}
