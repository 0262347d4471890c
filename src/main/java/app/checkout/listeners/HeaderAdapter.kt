/*
 * Shows the header row of the preference list: two lines of text and a labelled switch whose state
 * comes from HeaderItem.enabled. The three texts are looked up through NNSettingsString when a
 * HeaderItem is created. onBindViewHolder copies them and the enabled flag onto a HeaderViewHolder
 * inflated by onCreateViewHolder. Switch changes go to an ItemEnabledCheckedListener that receives
 * both the item and this adapter.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class HeaderAdapter(
    @JvmField val callback: (() -> Unit),
    @JvmField val disableCallback: (() -> Unit)
) : PrefsAdapterBase() {

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val defaultSwitch: SwitchCompat = view.findViewById(R.id.prefs_header_switch)

        val firstHeaderText: TextView = view.findViewById(R.id.prefs_header_first_text)

        val secondHeaderText: TextView = view.findViewById(R.id.prefs_header_second_text)

        val switchText: TextView = view.findViewById(R.id.prefs_header_switch_text)
    }

    data class HeaderItem(
        private val headerFirstKey: String,
        private val headerSecondKey: String,
        private val headerSwitchKey: String,
        var enabled: Boolean
    ) : ViewType {

        override val viewType: Int
            get() = PaymentAdapter.HEADER

        /**
         * Each text is fixed at construction by passing its key as both arguments to
         * NNSettingsString.
         */
        val headerFirstText = NNSettingsString(headerFirstKey, headerFirstKey)

        val headerSecondText = NNSettingsString(headerSecondKey, headerSecondKey)

        val headerSwitchText = NNSettingsString(headerSwitchKey, headerSwitchKey)

        override fun toString(): String =
            "HeaderType(headerFirstKey=$headerFirstKey, headerSecondKey=$headerSecondKey, headerSwitchKey=$headerSwitchKey, enabled=$enabled)"

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_prefs_header,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is HeaderViewHolder) return
        if (item !is HeaderItem) return

        val headerFirstTextView = holder.firstHeaderText
        headerFirstTextView.text = item.headerFirstText

        val headerSecondTextView = holder.secondHeaderText
        headerSecondTextView.text = item.headerSecondText

        val switchText = holder.switchText
        switchText.text = item.headerSwitchText

        val defaultSwitch = holder.defaultSwitch
        // The previous listener is cleared first, so setting isChecked on a recycled switch cannot
        // report a change to the listener of an item bound earlier.
        defaultSwitch.setOnCheckedChangeListener(null)
        defaultSwitch.isChecked = item.enabled
        defaultSwitch.setOnCheckedChangeListener(
            ItemEnabledCheckedListener(
                item,
                this
            )
        )
    }
}
