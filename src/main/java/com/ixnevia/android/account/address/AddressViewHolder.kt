/*
 * Binds one address row that can be swiped to reveal remove and make-default actions and, in edit
 * mode, slides a checkbox in for choosing several addresses. Each bind rewrites the formatted name
 * label, resets the swipe panel and re-attaches the click handlers that call AddressBookInterface,
 * so a recycled holder keeps no handlers from its previous item. Edit mode locks swiping and
 * reports checkbox changes through onCheckChanged with the item's addressId. Normal mode unlocks
 * swiping, hides the checkbox and opens the editor when the row is tapped.
 */
package com.ixnevia.android.account.address

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.account.address.model.AddressBookInterface
import com.ixnevia.android.account.address.model.AddressViewType
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.SwipeRevealLayout

class AddressViewHolder(view: View, private val addressBookInterface: AddressBookInterface) :
		RecyclerView.ViewHolder(view), BindAddress {

	val swipeLayout = itemView.findViewById<View>(R.id.item_address_swipe_layout) as SwipeRevealLayout
	private val checkBox = itemView.findViewById<CheckBox>(R.id.item_address_checkbox)
	private val addressView = itemView.findViewById<TextView>(R.id.item_address_name)
	private val checkBoxParams = checkBox.layoutParams as ViewGroup.MarginLayoutParams
	/**
	 * Horizontal distance, in pixels, that the checkbox slides in; it is added to the checkbox's
	 * left margin both for its start position and for how far the name text shifts right.
	 */
	private val checkBoxOffset = 24.dpToPx()

	override fun bind(item: AddressViewType, editMode: Boolean, onCheckChanged: ((Boolean, String) -> Unit)?) {
		itemView.findViewById<TextView>(R.id.item_address_name).apply {
			// The "{NAME}" placeholder is put in front of the header so that RIFormatter can
			// replace it with the customer name in bold, followed by the address text.
			val string =  StringBuilder("{NAME}")
					.append(item.addressHeader())
			RIFormatter.from(string.toString())
					.with("{NAME}", item.customerName())
					.font(R.font.proximanova_bold)
					.into(this)
		}
		with(swipeLayout) {
			close(false)
			findViewById<TextView>(R.id.item_address_remove).setOnClickListener {
				// adapterPosition is read when the button is tapped, not at bind time, so the
				// position passed on matches where the row is at that moment.
				addressBookInterface.deleteAddress(item.addressId(), adapterPosition)
			}
			findViewById<TextView>(R.id.item_address_default_action).setOnClickListener {
				addressBookInterface.setDefaultAddress(item.addressId())
			}
		}
		if (editMode) {
			checkBox.run {
				x = -(checkBoxOffset + checkBoxParams.leftMargin).toFloat()
				show()
				// The listener is removed before isChecked is reset so that the reset does not
				// fire onCheckChanged; the selection is not kept when the row is bound again.
				setOnCheckedChangeListener(null)
				isChecked = false
			}
			ViewPropertyObjectAnimator.animate(checkBox)
					.setDuration(500.toLong())
					.translationX(0f)
					.start()
			ViewPropertyObjectAnimator.animate(addressView)
					.setDuration(500.toLong())
					.translationX((checkBoxOffset + checkBoxParams.leftMargin).toFloat())
					.start()
			swipeLayout.dragLock(true)
			checkBox.setOnCheckedChangeListener { _, isChecked ->
				onCheckChanged?.invoke(isChecked, item.addressId())
			}
			itemView.findViewById<ConstraintLayout>(R.id.address_item_layout).setOnClickListener {
				checkBox.isChecked = !checkBox.isChecked
			}
		} else {
			swipeLayout.dragLock(false)
			checkBox.hide()
			if (addressView.x != 0f)
				addressView.x = 18.dpToPx().toFloat()
			itemView.findViewById<ConstraintLayout>(R.id.address_item_layout).setOnClickListener {
				if (item is CheckoutAddress)
					addressBookInterface.editAddress(item)
			}
		}
	}
}
