/*
 * Binds delivery method rows: each DeliveryMethod item's display name and delivery estimate fill
 * two text views, and its selected flag sets a radio button. onCreateViewHolder inflates the row
 * into a DeliveryMethodViewHolder. onBindViewHolder rewrites the text and both listeners on every
 * bind, so nothing from a recycled row carries over.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.utils.ViewType

class DeliveryMethodAdapter(
    val callback: (DeliveryMethod) -> Unit
) : PrefsAdapterBase() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DeliveryMethodViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_prefs_delivery_method,
                parent,
                false
            )
        )
    /**
     * Skips binding when the holder or the item is of another type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is DeliveryMethodViewHolder)
            return

        val deliveryMethod = item as? DeliveryMethod
            ?: return

        holder.apply {
            deliveryMethodText.text = deliveryMethod.displayName
            deliveryMethodDuration.text = deliveryMethod.deliveryEstimate
            deliveryMethodCheckBox.apply {
                // The listener is detached first so that setting isChecked on a recycled row does
                // not fire the listener bound to the previous method.
                setOnCheckedChangeListener(null)
                isChecked = deliveryMethod.selected
                setOnCheckedChangeListener(DeliveryMethodCheckedListener(item, this@DeliveryMethodAdapter))
            }
        }

        holder.itemView.apply {
            // The row click listener is given the holder rather than the item, so it acts on
            // whatever views the holder currently shows.
            setOnClickListener(DeliveryMethodToggleClickListener(holder))
        }
    }
    class DeliveryMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryMethodCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_method_checkbox)
        val deliveryMethodText: TextView = view.findViewById(R.id.prefs_delivery_method_text)
        val deliveryMethodDuration: TextView = view.findViewById(R.id.prefs_delivery_method_duration)
    }
}
