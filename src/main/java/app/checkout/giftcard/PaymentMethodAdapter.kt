/*
 * Builds and binds the checkout list of payment methods. The constructor assembles the rows: an
 * optional progress row, an optional header, then either the session's zero-value methods or the
 * given methods plus a gift card row. It also works out which card icon tags may be shown. Binding
 * draws each payment method row with its icon, allowed card icons, subtitle and dimming, and draws
 * the gift card row with an add or remove label. enableCompleteOrder, hideGiftCard and
 * showGiftCard change shared flags and then call notifyDataSetChanged, so every visible row is
 * rebound with the new state.
 */
package app.checkout.giftcard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutAdapter
import app.checkout.callbacks.CheckoutHeader
import app.checkout.callbacks.CheckoutProgress
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.CenteredImageSpan
import app.extensions.StyledText
import app.extensions.safeLet
import app.extensions.underline
import app.net.util.JsonMapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.forms.model.CardMasks

/**
 * giftCardAmount is fixed at construction and drives both the gift card label and the dimming of
 * methods listed in HostedPaymentsDisabledByGiftCard; the callbacks are exposed as public fields
 * and are not called within this class.
 */
class PaymentMethodAdapter(
    items: List<PaymentMethod>,
    @JvmField val paymentMethodCallback: (PaymentMethod) -> Unit,
    @JvmField val retryCallback: () -> Unit,
    @JvmField val giftCardAmount: Double,
    @JvmField val brandCodeCallback: (brandCode: String) -> Unit,
    zeroValue: Boolean
) : CheckoutAdapter() {

    /**
     * Tags matched against each card icon view's tag; init assigns it on both of its paths, so it
     * is set before any bind reads it.
     */
    lateinit var allowedCardTypes : List<String>
    /**
     * When true, rows not in the gift-card-disabled list are disabled and dimmed to 0.3 alpha.
     */
    var completeOrderEnabled = false
    var giftCardVisible = false
    /**
     * Label set by showGiftCard; when non-null it takes precedence over the amount-based label.
     */
    var giftCardText: String? = null

    init {

        // Brand codes of the session's card types, or null when the session has no available
        // payment type or no card types.
        val flatCardTypes = CheckoutSession.data.availablePaymentType?.cardTypes?.map { it.brandCode }

        // Keeps the icon tags of the configured card masks whose brand code the session offers,
        // e.g. session brands [visa] with masks visa→[visa_icon] and amex→[amex_icon] give
        // [visa_icon].
        val cardIcons = safeLet(
            flatCardTypes,
            SettingsAccessor.`object`("CardNumberFormattingConfig", "", CardMasks::class.java)
        ) { brandCodes, masks ->
            allowedCardTypes =
                masks.cards.filter { brandCodes.contains(it.brandCode) }.flatMap { it.iconTags }
        }

        // Falls back to the allowed-cards setting when the block above produced no value, so the
        // lateinit field still gets assigned.
        if (cardIcons == null) {
            allowedCardTypes = settingsStringList("CreditCardAllowedPaymentCards")
        }


        val adapterItems = mutableListOf<ViewType>()

        // A negative progress setting leaves out the progress row, and an empty title likewise
        // leaves out the header row.
        NNSettingsInt("PaymentMethodActivityCheckoutProgress")
            .takeIf { it >= 0 }
            ?.let {
                adapterItems.add(CheckoutProgress(it))
            }
        NNSettingsString("PaymentMethodsSectiontitle")
            .takeIf { it.isNotEmpty() }
            ?.let {
                adapterItems.add(CheckoutHeader(it))
            }
        // Zero-value orders list only the session's zero-value methods with no gift card row; if
        // the session has none, the list holds just the progress and header rows.
        if (zeroValue) {
            CheckoutSession.data.availablePaymentType?.zeroValuePaymentMethods?.let { adapterItems += it }
        } else {
            adapterItems += items
            adapterItems += GiftCardPlaceholderViewType()
        }

        this.setItems(adapterItems)

        giftCardVisible = true
    }

    // Reads a JSON string list from the settings, falling back to an empty list when it can't be parsed.
    private fun settingsStringList(key: String): List<String> {
        // Builds a collection type so the reader returns a List<String> instead of an untyped
        // list.
        val javaType = JsonMapper.get().typeFactory
            .constructCollectionType(List::class.java, String::class.java)
        return try {
            JsonMapper.get().readValue(NNSettingsString(key), javaType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun enableCompleteOrder() {
        completeOrderEnabled = true
        notifyDataSetChanged()
    }

    fun hideGiftCard() {
        giftCardVisible = false
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentMethodViewHolder) {
            // The cast relies on PaymentMethodViewHolder being bound only at positions that hold a
            // PaymentMethod.
            val paymentMethod = this.items[position] as PaymentMethod
            // getIdentifier returns 0 when no drawable has the configured name, which selects the
            // text-only title below.
            val iconId = NNSettingsString(
                paymentMethod.brandCode + "PaymentMethodIcon"
            )
            val drawable = holder.itemView.context.resources.getIdentifier(
                iconId, "drawable", holder.itemView.context.packageName
            )

            var hasValidCardIcon = false
            // Card methods use the list built in init; other methods parse their own
            // '<brandCode>AllowedPaymentCards' setting again on every bind.
            val allowedCards = if (paymentMethod.isCard) {
                allowedCardTypes
            } else {
                val brandCode = paymentMethod.brandCode
                settingsStringList("${brandCode}AllowedPaymentCards")
            }
            val layout = holder.paymentCardIconLayout
            for (i in 0 until layout.childCount - 1) {
                val child = layout.getChildAt(i)
                // An icon view shows only if its tag is in the allowed list, and the whole icon
                // layout is hidden when no tag matched.
                val contains = allowedCards.contains(child.tag)
                hasValidCardIcon = hasValidCardIcon || contains
                child.showIf { contains }
            }
            holder.paymentCardIconLayout.showIf { hasValidCardIcon }
            if (drawable != 0) {
                val context = holder.itemView.context
                // {METHOD} becomes a space carrying a centred image span, so the icon stands in
                // place of the method name, which then goes to contentDescription for
                // accessibility.
                StyledText
                    .from(NNSettingsString("PayWith"))
                    .with("{METHOD}", " ")
                    .span(CenteredImageSpan(context, drawable))
                    .into(holder.paymentTitle)
                holder.itemView.contentDescription = paymentMethod.displayName
            } else {
                holder.paymentTitle.text = NNSettingsString(
                    "PayWith", mapOf("{METHOD}" to paymentMethod.displayName)
                )
                holder.itemView.contentDescription = ""
            }

            holder.paymentSubTitle.showIf { paymentMethod.shortDescription.isNotEmpty() }
            holder.paymentSubTitle.text = paymentMethod.shortDescription
            // Methods in this list respond to the gift card amount instead of to
            // completeOrderEnabled, and get a click listener that also receives the holder.
            val disabledPaymentMethods = settingsStringList("HostedPaymentsDisabledByGiftCard")

            val isDisabled =
                disabledPaymentMethods.contains(paymentMethod.brandCode)

            if (isDisabled) {
                holder.itemView.isEnabled = true
                // With giftCardAmount 10.0 every part is drawn at 0.3 alpha; with 0.0 they stay at
                // 1.0.
                holder.itemView.alpha = then(giftCardAmount > 0.0) {
                    0.3f
                } ?: 1.0f
                holder.paymentTitle.alpha = then(giftCardAmount > 0.0) {
                    0.3f
                } ?: 1.0f
                holder.paymentCardIconLayout.alpha = then(giftCardAmount > 0.0) {
                    0.3f
                } ?: 1.0f
                holder.paymentChevron.alpha = then(giftCardAmount > 0.0) {
                    0.3f
                } ?: 1.0f
                holder.itemView.setOnClickListener(
                    PaymentMethodCheckoutClickListener(
                        this,
                        holder,
                        paymentMethod
                    )
                )
            } else {
                // After enableCompleteOrder has run, these rows cannot be tapped and are dimmed.
                holder.itemView.isEnabled = !completeOrderEnabled
                holder.itemView.alpha = then(completeOrderEnabled) {
                    0.3f
                } ?: 1.0f
                holder.paymentTitle.alpha = then(completeOrderEnabled) {
                    0.3f
                } ?: 1.0f
                holder.paymentCardIconLayout.alpha = then(completeOrderEnabled) {
                    0.3f
                } ?: 1.0f
                holder.paymentChevron.alpha = then(completeOrderEnabled) {
                    0.3f
                } ?: 1.0f
                holder.itemView.setOnClickListener(
                    PaymentMethodClickListener(
                        this,
                        paymentMethod
                    )
                )
            }
        } else if (holder is GiftCardViewHolder) {
            if (giftCardVisible) {
                holder.itemView.visibility = View.VISIBLE
                // Example: with no showGiftCard text, an amount of 0.0 shows the add label, an
                // amount of 25.0 against a basket total of 25.0 shows the remove label, and any
                // other amount shows the add/remove label.
                holder.giftCardTitle.text = (giftCardText?.let { it.underline() } ?: when {
                    giftCardAmount == 0.0 -> NNSettingsString("GiftCardPaymentMethodAddButton")
                    giftCardAmount == BasketManager.basket?.total -> NNSettingsString("GiftCardPaymentMethodRemoveButton")
                    else -> NNSettingsString("GiftCardPaymentMethodAddRemoveButton")
                }.underline())

                // Only the label, not the whole row, responds to taps, and it is handed to the
                // retry listener.
                holder.giftCardTitle.setOnClickListener(PaymentMethodRetryClickListener(this))
            } else {
                // Hidden by gone() on the row; the visible branch above restores visibility.
                holder.itemView.gone()
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Types 0 and 1 inflate the two holders below; any other view type is left to the base
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            PAYMENT_METHOD_VIEW_TYPE -> PaymentMethodViewHolder(
                parent.layoutInflater()
                    .inflate(
                        R.layout.item_payment_method,
                        parent,
                        false
                    )
            )
            GIFT_CARD_VIEW_TYPE -> GiftCardViewHolder(
                parent.layoutInflater()
                    .inflate(
                        R.layout.payment_method_gift_card,
                        parent,
                        false
                    )
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * The label persists after a later hideGiftCard, because that method doesn't clear
     * giftCardText.
     */
    fun showGiftCard(text: String) {
        giftCardVisible = true
        giftCardText = text
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per inflated row, so later binds reuse them.
     */
    inner class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val paymentTitle: TextView = itemView.findViewById(R.id.payment_method_name)
        val paymentSubTitle: TextView = itemView.findViewById(R.id.payment_method_subtext)
        val paymentCardIconLayout: ConstraintLayout =
            itemView.findViewById(R.id.payment_card_icons)
        val paymentChevron: ImageView = itemView.findViewById(R.id.payment_method_chevron)
    }

    inner class GiftCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val giftCardTitle: TextView = itemView.findViewById(R.id.method_add_gift_card)
    }

    companion object {
        private const val PAYMENT_METHOD_VIEW_TYPE = 0
        private const val GIFT_CARD_VIEW_TYPE = 1
    }
}
