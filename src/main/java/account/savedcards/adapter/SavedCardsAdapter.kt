/*
 * Binds saved cards to rows and runs an edit mode in which rows can be selected. setItems replaces
 * the rows, and each bind shows the card's last digits, brand image, expiry or expired state and a
 * swipe delete action. Setting editMode clears the selection and rebinds every row, which slides
 * checkboxes in or out, and the selected ids are kept in savedCards.
 */
package account.savedcards.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.databinding.ItemSavedCardsBinding
import app.extensions.StyledText
import app.extensions.SwipeRevealBinder
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards

class SavedCardsAdapter(@JvmField val onDeleteCard: (String) -> Unit) :
	RecyclerView.Adapter<SavedCardViewHolder>() {

	var editMode = false
		set(value) {
			// Turning edit mode on or off always starts with no card selected, and the range
			// change rebinds every row so each animates into the new mode.
			field = value
			savedCards.clear()
			notifyItemRangeChanged(0, itemCount)
		}

	private val viewBinderHelper = SwipeRevealBinder()
	private val items = ArrayList<SavedCards>()
	/**
	 * Ids of the cards selected in edit mode; each bind reads it to restore its row's checkbox,
	 * since recycled rows keep no state of their own.
	 */
	val savedCards = ArrayList<String>()

	override fun getItemCount() = items.size

	/**
	 * The rows are copied into the adapter's own list, so later changes to the passed list do not
	 * reach it without another call.
	 */
	fun setItems(items: ArrayList<SavedCards>) {
		this.items.clear()
		this.items.addAll(items)
		this.notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: SavedCardViewHolder, position: Int) {
		val item = items[position]
		val params = holder.checkBox.layoutParams as ViewGroup.MarginLayoutParams
		val margin = dpToPx(24)
		viewBinderHelper.bind(holder.swipeLayout)
		// An expired card gets error-coloured expiry text and divider and a fixed expired message
		// instead of its month and year.
		when (item.expired) {
			true -> {
				holder.cardExpiry.setTextColor(color(holder.itemView.context, R.color.gift_card_error))
				holder.cardExpiry.text = NNSettingsString("CardExpiredNoSavedCards")
				holder.dividerLine.setBackgroundColor(color(holder.itemView.context, R.color.gift_card_error))
			}
			false -> {
				holder.cardExpiry.setTextColor(color(holder.itemView.context, android.R.color.black))
				StyledText
					.from(NNSettingsString("SavedCardExpirySubstitution"))
					.with("{MONTH}", item.expiryMonth)
					.with("{YEAR}", item.expiryYearFormat)
					.into(holder.cardExpiry)
				holder.dividerLine.setBackgroundColor(color(holder.itemView.context, R.color.divider_grey))
			}
		}
		holder.cardHiddenValues.text = NNSettingsString("SavedCardsHiddenCardValue")
		holder.cardNumber.text = item.last4Digits
		// The brand name is matched against settings strings; any other name clears the image so a
		// recycled row does not keep the previous card's logo.
		when (item.cardName) {
			NNSettingsString("SavedCardsVisaOption") -> holder.cardImage.setImageResource(R.drawable.icn_visa)
			NNSettingsString("SavedCardsMastercardOption") -> holder.cardImage.setImageResource(R.drawable.icn_mastercard)
			NNSettingsString("SavedCardsMaestroOption") -> holder.cardImage.setImageResource(R.drawable.icn_maestro)
			NNSettingsString("SavedCardsAmexOption") -> holder.cardImage.setImageResource(R.drawable.icn_american_express)
			else -> holder.cardImage.setImageDrawable(null)
		}
		// Closes the swipe layout so a recycled row does not show the previous card swiped open.
		holder.swipeLayout.close(false)
		// A new listener is made on each bind so the delete action targets the card this row shows
		// now.
		holder.deleteSwipe.setOnClickListener(DeleteCardClickListener(holder, this, item))
		if (editMode) {
			holder.swipeLayout.dragLock(true)
			// The checkbox starts off to the left by its margin plus margin and animates back to
			// its layout place; with a left margin of 16 and margin 48, x starts at -64 while the
			// detail layout moves 64 right.
			holder.checkBox.x = -(params.leftMargin + margin).toFloat()
			holder.checkBox.show()
			holder.checkBox.setOnCheckedChangeListener(null)
			holder.checkBox.isChecked = savedCards.contains(item.id)
			ViewPropertyObjectAnimator
				.animate(holder.checkBox)
				.setDuration(500L)
				.translationX(0f)
				.start()
			ViewPropertyObjectAnimator
				.animate(holder.detailLayout)
				.setDuration(500L)
				.translationX((margin + params.leftMargin).toFloat())
				.start()
			// The listener is set after the box shows this card's selection, so restoring it fires
			// neither this card's listener nor that of the card the row showed before.
			holder.checkBox.setOnCheckedChangeListener(SavedCardCheckedListener(this, item))
			// In edit mode a tap anywhere on the row goes to CheckBoxToggleListener with this
			// holder.
			holder.mainLayout.setClickable(true)
			holder.mainLayout.setOnClickListener(CheckBoxToggleListener(holder))
		} else {
			holder.swipeLayout.dragLock(false)
			holder.checkBox.hide()
			ViewPropertyObjectAnimator
				.animate(holder.detailLayout)
				.setDuration(500L)
				.translationX(0f)
				.start()
			holder.mainLayout.setClickable(false)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardViewHolder {
		// attachToParent is false because RecyclerView adds the row view to its parent itself.
		val binding = ItemSavedCardsBinding.inflate(parent.layoutInflater(), parent, false)
		return SavedCardViewHolder(binding.root)
	}
}
