/*
 * Binds the header row of the checkout preferences list, which shows two lines of text, a label
 * and a switch, from a HeaderType item. Flipping the switch writes the new state back to
 * item.enabled. It then calls callback when the switch is turned on, or disableCallback when it is
 * turned off. Unlike the other rows, tapping elsewhere on the row does nothing.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class CheckoutPreferencesHeaderAdapter(
    private val callback: () -> Unit,
    private val disableCallback: () -> Unit
) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is CheckoutPreferencesHeaderAdapter.ViewHolder) return
        if (item !is HeaderType) return

        holder.firstHeaderText.text = item.headerFirstText
        holder.secondHeaderText.text = item.headerSecondText
        holder.switchText.text = item.headerSwitchText

        holder.defaultSwitch.let {
            // Cleared first so that setting isChecked from the item does not fire a listener left
            // by an earlier binding and trigger either callback.
            it.setOnCheckedChangeListener(null)
            it.isChecked = item.enabled
            it.setOnCheckedChangeListener { _, checked ->
                item.enabled = checked
                if (checked) {
                    callback.invoke()
                } else {
                    disableCallback.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_prefs_header, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstHeaderText: TextView = view.findViewById(R.id.prefs_header_first_text)
        val secondHeaderText: TextView = view.findViewById(R.id.prefs_header_second_text)
        val switchText: TextView = view.findViewById(R.id.prefs_header_switch_text)
        val defaultSwitch: SwitchCompat = view.findViewById(R.id.prefs_header_switch)
    }

    /**
     * enabled is mutable so that the switch listener can keep it in step with the switch. The
     * other fields are read-only.
     */
    data class HeaderType(
        val headerFirstKey: String,
        val headerSecondKey: String,
        val headerSwitchKey: String,
        var enabled: Boolean
    ) : ViewType {
        override val viewType: Int get() = 0
        /**
         * Texts are built once at construction, each passing its key as both arguments of
         * NNSettingsString.
         */
        val headerFirstText = NNSettingsString(headerFirstKey, headerFirstKey)
        val headerSecondText = NNSettingsString(headerSecondKey, headerSecondKey)
        val headerSwitchText = NNSettingsString(headerSwitchKey, headerSwitchKey)
    }
}
