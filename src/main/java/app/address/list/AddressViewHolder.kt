/*
 * Binds one address row of a RecyclerView by styling the name line, closing any open swipe, and
 * wiring the remove and set-default actions. In checkbox mode it slides a checkbox in from the
 * left, shifts the name right, locks dragging and lets a row tap toggle the box. Otherwise it
 * unlocks dragging, hides the box and sends row taps to EditAddressClickListener.
 */
package app.address.list

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.extensions.StyledText
import com.ixnevia.android.R
import com.ixnevia.android.account.address.model.AddressBookInterface
import com.ixnevia.android.account.address.model.AddressViewType
import com.ixnevia.android.utils.SwipeRevealLayout
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show

class AddressViewHolder(
    view: View,
    @JvmField val addressBook: AddressBookInterface
) : RecyclerView.ViewHolder(view), AddressItemBinder {

    val swipeLayout: SwipeRevealLayout = itemView.findViewById<View>(R.id.item_address_swipe_layout) as SwipeRevealLayout
    @JvmField val checkBox: CheckBox = itemView.findViewById<CheckBox>(R.id.item_address_checkbox)
    private val nameView = itemView.findViewById<TextView>(R.id.item_address_name)
    /**
     * Read once; its left margin plus translationX is how far the checkbox travels and the name
     * shifts.
     */
    private val layoutParams = checkBox.layoutParams as ViewGroup.MarginLayoutParams
    private val translationX = dpToPx(24)

    override fun bind(
        item: AddressViewType,
        showCheckBox: Boolean,
        onCheckedChange: ((Boolean, String) -> Unit)?
    ) {
        // {NAME} is prepended so StyledText replaces it with the customer name in bold ahead of
        // the header.
        val addressHeader = "{NAME}${item.addressHeader()}"

        StyledText
            .from(addressHeader)
            .with("{NAME}", item.customerName())
            .font(R.font.union_bold)
            .into(nameView)

        // A recycled holder may still be revealed from its previous item, so it is closed on every
        // bind.
        swipeLayout.close(false)

        swipeLayout
            .findViewById<TextView>(ViewIds.item_address_remove)
            .setOnClickListener(DeleteAddressClickListener(this, item))

        swipeLayout
            .findViewById<TextView>(ViewIds.item_address_default_action)
            .setOnClickListener(DefaultAddressClickListener(this, item))


        if (showCheckBox) {
            // Starts the box 24dp plus its left margin past the parent's left edge, for example
            // -40dp with a 16dp margin, and then animates translationX 0 back to its laid-out
            // spot.
            checkBox.x = -(translationX + layoutParams.leftMargin).toFloat()
            checkBox.show()
            // Detaching first means resetting a recycled box does not fire the previous item's
            // callback.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = false
            ViewPropertyObjectAnimator.animate(checkBox).setDuration(500).translationX(0f).start()
            ViewPropertyObjectAnimator.animate(nameView).setDuration(500).translationX((translationX + layoutParams.leftMargin).toFloat()).start()

            swipeLayout.dragLock(true)

            checkBox.setOnCheckedChangeListener(AddressCheckedChangeListener(onCheckedChange, item))

            itemView
                .findViewById<ConstraintLayout>(ViewIds.address_item_layout)
                .setOnClickListener(CheckBoxToggleListener(this))
        } else {
            swipeLayout.dragLock(false)
            checkBox.hide()

            // Put the name back at its fixed offset when it has been moved
            if (nameView.x != 0f) {
                nameView.x = dpToPx(18).toFloat()
            }

            itemView.findViewById<ConstraintLayout>(ViewIds.address_item_layout)
                .setOnClickListener(EditAddressClickListener(item, this))
        }
    }
}
