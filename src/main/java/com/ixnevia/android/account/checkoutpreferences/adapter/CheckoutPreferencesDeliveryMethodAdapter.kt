/*
 * Binds delivery method rows, each with a name, a delivery estimate and a radio button, from
 * DeliveryMethod items. Checking the radio button, directly or by tapping the row, writes the new
 * state back to the item and hands the item to callback.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class CheckoutPreferencesDeliveryMethodAdapter(
    val callback: (DeliveryMethod) -> Unit
) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is CheckoutPreferencesDeliveryMethodAdapter.ViewHolder) return
        if (item !is DeliveryMethod) return

        holder.deliveryMethodText.text = item.displayName
        holder.deliveryMethodDuration.text = item.deliveryEstimate

        holder.deliveryMethodCheckBox.let {
            // The listener is cleared first because a recycled holder still carries the previous
            // item's listener, and setting isChecked would fire it, changing and reporting the
            // wrong item.
            it.setOnCheckedChangeListener(null)
            it.isChecked = item.selected
            // Every check change writes back to item.selected, but callback runs only on checking,
            // so unchecking reports nothing.
            it.setOnCheckedChangeListener { _, checked ->
                item.selected = checked
                if (checked) {
                    callback.invoke(item)
                }
            }
        }

        // RadioButton.toggle() does not uncheck a checked button, so tapping an already selected
        // row has no effect.
        holder.itemView.setOnClickListener(DeliveryMethodClickListener(holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_prefs_delivery_method, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryMethodCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_method_checkbox)
        val deliveryMethodText: TextView = view.findViewById(R.id.prefs_delivery_method_text)
        val deliveryMethodDuration: TextView = view.findViewById(R.id.prefs_delivery_method_duration)
    }

    private class DeliveryMethodClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            (holder as ViewHolder).deliveryMethodCheckBox.toggle()
        }
    }
}
