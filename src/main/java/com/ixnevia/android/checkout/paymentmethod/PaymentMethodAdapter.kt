/*
 * Builds the checkout payment method list for a RecyclerView: an optional progress row and section
 * header from settings, the given payment methods, and a gift card row at the end. When each
 * method row is bound, its dimming, enabled state and click routing come from the fixed gift card
 * total, the basket total and the giftCardCoversOrder flag. The gift card row's label is chosen
 * from the same totals. The owner changes state later through enableCompleteOrder, hideGiftCard
 * and showGiftCard, and each of these rebinds every row. The base adapter creates and binds any
 * row that is neither a method row nor the gift card row.
 */
package com.ixnevia.android.checkout.paymentmethod

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketManager
import com.ixnevia.android.checkout.CheckoutBaseAdapter
import com.ixnevia.android.checkout.CheckoutHeader
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutProgress
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.forms.model.CardMasks
import com.ixnevia.android.utils.CenteredImageSpan
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.safeLet
import com.ixnevia.android.utils.underline
import com.ixnevia.android.views.RIFlowLayout

/**
 * giftCardTotal is a constructor value, so a different gift card amount needs a new adapter. The
 * callbacks run only from row clicks set up in onBindViewHolder.
 */
class PaymentMethodAdapter(
    items: List<PaymentMethod>,
    private val paymentCallback: (PaymentMethod) -> Unit,
    private val giftCardCallback: () -> Unit,
    private val giftCardTotal: Double,
    private val disabledPaymentCallback: (String?) -> Unit
) :
    CheckoutBaseAdapter() {

    /**
     * onCreateViewHolder maps these view types to holders, and GiftCard rows report PAYMENT_GIFT.
     */
    companion object {
        const val PAYMENT_CARD = 0
        const val PAYMENT_GIFT = 1
    }

    /**
     * Holds the icon tags shown for card-type methods. It is always assigned in init, either from
     * the card masks or from the settings fallback.
     */
    private lateinit var allowedCardTypes: List<String>
    private var giftCardVisible: Boolean = false
    private var giftCardLabel: String? = null
    /**
     * Becomes true only through enableCompleteOrder, and nothing shown sets it back to false.
     */
    private var giftCardCoversOrder: Boolean = false


    init {
        // Card icons come from the card masks of the available payment types,
        // otherwise from the allowed cards list in settings
        val cardTypes =
            safeLet(
                CheckoutManager.data.availablePaymentType?.cardTypes?.map { it.brandCode },
                NNSettingsObject("CardNumberFormattingConfig", CardMasks::class.java)
            ) { brandCodes, nnSettingCardMasks ->
                allowedCardTypes = nnSettingCardMasks.cards.filter { cardMask ->
                    cardMask.brandCode in brandCodes
                }.flatMap { it.iconTags }
            }

        // The block's value only tells whether it ran. A null result means allowedCardTypes was
        // not set there, so the settings list fills it before any bind reads it.
        if (cardTypes == null)
            allowedCardTypes =
                NNSettingsList("CreditCardAllowedPaymentCards", String::class.java)

        mutableListOf<ViewType>().apply {
            // A negative setting means no progress row is shown. Likewise, an empty title below
            // means no header row.
            NNSettingsInt("PaymentMethodActivityCheckoutProgress").takeIf { it >= 0 }
                ?.let {
                    add(CheckoutProgress(it))
                }
            NNSettingsString("PaymentMethodsSectiontitle").takeIf { it.isNotEmpty() }
                ?.let {
                    add(CheckoutHeader(it))
                }
            // The gift card row is always added last, and its visibility is decided at bind time
            // instead of by removing it.
            addAll(items + GiftCard())
        }.also {
            this.items = it
        }
        giftCardVisible = true
    }


    /**
     * Rebinding every row applies the dimmed and disabled state to rows already on screen.
     */
    fun enableCompleteOrder() {
        giftCardCoversOrder = true
        notifyDataSetChanged()
    }

    fun hideGiftCard() {
        giftCardVisible = false
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentCardViewHolder) {
            val item = items[position] as PaymentMethod

            // getIdentifier returns 0 when there is no drawable with that name. The text-only
            // title is used in that case.
            val iconId =
                holder.itemView.context.resources.getIdentifier(
                    NNSettingsString("${item.brandCode}PaymentMethodIcon"),
                    "drawable",
                    holder.itemView.context.packageName
                )

            // Card methods share the mask-derived tags, while other brands read their own settings
            // list.
            val cardTypes = if (item.isCard)
                allowedCardTypes
            else
                NNSettingsList("${item.brandCode}AllowedPaymentCards", String::class.java)

            var hasIcon = false
            // Each child icon has a tag and is shown only if that tag is listed. For example, with
            // tags visa and amex and the list [visa], only the visa icon is shown, and the layout
            // is hidden if no tag matches.
            for (i in 0 until holder.paymentCardIconLayout.childCount) {
                val cardType = holder.paymentCardIconLayout.getChildAt(i)
                val iconShow = cardType.tag in cardTypes

                hasIcon = hasIcon or iconShow

                cardType.showIf { iconShow }
            }
            holder.paymentCardIconLayout.showIf { hasIcon }
            if (iconId != 0) {
                // The icon is placed in the {METHOD} position as an image span, so the method name
                // is kept as the row's contentDescription.
                RIFormatter.from(NNSettingsString("PayWith"))
                    .with("{METHOD}", " ")
                    .span(CenteredImageSpan(holder.itemView.context, iconId))
                    .into(holder.paymentTitle)

                holder.itemView.contentDescription = item.displayName
            } else {
                holder.paymentTitle.text =
                    NNSettingsString("PayWith", mapOf("{METHOD}" to item.displayName))
                holder.itemView.contentDescription = ""
            }

            holder.paymentSubTitle.showIf { item.shortDescription.isNotEmpty() }
            holder.paymentSubTitle.text = item.shortDescription

            // Brands in this list are treated differently once any gift card amount is applied.
            val giftCardDisabledBrandCode =
                NNSettingsList("HostedPaymentsDisabledByGiftCard", String::class.java).contains(item.brandCode)

            if (giftCardDisabledBrandCode) {
                // Only alpha changes here, and the row itself stays clickable. For example, a
                // total of 10.0 gives 0.3 and a total of 0 gives 1.
                holder.itemView.alpha = (giftCardTotal > 0).then(0.3f) ?: 1f
                holder.paymentTitle.alpha = (giftCardTotal > 0).then(0.3f) ?: 1f
                holder.paymentCardIconLayout.alpha = (giftCardTotal > 0).then(0.3f) ?: 1f
                holder.paymentChevron.alpha = (giftCardTotal > 0).then(0.3f) ?: 1f
                // With a basket total of 50: a gift card of 60 makes no callback; a gift card of
                // 20 calls disabledPaymentCallback; a gift card of 0 calls paymentCallback. A null
                // basket counts as 0 in the first check.
                holder.itemView.setOnClickListener {
                    // Payment selected
                    if (giftCardTotal >= BasketManager.basket?.total.orZero()) {
                        holder.itemView.isEnabled = !giftCardCoversOrder
                    } else {
                        if (giftCardTotal > 0 && giftCardTotal != BasketManager.basket?.total) {
                            disabledPaymentCallback.invoke(item.brandCode)
                            return@setOnClickListener
                        }
                        paymentCallback(item)
                    }
                }
            } else {
                // Every other brand is disabled and dimmed once the gift card covers the order.
                holder.itemView.isEnabled = !giftCardCoversOrder
                holder.itemView.alpha = giftCardCoversOrder.then(0.3f) ?: 1f
                holder.paymentTitle.alpha = giftCardCoversOrder.then(0.3f) ?: 1f
                holder.paymentCardIconLayout.alpha = giftCardCoversOrder.then(0.3f) ?: 1f
                holder.paymentChevron.alpha = giftCardCoversOrder.then(0.3f) ?: 1f

                holder.itemView.setOnClickListener {
                    paymentCallback(item)
                }
            }
        } else if (holder is GiftCardViewHolder) {

            // The early return means a hidden row gets no title or listener.
            holder.itemView.showIf { giftCardVisible }
            if (!giftCardVisible) {
                holder.itemView.gone()
                return
            }

            // A label from showGiftCard comes first. Otherwise, with a basket total of 50, a gift
            // card of 0 shows Add, 50 shows Remove, and 20 shows AddRemove.
            val label = giftCardLabel
            holder.giftCardTitle.text = when {
                label != null -> label.underline()
                giftCardTotal == 0.0 -> NNSettingsString("GiftCardPaymentMethodAddButton").underline()
                giftCardTotal == BasketManager.basket?.total -> NNSettingsString("GiftCardPaymentMethodRemoveButton").underline()
                else -> NNSettingsString("GiftCardPaymentMethodAddRemoveButton").underline()
            }

            holder.giftCardTitle.setOnClickListener {
                giftCardCallback()
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PAYMENT_CARD ->
                PaymentCardViewHolder(parent.layoutInflater().inflate(R.layout.item_payment_method, parent, false))
            PAYMENT_GIFT ->
                GiftCardViewHolder(parent.layoutInflater().inflate(R.layout.payment_method_gift_card, parent, false))
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class GiftCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val giftCardTitle: TextView = itemView.findViewById(R.id.method_add_gift_card)
    }

    inner class PaymentCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val paymentTitle: TextView = itemView.findViewById(R.id.payment_method_name)
        val paymentSubTitle: TextView = itemView.findViewById(R.id.payment_method_subtext)
        val paymentCardIconLayout: RIFlowLayout = itemView.findViewById(R.id.payment_card_icons)
        val paymentChevron: ImageView = itemView.findViewById(R.id.payment_method_chevron)
    }

    /**
     * This sets the label that takes priority in the gift card row, and nothing shown clears it,
     * so hideGiftCard keeps it.
     */
    fun showGiftCard(text: String) {
        this.giftCardVisible = true
        this.giftCardLabel = text
        notifyDataSetChanged()
    }
}
