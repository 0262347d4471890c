/*
 * Binds checkout-preference payment rows in a RecyclerView, drawing either a saved card or an
 * empty-state placeholder in the same item layout. onBindViewHolder switches on the item type and
 * toggles two view groups so only one state is visible. For a card it fills the title, expiry and
 * billing lines, resolving the address against the billing list held by
 * CheckoutPreferencesManager, and wires a radio button that reports the chosen card through the
 * constructor callback.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesManager
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color

/**
 * callback receives, in order, the card id, the resolved SavedCardPaymentPreference string and the
 * card address id, or an empty string when the card has no address.
 */
class CheckoutPreferencesPaymentAdapter(val callback: (String, String, String) -> Unit) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prefs_payment, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder is ViewHolder) {
            // Holders are reused, so per-item state such as the description is reset on every
            // bind.
            holder.itemView.contentDescription = ""
            when (item) {
                is SavedCards -> with(holder) {
                    // Switching both groups on every bind keeps a recycled holder from showing
                    // both states.
                    emptyGroup.gone()
                    fullGroup.show()
                    cardNumber.text = NNSettingsString("CheckoutPreferencesCardReplacement", mapOf(
                            "{CARD}" to item.cardName,
                            "{LAST_FOUR}" to item.last4Digits))

                    // Both branches set a text colour, because a holder last bound to an expired
                    // card would otherwise keep the error colour.
                    if (item.expired) {
                        cardExpiry.text = NNSettingsString("CardExpiredNoSavedCards")
                        cardExpiry.setTextColor(color(cardExpiry.context, R.color.gift_card_error))
                    } else {
                        cardExpiry.text = NNSettingsString("CheckoutPreferencesExpirationReplacement",
                                mapOf("{MONTH}" to item.expiryMonth, "{YEAR}" to item.expiryYearFormat))
                        cardExpiry.setTextColor(color(cardExpiry.context, R.color.nri_body_default_text_color))
                    }

                    // Prefer the matching address from the billing address list, falling back to the card's own address
                    val cardAddress = item.address?.let { cardAddress ->
                        val cardAddressId = cardAddress.id
                        // With no address id there is nothing to match, so the card's own
                        // formatted address is used; a card with no address at all ends as an
                        // empty string.
                        if (cardAddressId.isNullOrEmpty()) {
                            return@let cardAddress.displayFormat()
                        }
                        // Example: a card address id of 42 matches the first billing entry whose
                        // id contains 42, such as A42; if none matches or the match has no
                        // address, the card's own address is used.
                        CheckoutPreferencesManager.data.filteredBillingAddresses()?.let { billingAddresses ->
                            var address = billingAddresses.firstOrNull { billingAddress ->
                                // the billing address id only has to contain the card address id
                                billingAddress.id.contains(cardAddressId)
                            }.let { preferenceListAddress ->
                                preferenceListAddress?.address?.displayFormat() ?: cardAddress.displayFormat()
                            }
                            return@let address

                        } ?:
                        // filteredBillingAddresses() returned null, fall back to the card's address
                        return@let cardAddress.displayFormat()
                    } ?: ""

                    RIFormatter.fromSetting("CheckoutPrefsBillingFormat")
                            .with("{LABEL}", NNSettingsString("CheckoutPreferencesBillingAddressLabel"))
                            .font(R.font.proximanova_bold)
                            .with("{ADDRESS}", cardAddress)
                            .into(billingAddress)

                    // The old listener is removed first so that setting isChecked for this item
                    // cannot fire a listener left from the holder's previous item.
                    cardRadioButton.setOnCheckedChangeListener(null)
                    cardRadioButton.isChecked = item.prefSelected
                    cardRadioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                            // Only a change to checked is reported; unchecking is ignored.
                            if (isChecked) {
                                callback.invoke(item.id, NNSettingsString("SavedCardPaymentPreference"), item.address?.id
                                        ?: "")
                            }
                        }
                    })
                    // RadioButton.toggle only checks an unchecked button, so tapping the row of an
                    // already selected card does not report it again.
                    itemView.setOnClickListener { cardRadioButton.toggle() }
                }
                is PaymentPrefs -> with(holder) {
                    fullGroup.gone()
                    emptyGroup.show()
                    emptyTitle.text = item.emptyLayoutTitle
                    emptySubtitle.text = item.emptyLayoutSubtitle
                }
            }
        }
    }

    /**
     * Empty-state item whose two titles are resolved once at construction; they sit outside the
     * constructor, so they take no part in data-class equality.
     */
    data class PaymentPrefs(val emptyTitle: String = "", val emptySubTitle: String = "") : ViewType {
        val emptyLayoutTitle = NNSettingsString(emptyTitle, emptyTitle)
        val emptyLayoutSubtitle = NNSettingsString(emptySubTitle, emptySubTitle)
        override val viewType: Int get() = 5
    }

    /**
     * Each view is looked up once per inflated layout; because the properties are declared
     * non-null, a missing id fails when the holder is created, not during bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardRadioButton: RadioButton = view.findViewById(R.id.prefs_payment_method_checkbox)
        val cardNumber: TextView = view.findViewById(R.id.prefs_payment_method_title)
        val cardExpiry: TextView = view.findViewById(R.id.prefs_payment_method_expiry)
        val billingAddress: TextView = view.findViewById(R.id.prefs_payment_billing_address)
        val emptyGroup: Group = view.findViewById(R.id.prefs_payment_empty_group)
        val fullGroup: Group = view.findViewById(R.id.prefs_payment_full_group)
        val emptyTitle: TextView = view.findViewById(R.id.prefs_payment_method_empty_title)
        val emptySubtitle: TextView = view.findViewById(R.id.prefs_payment_method_empty_subtitle)
    }
}
