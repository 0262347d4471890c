/*
 * Binds delivery type rows, each with a title, a subtitle and a radio button, from DeliveryType
 * items. Checking the radio button, directly or by tapping the row, passes only the item's Type to
 * callback. Unlike delivery method rows, the item itself is never updated, because its selected
 * flag is read-only.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class CheckoutPreferencesDeliveryTypeAdapter(
    val callback: (type: Type) -> Unit
) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is CheckoutPreferencesDeliveryTypeAdapter.ViewHolder) return
        if (item !is DeliveryType) return

        holder.deliveryTypeTitle.text = item.deliveryType
        holder.deliveryTypeSubTitle.text = item.deliverySubtext

        holder.deliveryTypeCheckBox.let {
            // Cleared before setting isChecked so that a recycled holder's old listener does not
            // fire and report the previous row's type.
            it.setOnCheckedChangeListener(null)
            it.isChecked = item.selected
            it.setOnCheckedChangeListener { _, checked -> if (checked) callback.invoke(item.type) }
        }

        // Tapping an already checked row does nothing, because RadioButton.toggle() never
        // unchecks.
        holder.itemView.setOnClickListener(DeliveryTypeClickListener(holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_prefs_delivery_type, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryTypeCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_type_checkbox)
        val deliveryTypeTitle: TextView = view.findViewById(R.id.prefs_delivery_type_title)
        val deliveryTypeSubTitle: TextView = view.findViewById(R.id.prefs_delivery_type_subtitle)
    }

    private class DeliveryTypeClickListener(private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            (holder as ViewHolder).deliveryTypeCheckBox.toggle()
        }
    }

    data class DeliveryType(
        val title: String,
        val subText: String,
        val type: Type,
        val selected: Boolean
    ) : ViewType {
        /**
         * Row type tag, distinct from the header item's 0.
         */
        override val viewType: Int get() = 2
        /**
         * Both texts are built once, when the item is created, passing the same value as both
         * arguments of NNSettingsString.
         */
        val deliveryType = NNSettingsString(title, title)
        val deliverySubtext = NNSettingsString(subText, subText)
    }

    enum class Type {
        DELIVERY, COLLECTION;

        /**
         * Maps each constant to the NNSettingsString result for its own fixed key. The when is
         * exhaustive, so a new constant needs its own branch here.
         */
        fun apiValue(): String = when (this) {
            DELIVERY -> NNSettingsString("CheckoutPreferencesDeliveryTypeValue")
            COLLECTION -> NNSettingsString("CheckoutPreferencesCollectionTypeValue")
        }
    }
}
