/*
 * Holds the views of one saved-card row, looked up once by id when the holder is created so the
 * adapter can rebind them without searching the layout again. The adapter fills the number,
 * expiry, brand image and hidden-value text from these fields, toggles the checkbox and slides the
 * detail layout in edit mode, and puts the delete click listener on the swipe layout's remove
 * view.
 */
package account.savedcards.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.SwipeRevealLayout

class SavedCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val detailLayout: ConstraintLayout = view.findViewById(R.id.saved_cards_layout)
	val cardNumber: TextView = view.findViewById(R.id.saved_cards_card_no)
	val cardExpiry: TextView = view.findViewById(R.id.saved_cards_card_expiry)
	val cardImage: ImageView = view.findViewById(R.id.saved_cards_card_image)
	val cardHiddenValues: TextView = view.findViewById(R.id.saved_card_hidden_value)
	val checkBox: CheckBox = view.findViewById(R.id.saved_cards_checkbox)
	val swipeLayout: SwipeRevealLayout = view.findViewById(R.id.saved_cards_swipe_layout)
	val deleteSwipe: TextView = view.findViewById(R.id.saved_cards_remove)
	val mainLayout: FrameLayout = view.findViewById(R.id.saved_cards_main_layout)
	val dividerLine: View = view.findViewById(R.id.saved_cards_divider_line)
}
