/*
 * Fills the payment part of an order summary list. It builds one row layout and fills it, for each
 * PaymentItem, as a payment-method row, a billing-address row or a CVV entry row. Binding reads
 * and writes the shared CheckoutSession.data. The payment row records card problems in
 * requiredCardError and requiredViewType. The CVV row reads userInputCVV and showCVVError, and the
 * view holder writes typed CVV text back into userInputCVV. Taps on the payment and billing rows
 * go to the two constructor callbacks, and showing or hiding two view groups lets one holder serve
 * all three row kinds.
 */
package app.checkout.fulfilment.adapters

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.StyledText
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.R
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RITextInputLayout
import java.util.Calendar

/**
 * paymentCallback runs on a payment-row tap only when that row was made clickable, meaning the
 * basket total is not below the gift card total; billingCallback runs on every billing-row tap.
 */
class PaymentSectionAdapter(
    val paymentCallback: () -> Unit,
    val billingCallback: () -> Unit
) : BaseOrderSummaryDelegate() {
    /**
     * Describes one row; moduleType picks the branch of onBindViewHolder that fills it, and each
     * branch reads only some fields: card, selectedAlternatePayment, giftCardTotal and
     * missingCardError for PAYMENT, billingAddress and shippingAddress for BILLING, and card for
     * CVV.
     */
    data class PaymentItem(
        val moduleType: PaymentModuleType,
        val titleText: String = "",
        val card: SavedCard? = null,
        val selectedAlternatePayment: PaymentMethod? = null,
        val shippingAddress: CheckoutAddress? = null,
        val shippingCost: Double = 0.0,
        val billingAddress: CheckoutAddress? = null,
        val showCvvError: Boolean = false,
        val giftCardTotal: Double? = 0.0,
        val missingCardError: Boolean = false
    ) : ViewType {
        /**
         * All three module types report the same view type, so a holder filled as one kind can be
         * rebound as another; each branch therefore sets the visibility of both groups itself.
         */
        override val viewType: Int
            get() = OrderSummaryAdapter.PAY_METHOD
    }

    enum class PaymentModuleType {
        PAYMENT,
        BILLING,
        CVV
    }

    /**
     * The layout is inflated without attaching it, because RecyclerView attaches the returned
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PaymentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_order_summary_payment,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType
    ) {
        // A holder or item of another type is skipped without binding anything.
        if (holder !is PaymentViewHolder) return
        if (item !is PaymentItem) return

        when (item.moduleType) {
            PaymentModuleType.PAYMENT -> {
                holder.cvvGroup.gone()
                holder.paymentGroup.show()
                // With no basket, or a null giftCardTotal, alpha and clickability are left as the
                // holder already had them. Example: total 20.0 with giftCardTotal 25.0 dims the
                // row to 0.3 and disables taps; total 30.0 restores full alpha and wires
                // paymentCallback.
                CheckoutSession.data.checkoutBasket?.basket?.let { basketResponse ->
                    if (item.giftCardTotal != null) {
                        if (basketResponse.total < item.giftCardTotal.orZero()) {
                            holder.paymentMethodTitle.alpha = 0.3f
                            holder.paymentMethodDetails.alpha = 0.3f
                            holder.itemView.isClickable = false
                        } else {
                            holder.paymentMethodTitle.alpha = 1f
                            holder.paymentMethodDetails.alpha = 1f
                            holder.itemView.isClickable = true
                            holder.itemView.setOnClickListener {
                                paymentCallback()
                            }
                        }
                    }
                }
                holder.paymentMethodTitle.text = NNSettingsString("CheckoutPaymentMethodTitle")
                holder.paymentMethodDetails.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                var requiredViewType: Int
                if (item.card != null) {
                    StyledText.fromSetting("CheckoutCardReplacementText")
                        .with("{CARD}", item.card.cardName)
                        .with("{LAST_FOUR}", item.card.last4Digits)
                        .into(holder.paymentMethodDetails)
                    // Calendar.MONTH counts from zero, so adding one below gives 1 to 12, the same
                    // range as the card's expiry month.
                    val cardExpiryMonth = item.card.expiryMonth.toInt()
                    val cardExpiryYear = item.card.expiryYear.toInt().orZero()
                    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    // Expired when the expiry year has passed, or it is this year and the month has passed
                    val cardIsExpired = !(cardExpiryYear >= currentYear &&
                            (currentYear != cardExpiryYear || cardExpiryMonth >= currentMonth))
                    // An expired card only turns the divider red when the item also carries
                    // missingCardError; otherwise the divider stays grey even though the expiry text
                    // shows.
                    if (item.missingCardError && cardIsExpired) {
                        holder.dividerLine.setBackgroundColor(
                            holder.itemView.context.color(
                                R.color.nri_title_now_price_text_color
                            )
                        )
                    } else {
                        holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                    }
                    if (cardIsExpired) {
                        holder.cardExpiryText.show()
                        holder.cardExpiryText.text =
                            NNSettingsString("OrderSummaryCardExpired")
                        holder.cardExpiryText.setTextColor(
                            holder.itemView.context.color(
                                R.color.nri_title_now_price_text_color
                            )
                        )
                        // The expired state is published to the shared session: requiredCardError
                        // is set and this row's view type joins requiredViewType, marking the
                        // payment row as needing attention.
                        CheckoutSession.data.requiredCardError = true
                        CheckoutSession.data.requiredViewType.add(holder.itemViewType)
                    } else {
                        holder.cardExpiryText.gone()
                        holder.dividerLine.setBackgroundColor(
                            holder.itemView.context.color(
                                R.color.divider_grey
                            )
                        )
                        // A valid card clears the shared flag and takes this row's view type back
                        // out of requiredViewType.
                        CheckoutSession.data.requiredCardError = false
                        requiredViewType = holder.itemViewType
                        CheckoutSession.data.requiredViewType.remove(
                            Integer.valueOf(
                                requiredViewType
                            )
                        )
                    }
                } else {
                    // Without a saved card the details show the alternate method's displayName;
                    // with neither a card nor an alternate method, the details text is not set in
                    // this branch.
                    holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                    holder.cardExpiryText.gone()
                    item.selectedAlternatePayment?.let {
                        holder.paymentMethodDetails.text = it.displayName
                    }
                }
                // missingCardError overrides everything above: red divider, view type recorded,
                // details emptied, and the early return skips the grey reset below, even when card
                // text was just written.
                if (item.missingCardError) {
                    holder.dividerLine.setBackgroundColor(
                        holder.itemView.context.color(
                            R.color.nri_title_now_price_text_color
                        )
                    )
                    CheckoutSession.data.requiredViewType.add(holder.itemViewType)
                    holder.paymentMethodDetails.text = ""
                    return
                }
                // Reached only without missingCardError, so an expired card added in the branch above
                // is removed again here; the last write to requiredViewType decides.
                holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                CheckoutSession.data.requiredViewType.remove(Integer.valueOf(holder.itemViewType))
            }
            PaymentModuleType.BILLING -> {
                holder.cvvGroup.gone()
                holder.paymentGroup.show()
                holder.cardExpiryText.gone()
                // Alpha is reset because this holder may last have been a dimmed payment row.
                holder.paymentMethodTitle.alpha = 1f
                holder.paymentMethodDetails.alpha = 1f
                holder.paymentMethodTitle.text = NNSettingsString("CheckoutPaymentBillingTitle")
                // A billing address is still needed when it is required or the basket holds gift cards
                if (item.billingAddress == null && CheckoutSession.data.billingAddressRequired || (item.billingAddress == null && CheckoutSession.data.checkoutBasket?.basket?.hasGiftCards.orFalse())) {
                    holder.paymentMethodDetails.text =
                        NNSettingsString("CheckoutSummaryRequiredText")
                    holder.paymentMethodDetails.setTextColor(
                        holder.itemView.context.color(
                            R.color.nri_title_now_price_text_color
                        )
                    )
                    holder.dividerLine.setBackgroundColor(
                        holder.itemView.context.color(
                            R.color.nri_title_now_price_text_color
                        )
                    )
                } else {
                    holder.dividerLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
                    holder.paymentMethodDetails.setTextColor(
                        holder.itemView.context.color(
                            R.color.colorAccent
                        )
                    )
                    holder.paymentMethodDetails.text =
                        if (item.billingAddress?.id == item.shippingAddress?.id && !CheckoutSession.data.fakeData) {
                            NNSettingsString("CheckoutBillingMatchingText")
                        } else {
                            // The name placeholder is filled and bolded, then the formatted
                            // billing address fills {ADDRESS}.
                            StyledText.fromSetting("CheckoutBillingAddressReplacement")
                                .with("{NAME}", item.billingAddress?.customerName().orEmpty())
                                .bold()
                                .with(
                                    "{ADDRESS}",
                                    item.billingAddress?.orderCompleteFormat()
                                ).make()
                        }
                }
                // Taps open billing selection in both the required and filled states.
                holder.itemView.setOnClickListener {
                    billingCallback()
                }
            }
            PaymentModuleType.CVV -> {
                holder.cvvGroup.show()
                holder.paymentGroup.gone()
                holder.cardExpiryText.gone()
                holder.cvvEditLayout.hint = NNSettingsString("CheckoutCVVHintText")

                // Restores the session's stored CVV into the field without triggering
                // afterTextChanged, so rebinding does not write back to the session or clear error
                // flags.
                holder.setCvv(CheckoutSession.data.userInputCVV)

                // Finds the configured card type whose brandCode equals the item's card brand, or,
                // when the item has no card or brand, the session payment card's brand.
                val savedCardParams = CheckoutSession.data
                    .availablePaymentType
                    ?.cardTypes
                    ?.firstOrNull { types ->
                        types.brandCode == item.card?.brand ?: CheckoutSession.data.paymentCard?.brand
                    }
                // When no card type matches or none are available, the default length setting is
                // used; assigning also installs the matching input length filter.
                holder.validCvvLength =
                    savedCardParams?.securityNumberLength ?: NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault")
                // Order of checks: an empty input with showCVVError set shows the required
                // message; a non-empty input of the wrong length shows the validation message;
                // otherwise the error is cleared. Example with length 3: "12" gives the validation
                // message, "123" gives none.
                holder.cvvEditLayout.error =
                    when {
                        CheckoutSession.data.showCVVError && CheckoutSession.data.userInputCVV.isEmpty() -> NNSettingsString(
                            "CheckoutCVVErrorMessageText"
                        )
                        CheckoutSession.data.userInputCVV.isNotEmpty() && CheckoutSession.data.userInputCVV.length != holder.validCvvLength -> NNSettingsString(
                            "CVVErrorInputValidation"
                        )
                        else -> ""
                    }
                // The box stroke turns red while any error text is shown and uses colorAccent
                // otherwise.
                holder.cvvEditLayout.setBoxStrokeColor(
                    holder.itemView.context.color(
                        (!holder.cvvEditLayout.error.isNullOrEmpty()).then { R.color.nri_title_now_price_text_color }
                            ?: R.color.colorAccent
                    )
                )
            }
        }
    }

    /**
     * The holder is its own TextWatcher for the CVV field; it registers once in init, so the same
     * watcher stays on the field across every rebind.
     */
    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view),
        TextWatcher {

        /**
         * Kept private; binding reaches the field only through setCvv and the validCvvLength
         * setter.
         */
        private val cvvEditText: TextInputEditText = view.findViewById(R.id.order_summary_cvv_edit)
        val cvvGroup: Group = view.findViewById(R.id.order_summary_cvv_group)
        val cvvEditLayout: RITextInputLayout = view.findViewById(R.id.order_summary_cvv_layout)
        val paymentGroup: Group = view.findViewById(R.id.order_summary_info_group)
        val paymentMethodTitle: TextView = view.findViewById(R.id.orders_payment_title_text)
        val paymentMethodDetails: TextView = view.findViewById(R.id.orders_payment_value_text)
        val cardExpiryText: TextView = view.findViewById(R.id.order_payment_card_expired)
        val dividerLine: View = view.findViewById(R.id.order_summary_divider)

        /**
         * A property initializer stores the value without running the custom setter, so no length
         * filter exists until a CVV bind assigns validCvvLength; the setter then replaces every
         * filter on the field with this single length limit.
         */
        var validCvvLength: Int = NNSettingsInt("PaymentOptionsCardMinCVVLengthDefault")
            set(value) {
                field = value
                cvvEditText.filters = arrayOf(InputFilter.LengthFilter(value))
            }

        init {
            cvvEditText.addTextChangedListener(this)

            // The hint is cleared while the field has focus and reloaded from settings when focus
            // leaves.
            cvvEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    cvvEditText.hint = ""
                } else {
                    cvvEditText.hint = NNSettingsString("CheckoutCVVHintText")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Every edit is copied into the session, but the error state is cleared only on an
         * exact-length or empty input. Example with length 4: typing "123" leaves showCVVError and
         * any shown error untouched until the next bind; "1234" clears both and resets the stroke
         * to colorAccent.
         */
        override fun afterTextChanged(s: Editable?) {
            val inputText = s?.toString().orEmpty()
            CheckoutSession.data.userInputCVV = inputText
            if (inputText.length == validCvvLength) {
                CheckoutSession.data.showCVVError = false
                cvvEditLayout.setBoxStrokeColor(itemView.context.color(R.color.colorAccent))
                cvvEditLayout.setError("")
            }
            if (inputText.isEmpty()) {
                CheckoutSession.data.showCVVError = false
            }
        }

        /**
         * The watcher is detached around setText because the programmatic change would otherwise
         * run afterTextChanged and overwrite session state.
         */
        fun setCvv(cvv: String) {
            cvvEditText.removeTextChangedListener(this)
            cvvEditText.setText(cvv)
            cvvEditText.addTextChangedListener(this)
        }
    }
}
