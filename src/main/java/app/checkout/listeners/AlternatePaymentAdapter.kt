/*
 * Binds alternate payment rows in a checkout preferences list: each AlternateType item gets a logo
 * picked by its name, a radio button set from its selected flag, and a billing line.
 * onCreateViewHolder inflates the row layout into an AlternatePaymentViewHolder, whose looked-up
 * views onBindViewHolder then fills. The checked-change listener built during binding is given
 * this adapter and the item, and the row click listener is given the holder.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import app.extensions.StyledText
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class AlternatePaymentAdapter(
    val callback: (id: String, name: String) -> Unit
) : PrefsAdapterBase() {

    /**
     * Returns without binding when the holder or the item is of another type, so a mismatched pair
     * leaves the row untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is AlternatePaymentViewHolder)
            return

        val payment = item as? AlternateType
            ?: return

        // The name is compared with four settings-string lookups in order; a name that matches
        // none, such as an empty one, falls through to else.
        when (payment.name) {
            NNSettingsString("CheckoutPreferencesPayPalKey") -> {
                holder.paymentImage.setImageResource(R.drawable.icn_paypal)
            }
            NNSettingsString("CheckoutPreferencesIdealKey") -> {
                holder.paymentImage.setImageResource(R.drawable.icn_ideal)
            }
            NNSettingsString("CheckoutPreferencesGiropayKey") -> {
                holder.paymentImage.setImageResource(R.drawable.icn_giropay)
            }
            NNSettingsString("CheckoutPreferencesKlarnaKey") -> {
                holder.paymentImage.setImageResource(R.drawable.icn_klarna)
            }
            else -> {
                // Clearing is needed because holders are recycled: without it an unmatched row
                // would keep the previous row's logo.
                holder.paymentImage.setImageDrawable(null)
            }
        }
        holder.itemView.setContentDescription(payment.name)
        holder.itemView.setOnClickListener(CheckBoxToggleClickListener(holder))
        holder.checkBox.apply {
            // The old listener is detached before isChecked is set, because changing a recycled
            // button's checked state fires its change listener, which would run the listener bound
            // to the previous item.
            setOnCheckedChangeListener(null)
            isChecked = payment.selected
            setOnCheckedChangeListener(
                PaymentPreferenceListener(
                    this@AlternatePaymentAdapter,
                    item
                )
            )
        }

        // The billing text comes from a settings template whose {LABEL} and {ADDRESS} placeholders
        // are filled, and showIf is given a check on billing being non-empty.
        holder.billing.apply {
            StyledText
                .fromSetting("CheckoutPrefsBillingFormat")
                .with(
                    "{LABEL}",
                    NNSettingsString("CheckoutPreferencesBillingAddressLabel")
                )
                .font(R.font.union_bold)
                .with(
                    "{ADDRESS}",
                    payment.billing
                )
                .into(holder.billing)

            showIf { payment.billing.isNotEmpty() }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = AlternatePaymentViewHolder(
        parent.layoutInflater().inflate(R.layout.item_prefs_alternate_payment, parent, false))

    /**
     * Row model for one alternate payment; selected drives the radio button on each bind.
     */
    data class AlternateType(
        val name: String,
        val id: String,
        val billing: String,
        val selected: Boolean
    ) : ViewType {
        override val viewType: Int
            get() = PaymentAdapter.ALTERNATE
    }

    /**
     * Views are looked up once per inflated row and reused on every rebind of this holder.
     */
    class AlternatePaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: RadioButton = view.findViewById(R.id.prefs_payment_alternative_checkbox)
        val paymentImage: ImageView = view.findViewById(R.id.prefs_payment_alternative_image)
        val billing: TextView = view.findViewById(R.id.prefs_payment_alternative_billing)
    }
}
