/*
 * Binds the delivery address rows of the checkout preferences list, each either a filled address
 * with a radio button or an empty placeholder with an action button. DeliveryAddress items are
 * built from a PreferenceListAddress plus the default address id, or from the field defaults for
 * the placeholder. Checking a filled row passes its id to callback. The placeholder's button calls
 * addCallback when deliveryType is true and findStoreCallback otherwise.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType

class CheckoutPreferencesDeliveryAddressAdapter(
    private val callback: (String) -> Unit,
    private val addCallback: () -> Unit,
    private val findStoreCallback: () -> Unit
) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is ViewHolder) return
        if (item !is DeliveryAddress) return

        // A row counts as empty only if both id and fullAddress are empty, which DeliveryAddress()
        // with no arguments meets, while an id with a blank address still binds as filled.
        if (item.id.isEmpty() && item.fullAddress.isEmpty()) {
            holder.fullGroup.gone()
            holder.addButton.apply {
                // deliveryType picks the settings key for the label through then, falling back to
                // the find-a-store key, in line with the branch in the click handler below.
                text = NNSettingsString(
                    item.deliveryType.then("EmptyAddressAddButtonText") ?: "EmptyFindAStoreButtonText"
                )
                show()
                setOnClickListener {
                    if (item.deliveryType) {
                        addCallback.invoke()
                    } else {
                        findStoreCallback.invoke()
                    }
                }
            }
            // A recycled holder may still carry the toggle listener from a filled binding, so it
            // is cleared here to keep the placeholder row from toggling a hidden radio.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.addButton.gone()
            holder.fullGroup.show()
            // The literal template joins name and address with one space, and bold follows the
            // {NAME} substitution.
            RIFormatter.from("{NAME} {ADDRESS}")
                .with("{NAME}", item.fullName)
                .bold()
                .with("{ADDRESS}", item.fullAddress)
                .into(holder.address)

            holder.addressCheckBox.setOnCheckedChangeListener(null)
            holder.addressCheckBox.isChecked = item.addressSelected
            // Only a change to checked reports the id, and since RadioButton.toggle leaves a
            // checked button as it is, tapping the row already chosen sends nothing.
            holder.addressCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    callback.invoke(item.id)
                }
            }
            holder.itemView.setOnClickListener {
                holder.addressCheckBox.toggle()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view = inflater.inflate(R.layout.item_prefs_delivery_address, parent, false)
        return ViewHolder(view)
    }

    data class DeliveryAddress(
        val id: String = "",
        val fullName: String = "",
        val fullAddress: String = "",
        val addressSelected: Boolean = false,
        val deliveryType: Boolean = true
    ) : ViewType {

        /**
         * Marks the row selected only when defaultAddress is non-null and equal to the address id:
         * id "a1" with default "a1" is selected, but with a null default it is not. deliveryType
         * keeps its default of true.
         */
        constructor(address: PreferenceListAddress, defaultAddress: String?) : this(
            address.id,
            address.address.fullName(),
            address.address.displayFormat(),
            (defaultAddress != null && address.id == defaultAddress)
        )

        /**
         * Row type 3 lets the delegating list route these items to this adapter.
         */
        override val viewType: Int get() = 3
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val addressCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_address_checkbox)
        val address: TextView = view.findViewById(R.id.prefs_delivery_address_text)
        val addButton: TextView = view.findViewById(R.id.prefs_delivery_address_add_button)
        val fullGroup: Group = view.findViewById(R.id.prefs_delivery_address_group)
    }
}
