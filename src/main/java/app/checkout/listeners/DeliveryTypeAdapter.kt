/*
 * Displays the delivery-type choices as preference rows, each with a radio button, a title and a
 * subtitle. A DeliveryTypeItem holds one option and whether it is selected, and it resolves its
 * display strings when it is created. onCreateViewHolder inflates the row and onBindViewHolder
 * copies the item onto it. Checked changes and row clicks go to separate listener objects, built
 * from this adapter and the item or from the holder.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class DeliveryTypeAdapter(val callback: ((DeliveryType) -> Unit)) : PrefsAdapterBase() {

    data class DeliveryTypeItem(
        private val title: String,
        private val subText: String,
        val type : DeliveryType,
        val selected : Boolean) : ViewType {

        /**
         * Reports PaymentAdapter's TAKE_IN_STORE view type, so this row uses that shared constant
         * instead of defining its own.
         */
        override val viewType: Int
            get() = PaymentAdapter.TAKE_IN_STORE

        /**
         * Both display strings are resolved once, when the item is built, by passing the raw text
         * as both arguments to NNSettingsString. Only a new item picks up a changed setting.
         */
        val deliveryType : String = NNSettingsString(title, title)

        val deliverySubtext : String = NNSettingsString(subText, subText)

        override fun toString(): String =
            "DeliveryType(title=$title, subText=$subText, type=$type, selected=$selected)"
    }

    class DeliveryTypeViewHolder(view : View) : RecyclerView.ViewHolder(view) {

        val deliveryTypeCheckBox: RadioButton = view.findViewById(R.id.prefs_delivery_type_checkbox)

        val deliveryTypeTitle: TextView = view.findViewById(R.id.prefs_delivery_type_title)

        val deliveryTypeSubTitle: TextView = view.findViewById(R.id.prefs_delivery_type_subtitle)
    }

    enum class DeliveryType {
        DELIVERY,
        COLLECTION;
        /**
         * Maps each option to the settings string read under that option's own key.
         */
        fun apiValue() = when (this) {
            DELIVERY -> NNSettingsString("CheckoutPreferencesDeliveryTypeValue")
            COLLECTION -> NNSettingsString("CheckoutPreferencesCollectionTypeValue")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DeliveryTypeViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_prefs_delivery_type,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // If the holder or the item has the wrong type, binding stops here and the row is left as
        // it was.
        if (holder !is DeliveryTypeViewHolder) return
        if (item !is DeliveryTypeItem) return
        val title = holder.deliveryTypeTitle
        val subtitle = holder.deliveryTypeSubTitle
        val checkBox = holder.deliveryTypeCheckBox
        // The listener gets this adapter together with the bound item.
        val checkedListener = DeliveryTypeCheckedListener(this, item)
        //set text from item
        title.text = item.deliveryType
        subtitle.text = item.deliverySubtext
        //check item and set check change listener
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.selected
        checkBox.setOnCheckedChangeListener(checkedListener)
        holder.itemView.setOnClickListener(DeliveryTypeToggleClickListener(holder))
    }
}
