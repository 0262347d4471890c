/*
 * Renders payment rows for the preference list: either a placeholder when no card is shown, or a
 * saved card with its number, expiry, billing address and a radio button. One layout holds both
 * forms as two ConstraintLayout groups. onBindViewHolder shows one group and hides the other,
 * depending on whether the item is an EmptyPaymentItem or SavedCards. Card rows read billing
 * addresses from CheckoutStore.data to choose the address to display. Selection changes go to a
 * SavedCardPreferenceListener that holds this adapter and the card.
 */
package app.checkout.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.checkout.preferences.CheckoutStore
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.StyledText
import app.extensions.color
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.utils.ViewType

class PaymentAdapter2(
    val callback: (String, String, String) -> Unit
) : PrefsAdapterBase() {

    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cardRadioButton: RadioButton = view.findViewById(R.id.prefs_payment_method_checkbox)

        val cardNumber: TextView = view.findViewById(R.id.prefs_payment_method_title)

        val cardExpiry: TextView = view.findViewById(R.id.prefs_payment_method_expiry)

        val billingAddress: TextView = view.findViewById(R.id.prefs_payment_billing_address)

        val emptyGroup: Group = view.findViewById(R.id.prefs_payment_empty_group)

        val fullGroup: Group = view.findViewById(R.id.prefs_payment_full_group)

        val emptyTitle: TextView = view.findViewById(R.id.prefs_payment_method_empty_title)

        val emptySubtitle: TextView = view.findViewById(R.id.prefs_payment_method_empty_subtitle)
    }

    data class EmptyPaymentItem(
        private val emptyTitle: String = "",
        private val emptySubTitle: String = ""
    ) : ViewType {

        override val viewType: Int
            get() = PaymentAdapter.PAYMENT

        val emptyLayoutTitle = NNSettingsString(emptyTitle, emptyTitle)

        val emptyLayoutSubtitle = NNSettingsString(emptySubTitle, emptySubTitle)

        override fun toString(): String =
            "PaymentPrefs(emptyTitle=$emptyTitle, emptySubTitle=$emptySubTitle)"
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PaymentViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_prefs_payment,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is PaymentViewHolder) return

        // The description is cleared on every bind so a recycled row never keeps one set for an
        // earlier item. An item that matches neither case below gets only this reset.
        holder.itemView.contentDescription = ""
        when (item) {
            is EmptyPaymentItem -> {
                holder.fullGroup.gone()
                holder.emptyGroup.show()
                holder.emptyTitle.text = item.emptyLayoutTitle
                holder.emptySubtitle.text = item.emptyLayoutSubtitle
            }
            is SavedCards -> {
                holder.emptyGroup.gone()
                holder.fullGroup.show()
                holder.cardNumber.text = NNSettingsString("CheckoutPreferencesCardReplacement", mapOf("{CARD}" to item.cardName, "{LAST_FOUR}" to item.last4Digits))
                // Both branches set a text colour, so a row recycled from an expired card does not
                // keep the error colour.
                if (item.expired) {
                    holder.cardExpiry.text =
                        NNSettingsString(key = "CardExpiredNoSavedCards")
                    holder.cardExpiry.setTextColor(
                        holder.cardExpiry.context.color(R.color.gift_card_error))
                } else {
                    holder.cardExpiry.text =
                        NNSettingsString("CheckoutPreferencesExpirationReplacement", mapOf("{MONTH}" to item.expiryMonth, "{YEAR}" to item.expiryYearFormat))
                    holder.cardExpiry.setTextColor(
                        holder.cardExpiry.context.color(R.color.nri_body_default_text_color))
                }
                // Prefer the matching saved billing address; without a card address the text stays empty
                val billingAddressCombined = item.address?.let { card ->
                    if (card.id.isNullOrEmpty()) {
                        card.displayFormat()
                    } else {
                        // A saved address matches when its id contains the card address id as a
                        // substring; for example, card id 42 matches saved id addr-42. A null
                        // list, no match or a null address on the match all fall back to the
                        // card's own format.
                        CheckoutStore.data.filteredBillingAddresses()?.find { address ->
                            address.id.contains(card.id)
                        }?.address?.displayFormat() ?: card.displayFormat()
                    }
                } ?: ""

                // Fills the {LABEL} and {ADDRESS} placeholders of the CheckoutPrefsBillingFormat
                // setting and writes the styled result into billingAddress.
                StyledText.fromSetting("CheckoutPrefsBillingFormat")
                    .with("{LABEL}", NNSettingsString("CheckoutPreferencesBillingAddressLabel"))
                    .font(R.font.union_bold)
                    .with("{ADDRESS}", billingAddressCombined)
                    .into(holder.billingAddress)


                val cardNumberCheckedListener = SavedCardPreferenceListener(this, item)
                val cardNumberCheckbox = holder.cardRadioButton
                // The listener is cleared before prefSelected is applied, so restoring the state
                // on a recycled row does not fire the listener of a card bound earlier.
                cardNumberCheckbox.setOnCheckedChangeListener(null)
                cardNumberCheckbox.isChecked = item.prefSelected
                cardNumberCheckbox.setOnCheckedChangeListener(
                    cardNumberCheckedListener
                )
                // Row taps get a CardRadioToggleClickListener built from the holder, separate from
                // the radio button's own checked listener.
                holder.itemView.setOnClickListener(CardRadioToggleClickListener(holder))
            }
        }
    }
}
