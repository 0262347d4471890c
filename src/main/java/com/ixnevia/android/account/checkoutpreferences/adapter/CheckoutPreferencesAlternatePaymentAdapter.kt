/*
 * Binds the alternate payment rows of the checkout preferences list. Each AlternateType item gets
 * an icon chosen by matching its name against settings strings, a radio button that shows its
 * saved selection, and an optional billing line. Tapping the row or the radio reports the choice
 * through callback, as the alternate payment preference settings key plus the item's id, and only
 * when the row becomes checked.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType

class CheckoutPreferencesAlternatePaymentAdapter(
    val callback: (String, String) -> Unit
) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is ViewHolder) return
        if (item !is AlternateType) return

        // Names are compared with settings values rather than fixed literals, so a name that
        // matches none of the four keys falls to the else branch.
        if (item.name == NNSettingsString("CheckoutPreferencesPayPalKey")) {
            holder.paymentImage.setImageResource(R.drawable.icn_paypal)
        } else if (item.name == NNSettingsString("CheckoutPreferencesIdealKey")) {
            holder.paymentImage.setImageResource(R.drawable.icn_ideal)
        } else if (item.name == NNSettingsString("CheckoutPreferencesGiropayKey")) {
            holder.paymentImage.setImageResource(R.drawable.icn_giropay)
        } else if (item.name == NNSettingsString("CheckoutPreferencesKlarnaKey")) {
            holder.paymentImage.setImageResource(R.drawable.icn_klarna)
        } else {
            // Clearing the drawable matters for recycled holders, which would otherwise keep the
            // icon of a row bound earlier.
            holder.paymentImage.setImageDrawable(null)
        }
        holder.itemView.contentDescription = item.name
        // RadioButton.toggle only checks an unchecked button, so tapping a row that is already
        // selected changes nothing and sends no callback.
        holder.itemView.setOnClickListener {
            holder.checkBox.toggle()
        }
        // Detach the listener so restoring the checked state does not fire the callback
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.selected
        // Unchecking never calls back, so a selection is reported only when a row becomes checked.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                callback.invoke(NNSettingsString("AlternatePaymentPreference"), item.id)
            }
        }
        holder.billing.apply {
            // The format template comes from settings, and the font call sits right after the
            // {LABEL} substitution, ahead of {ADDRESS}.
            RIFormatter.fromSetting("CheckoutPrefsBillingFormat")
                .with("{LABEL}", NNSettingsString("CheckoutPreferencesBillingAddressLabel"))
                .font(R.font.proximanova_bold)
                .with("{ADDRESS}", item.billing)
                .into(holder.billing)
            // An empty billing string hides the whole line, so the label never shows without an
            // address.
            showIf { item.billing.isNotEmpty() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view =
            inflater.inflate(R.layout.item_prefs_alternate_payment, parent, false)
        return ViewHolder(view)
    }

    data class AlternateType(
        val name: String,
        val id: String,
        val billing: String,
        val selected: Boolean = false
    ) : ViewType {

        /**
         * Row type 6 routes these items to this adapter and must stay distinct from other row
         * types, such as 3 for delivery addresses.
         */
        override val viewType: Int get() = 6
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: RadioButton = view.findViewById(R.id.prefs_payment_alternative_checkbox)
        val paymentImage: ImageView = view.findViewById(R.id.prefs_payment_alternative_image)
        val billing: TextView = view.findViewById(R.id.prefs_payment_alternative_billing)
    }
}
