/*
 * Fills the order-summary rows for the payment method, the billing address and the card security
 * code (CVV), all from one inflated layout. Each item's module type decides which view group is
 * shown and how it is filled. Binding reads and writes the shared CheckoutManager.data: it records
 * expired-card state in requiredCardError and requiredViewType, and it reads the billing rules and
 * the typed CVV. The ViewHolder watches its CVV field and writes each edit back into that shared
 * data, so a later bind can put the text back through setCvv. Taps on the payment row go to
 * paymentCallback, and taps on the billing row go to billingCallback.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RITextInputLayout
import java.util.Calendar

class OrderSummaryPaymentMethodAdapter(
        private val paymentCallback: () -> Unit,
        private val billingCallback: () -> Unit
) : OrderSummaryViewTypeDelegateAdapter() {
    /**
     * Chooses the branch of onBindViewHolder that fills the row. PAYMENT and BILLING show
     * paymentGroup and hide cvvGroup, while CVV does the reverse.
     */
    enum class PaymentModule {
        PAYMENT,
        BILLING,
        CVV
    }

    /**
     * Each branch reads only some fields. PAYMENT reads card, hostedPayment, giftCardTotal and
     * requiredError. BILLING reads billingAddress and shippingAddress. CVV reads card for its
     * brand.
     */
    data class PaymentType(
            val moduleType: PaymentModule,
            val titleText: String = "",
            val card: SavedCard? = null,
            val hostedPayment: PaymentMethod? = null,
            val shippingAddress: CheckoutAddress? = null,
            val shippingPrice: Double = 0.00,
            val billingAddress: CheckoutAddress? = null,
            val cvvError: Boolean = false,
            val giftCardTotal: Double? = 0.00,
            val requiredError: Boolean = false
    ) : ViewType {
        override val viewType = 4 // payment method
    }

    companion object {
        /**
         * Alpha levels for the payment row text: NEW_ALPHA dims it when the gift card total is
         * above the basket total, and DEFAULT_ALPHA restores it.
         */
        const val DEFAULT_ALPHA = 1f
        const val NEW_ALPHA = 0.3f
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_summary_payment, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder or item of another type returns early, leaving the view as it was.
        if (holder !is ViewHolder) return
        if (item !is PaymentType) return

        when (item.moduleType) {
            PaymentModule.PAYMENT -> {
                holder.cvvGroup.gone()
                holder.paymentGroup.show()
                // When total or giftCardTotal is null, the block below is skipped, so alpha and
                // clickability are not set in this bind.
                val total = CheckoutManager.data.checkoutBasket?.basket?.total

                // This listener is set before the gift-card check, and the dimmed case only turns
                // off isClickable without removing the listener.
                holder.itemView.setOnClickListener { paymentCallback() }
                if (total != null && item.giftCardTotal != null) {
                    // Example: total 20.0 with giftCardTotal 25.0 dims the row to 0.3 and makes it
                    // unclickable. With equal totals the check is false, so the row stays at full
                    // alpha and clickable.
                    if (total < item.giftCardTotal.orZero()) {
                        holder.paymentMethodTitle.alpha = NEW_ALPHA
                        holder.paymentMethodDetails.alpha = NEW_ALPHA
                        holder.itemView.isClickable = false
                    } else {
                        holder.paymentMethodTitle.alpha = DEFAULT_ALPHA
                        holder.paymentMethodDetails.alpha = DEFAULT_ALPHA
                        holder.itemView.isClickable = true
                        holder.itemView.setOnClickListener { paymentCallback() }
                    }
                }

                holder.paymentMethodTitle.text = NNSettingsString("CheckoutPaymentMethodTitle")
                holder.paymentMethodDetails.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                if (item.card != null) {
                    // Fills the setting template by replacing {CARD} with the card name and
                    // {LAST_FOUR} with its last four digits.
                    RIFormatter.fromSetting("CheckoutCardReplacementText")
                            .with("{CARD}", item.card.cardName)
                            .with("{LAST_FOUR}", item.card.last4Digits)
                            .into(holder.paymentMethodDetails)

                    // Check expiry date
                    val expiryMonth = item.card.expiryMonth.toInt()
                    val expiryYear = item.card.expiryYear.toInt().orZero()
                    // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12, the same range
                    // as expiryMonth.
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    // A card is still valid through its whole expiry month. Example: with
                    // expiryMonth 3 in the current year, current month 3 is not expired but month
                    // 4 is. Any expiryYear below the current year is expired whatever the month.
                    val hasExpired = when {
                        expiryYear < currentYear -> true
                        currentYear == expiryYear && expiryMonth < currentMonth -> true
                        else -> false
                    }

                    // The divider turns red only when the item asks for required errors and the
                    // card has expired; otherwise it is grey.
                    if(item.requiredError && hasExpired){
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color)) // red
                    }else {
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey)) // grey
                    }

                    // The expired text shows whether or not requiredError is set. The row's view
                    // type is added to the shared requiredViewType, and requiredCardError is
                    // raised for code outside this adapter to read.
                    if (hasExpired) {
                        holder.cardExpiryText.show()
                        holder.cardExpiryText.text = NNSettingsString("OrderSummaryCardExpired")
                        holder.cardExpiryText.setTextColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
                        CheckoutManager.data.requiredCardError = true
                        CheckoutManager.data.requiredViewType.add(holder.itemViewType)
                    } else {
                        holder.cardExpiryText.gone()
                        // Setting grey again here keeps the divider grey for a valid card whatever
                        // branch ran above.
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey)) // grey
                        CheckoutManager.data.requiredCardError = false
                        CheckoutManager.data.requiredViewType.remove(holder.itemViewType)
                    }
                } else {

                    // With no saved card, the expired-card state is cleared. This keeps a card
                    // that expired earlier from still marking this view type as required.
                    holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                    holder.cardExpiryText.gone()
                    CheckoutManager.data.requiredCardError = false
                    CheckoutManager.data.requiredViewType.remove(holder.itemViewType)

                    // With neither a card nor a hosted payment, paymentMethodDetails keeps
                    // whatever text it already had.
                    if (item.hostedPayment != null) {
                        holder.paymentMethodDetails.text = item.hostedPayment.displayName
                    }
                }
            }
            PaymentModule.BILLING -> {
                holder.cvvGroup.gone()
                holder.paymentGroup.show()
                holder.cardExpiryText.gone()
                holder.paymentMethodTitle.alpha = DEFAULT_ALPHA
                holder.paymentMethodDetails.alpha = DEFAULT_ALPHA
                holder.paymentMethodTitle.text = NNSettingsString("CheckoutPaymentBillingTitle")
                // Mark as required when a needed billing address is missing
                if (item.billingAddress != null || !CheckoutManager.data.billingAddressRequired) {
                    // The address is present or not required here. A missing address is still
                    // flagged in red when the basket holds gift cards.
                    if (item.billingAddress == null && CheckoutManager.data.checkoutBasket?.basket?.hasGiftCards.orFalse()) {
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
                        holder.paymentMethodDetails.text = NNSettingsString("CheckoutSummaryRequiredText")
                        holder.paymentMethodDetails.setTextColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
                    } else {
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                        holder.paymentMethodDetails.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                        holder.paymentMethodDetails.text =
                                if (item.billingAddress?.id == item.shippingAddress?.id && !CheckoutManager.data.fakeData) {
                                    NNSettingsString("CheckoutBillingMatchingText")
                                } else {
                                    // The customer name is bolded and the address uses its
                                    // order-complete format. A null address gives an empty name.
                                    RIFormatter.fromSetting("CheckoutBillingAddressReplacement")
                                            .with("{NAME}", item.billingAddress?.customerName() ?: "")
                                            .bold()
                                            .with("{ADDRESS}", item.billingAddress?.orderCompleteFormat())
                                            .make()
                                }
                    }
                } else if (item.billingAddress == null && CheckoutManager.data.billingAddressRequired) {
                    // Reached only when the address is missing and billing is required, so the row
                    // shows the required text in red.
                    holder.paymentMethodDetails.text = NNSettingsString("CheckoutSummaryRequiredText")
                    holder.paymentMethodDetails.setTextColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
                    holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color)) // red
                }

                // Rebinding a recycled view replaces any payment listener left from an earlier
                // bind.
                holder.itemView.setOnClickListener { billingCallback() }
            }
            PaymentModule.CVV -> {
                holder.cvvGroup.show()
                holder.paymentGroup.gone()
                holder.cardExpiryText.gone()
                holder.cvvEditLayout.hint = NNSettingsString("CheckoutCVVHintText")
                // setCvv restores the shared input without firing afterTextChanged, so binding
                // does not change showCVVError.
                holder.setCvv(CheckoutManager.data.userInputCVV)
                // Elvis binds tighter than ==, so brandCode is compared with the item card's
                // brand, falling back to the stored paymentCard brand.
                val cardType = CheckoutManager.data.availablePaymentType?.cardTypes?.firstOrNull {
                    it.brandCode == item.card?.brand ?: CheckoutManager.data.paymentCard?.brand
                }
                // Assigning validCvvLength also installs a LengthFilter, so input cannot grow past
                // it. The settings default is used when no card type matches.
                holder.validCvvLength = cardType?.let { it.securityNumberLength }
                        ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault")
                // The required message wins once showCVVError is set and the field is empty.
                // Non-empty input of the wrong length gets the validation message, e.g. "123" when
                // validCvvLength is 4. Otherwise the empty string clears the error.
                holder.cvvEditLayout.error = when {
                    CheckoutManager.data.showCVVError && CheckoutManager.data.userInputCVV.isEmpty() -> {
                        NNSettingsString("CheckoutCVVErrorMessageText")
                    }
                    CheckoutManager.data.userInputCVV.isNotEmpty() && CheckoutManager.data.userInputCVV.length != holder.validCvvLength -> {
                        NNSettingsString("CVVErrorInputValidation")
                    }
                    else -> {
                        ""
                    }
                }
                // The stroke is red while any error text is set, else the accent color.
                holder.cvvEditLayout.setBoxStrokeColor(
                        holder.itemView.context.color(
                                if (!holder.cvvEditLayout.error.isNullOrEmpty()) R.color.nri_title_now_price_text_color else R.color.colorAccent)
                )
            }
        }
    }

    /**
     * The holder is its own TextWatcher, so setCvv can detach and reattach the same instance.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcher {
        private val cvvEditText: TextInputEditText = view.findViewById(R.id.order_summary_cvv_edit)
        val cvvGroup: Group = view.findViewById(R.id.order_summary_cvv_group)
        val cvvEditLayout: RITextInputLayout = view.findViewById(R.id.order_summary_cvv_layout)
        val paymentGroup: Group = view.findViewById(R.id.order_summary_info_group)
        val paymentMethodTitle: TextView = view.findViewById(R.id.orders_payment_title_text)
        val paymentMethodDetails: TextView = view.findViewById(R.id.orders_payment_value_text)
        val cardExpiryText: TextView = view.findViewById(R.id.order_payment_card_expired)
        val dividerLine: View = view.findViewById(R.id.order_summary_divider)
        /**
         * Kotlin's initializer writes the backing field directly, so no length filter is installed
         * until onBindViewHolder assigns a value.
         */
        var validCvvLength: Int = NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault")
            set(value) {
                field = value
                cvvEditText.filters = arrayOf(InputFilter.LengthFilter(value))
            }

        init {
            cvvEditText.addTextChangedListener(this)
        // Validation runs on focus loss. Exact length clears the error, other non-empty input
        // shows the validation message, and empty input only raises showCVVError, which shows the
        // required message at the next bind. Gaining focus with empty input lowers the flag.
        cvvEditText.setOnFocusChangeListener { _ , hasFocus ->
            if(!hasFocus) {
                when {
                    CheckoutManager.data.userInputCVV.length == validCvvLength -> {
                        CheckoutManager.data.showCVVError = false
                        cvvEditLayout.setBoxStrokeColor(itemView.context.color(R.color.colorAccent))
                        cvvEditLayout.error = ""
                    }

                    CheckoutManager.data.userInputCVV.isNotEmpty() -> {
                        cvvEditLayout.setBoxStrokeColor(itemView.context.color(R.color.nri_title_now_price_text_color))
                        cvvEditLayout.error = NNSettingsString("CVVErrorInputValidation")
                        CheckoutManager.data.showCVVError = true
                    }

                    CheckoutManager.data.userInputCVV.isEmpty() -> {
                        CheckoutManager.data.showCVVError = true
                    }

                }
            }else if(CheckoutManager.data.userInputCVV.isEmpty()){
                CheckoutManager.data.showCVVError = false
            }
        }
        }

        /**
         * Every edit is stored in the shared state. Typing only clears errors, either at the exact
         * length or when empty. Errors are added by focus loss or by rebinding.
         */
        override fun afterTextChanged(s: Editable?) {
            val inputCVV = s?.toString() ?: ""
            CheckoutManager.data.userInputCVV = inputCVV
            if (inputCVV.length == validCvvLength) {
                CheckoutManager.data.showCVVError = false
                cvvEditLayout.setBoxStrokeColor(itemView.context.color(R.color.colorAccent))
                cvvEditLayout.error = ""
            }
            if (inputCVV.isEmpty()) {
                CheckoutManager.data.showCVVError = false
            }

        }

        /**
         * Only afterTextChanged does work; the other two TextWatcher methods are empty.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            return
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            return
        }

        /**
         * Detaching the watcher keeps this programmatic setText from writing back into
         * CheckoutManager.data or resetting showCVVError.
         */
        fun setCvv(cvv: String) {
            cvvEditText.removeTextChangedListener(this)
            cvvEditText.setText(cvv)
            cvvEditText.addTextChangedListener(this)
        }
    }
}
