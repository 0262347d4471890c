/*
 * Builds the ordered list of view rows for the basket screen from a basket deserialized by
 * Jackson. getBasketItemList appends rows in a fixed order: checkout progress, alert message,
 * Qubit banner, promo row, an optional free-delivery banner, the delivery pass row, then the line
 * items, optionally split into unmigrated and migrated groups. It also reads global state: the
 * user session, remote settings and the Qubit and delivery pass data held by BasketManager. Line
 * items are changed in place to carry the billing currency before they are added.
 */
package com.ixnevia.android.basket.model

import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import app.basket.BasketManager
import app.basket.bag.AlertMessageDelegate.AlertMessageItem
import app.basket.bag.BagBannerDelegate.BagBannerItem
import app.basket.bag.BagMigratedHeaderDelegate.BagMigratedHeaderItem
import app.basket.bag.BagPromoDelegate.BagPromoItem
import app.basket.bag.DeliveryPassBagDelegate.DeliveryPassBagItem
import app.basket.bag.QubitBannerDelegate.QubitBannerItem
import app.basket.bag.WhiteSpaceDelegate.WhiteSpaceItem
import app.checkout.callbacks.CheckoutProgress
import app.extensions.UserSession
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.base.model.DeliveryPromptPromo
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.utils.ViewType

data class Basket(@JsonProperty("BasketId")
                  val basketId: String = "",
                  @JsonProperty("SubTotal")
                  val subTotal: Double,
                  @JsonProperty("SubTotalExcludingShipping")
                  val subTotalNoShipping: Double,
                  @JsonProperty("NonDiscountedSubTotal")
                  val nonDiscountedSubTotal: Double,
                  @JsonProperty("Total")
                  val total: Double,
                  @JsonProperty("BillingCurrencyCode")
                  val billingCurrencyCode: String,
                  @JsonProperty("BillingCurrencySymbol")
                  val billingCurrencySymbol: String,
                  @JsonProperty("AppliedPromoCode")
                  val appliedPromoCode: String,
                  @JsonProperty("TotalQuantityItems")
                  val totalQuantity: Int,
                  @JsonProperty("ShippingMethodName")
                  val shippingMethodName: String?,
                  @JsonProperty("ShippingMethodNameRaw")
                  val rawShippingMethodName: String?,
                  @JsonProperty("ShippingTotal")
                  val shippingTotal: Double,
                  @JsonProperty("Discounts")
                  val discounts: Discounts?,
                  @JsonProperty("ShippingAddress")
                  val shippingAddress: CheckoutAddress?,
                  @JsonProperty("BillingAddresss")
                  val billingAddress: CheckoutAddress?,
                  @JsonProperty("CreditCardPayment")
                  val creditCardInfo: CreditCardPayment?,
                  @JsonProperty("HasGiftCards")
                  val hasGiftCards: Boolean = false,
                  @JsonProperty("GiftCardTotal")
                  val giftCardTotal: Double = 0.0,
                  @JsonProperty("GiftCardPayments")
                  val giftCardPayments: ArrayList<GiftCard>? = ArrayList(),
                  @JsonProperty("LineItems")
                  val lineItems: List<LineItem>) {

    // Computed once at construction from the deserialized total, and the comparison with 0.0 is
    // exact.
    @JsonIgnore
    val isZeroValueOrder: Boolean = total == 0.0

    // True when at least one line item is a delivery pass, and it then also hides the
    // free-delivery banner through shouldShowDeliveryThresholdBanner.
    @JsonIgnore
    val hasDeliveryPassLineItem: Boolean = lineItems.any { it.isDeliveryPass }


    // Rows come back in display order; the caller supplies the applied promo text, promo state and
    // Qubit payload, and everything else comes from this basket and global state.
    @JsonIgnoreProperties(ignoreUnknown = true)
    fun getBasketItemList(showMigration: Boolean, appliedPromo: String, qubitBannerPayload: QubitBannerPayload?, promoCodeActive: Boolean): List<ViewType> {
        val items = mutableListOf<ViewType>()

        // Checkout progress items
        if (!UserSession.hasPlacedOrder()) {
            items.add(CheckoutProgress(0))
        }

        // Alert message
        if (NNSettingsBool("BasketExtraMessageEnabled")) {
            items.add(AlertMessageItem())
        }

        // Qubit
        if (BooleanUtils.orFalse(BasketManager.qubitExperiencePayload?.showOnBag)) {
            items.add(QubitBannerItem(qubitBannerPayload))
            items.add(WhiteSpaceItem())
        }

        // Promo
        items.add(BagPromoItem(appliedPromo, promoCodeActive))

        if (shouldShowDeliveryThresholdBanner) {
            // Both promos are fetched from settings on every call, and a null result means that
            // banner is skipped.
            val freeDeliveryPromo: DeliveryPromptPromo? = SettingsAccessor.`object`("BasketFreeDeliveryPromo", "", DeliveryPromptPromo::class.java)
            val getFreeDeliveryPromo: DeliveryPromptPromo? = SettingsAccessor.`object`("BasketGetFreeDeliveryPromo", "", DeliveryPromptPromo::class.java)

            // We have a free delivery promo and the total has reached its target amount
            var didAddBagBannerDelegate: Boolean? = freeDeliveryPromo?.takeIf {
                // Example: with a target of 50 and a total of 60 the reached banner is added, but
                // with a total of 40 the result stays null. The let returns the Boolean from
                // items.add, so null only means no banner was added.
                it.targetAmount <= total
            }?.let {
                items.add(BagBannerItem(it.message(), true))
            }


            // The second promo is only checked when the first added nothing, so at most one banner
            // appears.
            if (didAddBagBannerDelegate == null && getFreeDeliveryPromo != null) {
                val promo = getFreeDeliveryPromo.takeIf {
                    // Example: with a minimum of 20 and a target of 50, a total of 35 shows the
                    // progress banner, while totals of 10 or 50 show nothing.
                    it.minimumThreshold <= total && it.targetAmount > total // Total is between minimum threshold and target amount
                }

                // We have a free delivery promo and total between minimum and target threshold
                promo?.let {
                    // The false flag marks this in-progress banner, unlike the reached banner
                    // above, which uses true.
                    items.add(BagBannerItem(it.message(total), false))
                }
            }
        }

        // The list is copied so the delivery pass can be removed without touching lineItems, but
        // the LineItem objects are shared, so the currency updates below still change them.
        val basketItemListCopy = lineItems.toMutableList()

        if (BooleanUtils.orFalse(hasDeliveryPassLineItem)) {
            // Only the first delivery pass item gets its own row, and any others stay in the copy
            // as ordinary line items.
            lineItems.firstOrNull { it.isDeliveryPass }?.let {
                items.add(DeliveryPassBagItem(BasketManager.deliveryPassData, it))
                basketItemListCopy.remove(it)
            }
        }

        if (showMigration) {
            // Unmigrated items
            val uniqueItems = basketItemListCopy
                    .filter { !it.migratedItem }
                    .map {
                        it.currency = billingCurrencyCode
                        it
                    }

            items.addAll(uniqueItems)

            // Migrated Items
            val migratedItems = basketItemListCopy
                    .filter { it.migratedItem }
                    .map {
                        it.currency = billingCurrencyCode
                        it
                    }
            // The header is added only when migrated items exist, and it carries their ids and
            // summed quantity; for example, quantities 2 and 1 give 3.
            if (migratedItems.isNotEmpty()) {
                val ids = migratedItems.map { it.variantGroupIdentifier.id }
                val count = migratedItems.sumBy { it.quantity }
                items.add(BagMigratedHeaderItem(ids, count))
                items.addAll(migratedItems)
            }
        } else {
            val processedItems: List<LineItem> = basketItemListCopy
                    .map {
                        it.currency = billingCurrencyCode
                        it
                    }

            items.addAll(processedItems)
        }

        return items
    }

    // All four conditions must hold: a GBP basket, the setting enabled, no delivery pass line
    // item, and no active subscription. A null subscription status counts as inactive.
    val shouldShowDeliveryThresholdBanner: Boolean
        get() = billingCurrencyCode == "GBP" &&
                (NNSettingsBool("BasketFreeDeliveryPromoEnabled")) &&
                !hasDeliveryPassLineItem &&
            !BooleanUtils.orFalse(BasketManager.deliveryPassData?.subscriptionStatus?.active)
}
