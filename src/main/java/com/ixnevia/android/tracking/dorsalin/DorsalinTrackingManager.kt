package com.ixnevia.android.tracking.dorsalin

import android.content.Context
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.PropertiesList
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.utils.NNSettingsString

/**
 * Implements TrackingInterface by sending Dorsalin events: add, remove and quantity changes all
 * become one cart_update event, and a completed order becomes one purchase_item event per line
 * item followed by one purchase event.
 */
class DorsalinTrackingManager : TrackingInterface {

    companion object {

        /**
         * These are passed as the eventType of each Dorsalin.trackEvent call.
         */
        const val EVENT_CART_UPDATE = "cart_update"
        const val EVENT_PURCHASE = "purchase"
        const val EVENT_PURCHASE_ITEM = "purchase_item"

        /**
         * Keys looked up through NNSettingsString for event values; the empty-category key
         * supplies category_1 and category_2 when the product has no tier at that index.
         */
        const val EMPTY_CATEGORY_KEY = "DorsalinCartEmptyCategory"
        const val OS_VALUE_KEY = "DorsalinCartOSValue"
        const val BROWSER_VALUE_KEY = "DorsalinCartBrowserValue"
        const val DEVICE_VALUE_KEY = "DorsalinCartDeviceValue"

        /**
         * Values for the cart_update "action" property, which is how add, remove and quantity
         * changes are told apart.
         */
        const val ACTION_ADD = "add"
        const val ACTION_REMOVE = "remove"
    }

    /**
     * Sends a snapshot of the whole basket (product_list, product_ids, totals) together with the
     * line item that changed. Category tier 0 becomes item_division, and tiers 1 and 2 become
     * category_1 and category_2. All tiers are joined with " > " into categories_path, and a null
     * displayName becomes "".
     */
    fun trackCartAction(basket: Basket, product: LineItem, action: String) {

        // Takes the larger of originalPrice and listPrice, so discount_value is never negative.
        // For example, original 50 and list 40 give 50 and a discount of 10, while original 30 and
        // list 40 give 40 and a discount of 0.
        val fwpPrice = product.prices.originalPrice.coerceAtLeast(product.prices.listPrice)

        // "location" is always sent as an empty string, both here and in both purchase events.
        Dorsalin.trackEvent(
            properties = PropertiesList(hashMapOf(
                "location" to "",
                "os" to NNSettingsString(OS_VALUE_KEY),
                "device" to NNSettingsString(DEVICE_VALUE_KEY),
                "browser" to NNSettingsString(BROWSER_VALUE_KEY),
                "product_list" to basket.lineItems.map { mapOf("product_id" to it.productId, "quantity" to it.quantity) },
                "product_ids" to basket.lineItems.map { it.productId },
                "action" to action,
                "product_id" to product.productId,
                "title" to product.displayName,
                "item_division" to (product.trackingCategoryTiers?.firstOrNull()?.displayName ?: ""),
                "categories_path" to (product.trackingCategoryTiers?.joinToString(" > ") { it.displayName ?: "" } ?: ""),
                "category_1" to (product.trackingCategoryTiers?.getOrNull(1)?.displayName
                    ?: NNSettingsString(EMPTY_CATEGORY_KEY)),
                "category_2" to (product.trackingCategoryTiers?.getOrNull(2)?.displayName
                    ?: NNSettingsString(EMPTY_CATEGORY_KEY)),
                "price" to product.prices.listPrice,
                "discount_value" to fwpPrice - product.prices.listPrice,
                "original_price" to fwpPrice,
                "local_currency" to basket.billingCurrencyCode,
                "total_quantity" to basket.totalQuantity,
                "total_price" to basket.total,
            )),
            eventType = EVENT_CART_UPDATE
        )
    }

    /**
     * firstItem is not used; a first add is reported the same as any other add.
     */
    override fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) =
        trackCartAction(basket, product, ACTION_ADD)

    override fun trackRemoveFromBag(basket: Basket, product: LineItem) {
        trackCartAction(basket, product, ACTION_REMOVE)
    }

    override fun trackQuantityChange(basket: Basket, product: LineItem, increase: Boolean) {
        // An increase is reported as add and a decrease as remove, with the same basket snapshot
        // as a direct add or remove.
        val action = if (increase) ACTION_ADD else ACTION_REMOVE
        trackCartAction(basket, product, action)
    }

    /**
     * Dorsalin Purchase event implemented
     */
    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {

        // With no checkout basket, the method returns before sending any event, so neither
        // purchase_item nor purchase is sent.
        val basket = checkoutData.checkoutBasket?.basket ?: return

        // Sums listPrice minus priceOfOne over the line items as they stand, with no quantity
        // factor. For example, lines at 40/30 and 20/20 give 10.0.
        var totalDiscount = 0.0

        // Each line item gets its own purchase_item event. The loop must finish before the summary
        // event so that totalDiscount is complete.
        basket.lineItems.forEach {
            totalDiscount += it.prices.listPrice - it.prices.priceOfOne
            Dorsalin.trackEvent(
                properties = PropertiesList(hashMapOf(
                    "location" to "",
                    "os" to NNSettingsString(OS_VALUE_KEY),
                    "browser" to NNSettingsString(BROWSER_VALUE_KEY),
                    "device" to NNSettingsString(DEVICE_VALUE_KEY),
                    "purchase_id" to checkoutData.orderNumber,
                    "quantity" to it.quantity,
                    "product_id" to it.productId,
                    "title" to it.displayName,
                    "item_division" to (it.trackingCategoryTiers?.firstOrNull()?.displayName
                        ?: ""),
                    "category_1" to (it.trackingCategoryTiers?.getOrNull(1)?.displayName
                        ?: NNSettingsString(EMPTY_CATEGORY_KEY)),
                    "category_2" to (it.trackingCategoryTiers?.getOrNull(2)?.displayName
                        ?: NNSettingsString(EMPTY_CATEGORY_KEY)),
                    "price" to it.prices.priceOfOne,
                    "size" to it.sizeName,
                    "discount_value" to (it.prices.listPrice - it.prices.priceOfOne),
                    "original_price" to it.prices.originalPrice.coerceAtLeast(it.prices.listPrice),
                    "total_price" to it.prices.nonDiscountedTotalPrice,
                    "local_currency" to basket.billingCurrencyCode
                )),
                eventType = EVENT_PURCHASE_ITEM
            )
        }

        // Summary purchase event. payment_type uses the card name from the isCardPayment
        // expression; when that yields null, it falls back to the alternate method's brandCode and
        // then to "". voucher_value becomes zero via orZero when discounts is null. total_price,
        // total_price_without_tax and total_price_local_currency all send basket.total.
        Dorsalin.trackEvent(
            properties = PropertiesList(hashMapOf(
                "location" to "",
                "os" to NNSettingsString(OS_VALUE_KEY),
                "browser" to NNSettingsString(BROWSER_VALUE_KEY),
                "device" to NNSettingsString(DEVICE_VALUE_KEY),
                "product_list" to basket.lineItems.map { mapOf("product_id" to it.productId, "quantity" to it.quantity) },
                "product_ids" to basket.lineItems.map { it.productId },
                "purchase_id" to checkoutData.orderNumber,
                "purchase_discount_value" to totalDiscount,
                "voucher_code" to basket.appliedPromoCode,
                "voucher_value" to basket.discounts?.totalBasketDiscountExcludingShipping.orZero(),
                "payment_type" to (checkoutData.isCardPayment.then(checkoutData.paymentCard?.cardName)
                    ?: checkoutData.selectedAlternatePaymentMethod?.brandCode ?: ""),
                "shipping_method" to (basket.shippingMethodName ?: ""),
                "shipping_cost" to basket.shippingTotal,
                "shipping_country" to (basket.shippingAddress?.countryCode ?: ""),
                "shipping_city" to (basket.shippingAddress?.city ?: ""),
                "total_price" to basket.total,
                "local_currency" to basket.billingCurrencyCode,
                "total_quantity" to basket.totalQuantity,
                "total_price_without_tax" to basket.total,
                "total_price_local_currency" to basket.total
            )),
            eventType = EVENT_PURCHASE
        )
    }
}
