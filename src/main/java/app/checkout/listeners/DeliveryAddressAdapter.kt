/*
 * Binds delivery address rows in a checkout preferences list. A DeliveryAddress with both an empty
 * id and an empty fullAddress is drawn as a lone add or find-a-store button. Any other
 * DeliveryAddress is drawn as a name and address line with a radio button. onCreateViewHolder
 * inflates the row into a DeliveryAddressViewHolder, and onBindViewHolder switches between the two
 * layouts by hiding one set of views and showing the other. Each bind also replaces the row's
 * click listeners, because recycled holders keep whatever the last bind left.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.StyledText
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.utils.ViewType

class DeliveryAddressAdapter(
    @JvmField val callback: (String) -> Unit,
    @JvmField val addCallback: () -> Unit,
    @JvmField val findStoreCallback: () -> Unit
) : PrefsAdapterBase() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DeliveryAddressViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_prefs_delivery_address,
                parent,
                false
            )
        )
    /**
     * Returns early if the holder or the item has another type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {

        if (holder !is DeliveryAddressViewHolder)
            return

        val deliveryAddress = item as? DeliveryAddress
            ?: return

        // No address yet: show only the add / find-a-store button
        if (deliveryAddress.id.isEmpty() && deliveryAddress.fullAddress.isEmpty()) {
            holder.apply {
                gone(fullGroup)
                addButton.apply {
                    // The text key follows deliveryType: with the default true the add-address key
                    // is used, and when the then expression yields null the elvis falls back to
                    // the find-a-store key.
                    text = NNSettingsString(
                        deliveryAddress.deliveryType.then {
                            "EmptyAddressAddButtonText"
                        } ?: "EmptyFindAStoreButtonText"
                    )
                    show(this)
                }
                holder.addButton.setOnClickListener(
                    DeliveryTypeClickListener(item, this@DeliveryAddressAdapter)
                )
            }
            holder.itemView.apply {
                // The row click is cleared so a holder last bound as a full address does not keep
                // its toggle listener here.
                setOnClickListener(null)
            }
        } else {
            holder.apply {
                gone(addButton)

                show(fullGroup)
                // The template is filled with the full name and the full address, so an empty name
                // still leaves the leading space before the address.
                StyledText.from(
                    "{NAME} {ADDRESS}"
                )
                    .with("{NAME}", deliveryAddress.fullName)
                    .bold()
                    .with("{ADDRESS}", deliveryAddress.fullAddress)
                    .into(address)
                addressCheckBox.apply {
                    // The listener is removed before setting isChecked so the recycled button's
                    // previous listener is not fired by this state change.
                    setOnCheckedChangeListener(null)
                    isChecked = deliveryAddress.addressSelected
                    setOnCheckedChangeListener(
                        ItemIdCheckedListener(this@DeliveryAddressAdapter, item)
                    )
                }
            }
            holder.itemView.apply {
                // The whole row gets a click listener built from the holder, in addition to the
                // radio button's own listener.
                setOnClickListener(AddressCheckBoxToggleListener(holder))
            }
        }
    }
    /**
     * With all defaults, id and fullAddress are empty and deliveryType is true, so
     * DeliveryAddress() binds as the add-address button.
     */
    data class DeliveryAddress(
        val id: String = "",
        val fullName: String = "",
        val fullAddress: String = "",
        val addressSelected: Boolean = false,
        val deliveryType: Boolean = true
    ) : ViewType {
        /**
         * Selection is true only when selectedId is non-null and equals the address id: a null
         * selectedId gives false, and a selectedId of "a1" with an id of "a1" gives true.
         * deliveryType keeps its default of true.
         */
        constructor(address: PreferenceListAddress, selectedId: String?) :
            this(
                address.id,
                address.address.fullName(),
                address.address.displayFormat(),
                selectedId?.let {
                    address.id == selectedId
                } ?: false
            )

        override val viewType: Int
            get() = PaymentAdapter.DELIVERY_ADDRESS
    }
    /**
     * fullGroup is a ConstraintLayout Group, so showing or hiding it changes the visibility of all
     * the views it references at once.
     */
    class DeliveryAddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val addressCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_address_checkbox)
        val address: TextView = view.findViewById(R.id.prefs_delivery_address_text)
        val addButton: TextView = view.findViewById(R.id.prefs_delivery_address_add_button)
        val fullGroup: Group = view.findViewById(R.id.prefs_delivery_address_group)
    }
}
