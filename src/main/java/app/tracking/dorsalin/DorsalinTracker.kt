/*
 * Turns basket changes and completed orders into Dorsalin events, with OS, device and browser
 * values read from settings strings. Add, remove and quantity-change callbacks all go through
 * trackCartItem, which builds one "cart_update" map. Order completion sends one "purchase_item"
 * event per line item and then a single "purchase" summary. Every event reaches the SDK through
 * trackEvent. The only state is a discount total held inside trackOrderComplete, which the
 * per-item loop fills before the summary reads it.
 */
package app.tracking.dorsalin

import android.content.Context
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.PropertiesList
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.AnalyticsTracker
import app.tracking.basket.TrackingParams
import app.checkout.callbacks.CheckoutState
import kotlin.math.max

/**
 * This tracker sends cart and order events to Dorsalin. Device and OS fields come from settings
 * strings rather than runtime detection.
 */
class DorsalinTracker : AnalyticsTracker {
    override fun trackAddToBag(
        basket: Basket,
        product: LineItem,
        isFirstItem: Boolean,
        trackingInterface: TrackingParams
    ) {
        trackCartItem(basket, product, "add")
    }

    override fun trackRemoveFromBag(
        basket: Basket,
        product: LineItem,
        trackingParams: TrackingParams?
    ) {
        trackCartItem(basket, product, "remove")
    }

    override fun trackQuantityChange(
        basket: Basket,
        product: LineItem,
        isAdding: Boolean,
        oldQuantity: Int
    ) {
        // then yields "add" when isAdding is true and null otherwise, so the elvis turns a
        // decrease into "remove".
        trackCartItem(
            basket,
            product,
            isAdding.then { "add" } ?: "remove"
        )
    }

    fun trackCartItem(basket: Basket, product: LineItem, action: String) {
        // Taking the larger of the two prices keeps the discount at zero or above. For example,
        // original 50 and list 40 give a discount of 10, while original 30 and list 40 give an
        // original of 40 and a discount of 0.
        val originalPrice = max(product.prices.originalPrice, product.prices.listPrice)
        val discountValue = originalPrice - product.prices.listPrice
        // Tier 0 fills item_division, and tiers 1 and 2 fill the two category fields, which fall
        // back to a settings string when a tier is missing. categories_path joins every tier with
        // " > ", and a tier with a null name becomes an empty segment. Each single-item event also
        // carries the whole basket's products and totals.
        val properties = hashMapOf<String, Any>(
            "os" to NNSettingsString("DorsalinCartOSValue"),
            "device" to NNSettingsString("DorsalinCartDeviceValue"),
            "browser" to NNSettingsString("DorsalinCartBrowserValue"),
            "location" to "",
            "product_list" to basket.lineItems.map { mapOf("product_id" to it.productId, "quantity" to it.quantity) },
            "product_ids" to basket.lineItems.map { it.productId },
            "action" to action,
            "product_id" to product.productId,
            "title" to product.displayName,
            "category_1" to (product.trackingCategoryTiers?.getOrNull(1)?.displayName
                ?: NNSettingsString("DorsalinCartEmptyCategory")),
            "category_2" to (product.trackingCategoryTiers?.getOrNull(2)?.displayName
                ?: NNSettingsString("DorsalinCartEmptyCategory")),
            "item_division" to (product.trackingCategoryTiers?.firstOrNull()?.displayName
                ?: ""),
            "categories_path" to (product.trackingCategoryTiers?.joinToString(" > ") { it.displayName.orEmpty() }
                ?: ""),
            "price" to product.prices.listPrice,
            "discount_value" to discountValue,
            "original_price" to originalPrice,
            "local_currency" to basket.billingCurrencyCode,
            "total_quantity" to basket.totalQuantity,
            "total_price" to basket.total,
        )
        trackEvent(PropertiesList(properties), "cart_update")
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        // Without a checkout basket the method returns before sending any event, item-level or
        // summary.
        val basket = checkoutData.checkoutBasket?.basket ?: return

        // Running sum of the per-item discounts. It only becomes the summary's
        // purchase_discount_value after the loop below has finished.
        var purchaseDiscountValue = 0.0

        basket.lineItems.forEach {
            // Unlike cart events, the discount here is the list price minus the price of one unit.
            // For example, a list price of 40 and a unit price of 35 give 5, which is added to the
            // running total.
            val discountValue = it.prices.listPrice - it.prices.priceOfOne

            purchaseDiscountValue += discountValue
            val properties: HashMap<String, Any> = hashMapOf(
                "location" to "",
                "os" to NNSettingsString("DorsalinCartOSValue"),
                "browser" to NNSettingsString("DorsalinCartBrowserValue"),
                "device" to NNSettingsString("DorsalinCartDeviceValue"),
                "purchase_id" to checkoutData.orderNumber,
                "quantity" to it.quantity,
                "product_id" to it.productId,
                "title" to it.displayName,
                "item_division" to (it.trackingCategoryTiers?.firstOrNull()?.displayName ?: ""),
                "category_1" to (it.trackingCategoryTiers?.getOrNull(1)?.displayName
                    ?: NNSettingsString("DorsalinCartEmptyCategory")),
                "category_2" to (it.trackingCategoryTiers?.getOrNull(2)?.displayName
                    ?: NNSettingsString("DorsalinCartEmptyCategory")),
                "price" to it.prices.priceOfOne,
                "size" to it.sizeName,
                "discount_value" to discountValue,
                "original_price" to max(
                    it.prices.originalPrice,
                    it.prices.listPrice
                ),
                "local_currency" to basket.billingCurrencyCode,
                "total_price" to it.prices.nonDiscountedTotalPrice
            )
            // This is sent once for each line item, before the summary event, so the item events
            // come first.
            trackEvent(PropertiesList(properties), "purchase_item")
        }

        // For a card payment the card name is used. If payment is not by card, or the card name is
        // null, the alternate method's brand code is used, and if both are null, payment_type
        // becomes an empty string.
        val paymentType = checkoutData.isCardPayment.then {
            checkoutData.paymentCard?.cardName

        } ?: checkoutData.selectedAlternatePaymentMethod?.brandCode

        // voucher_value falls back to zero when the basket has no discounts object. Missing
        // shipping address, method or payment fields become empty strings rather than nulls.
        val purchaseProperties = hashMapOf(
            "location" to "",
            "os" to NNSettingsString("DorsalinCartOSValue"),
            "browser" to NNSettingsString("DorsalinCartBrowserValue"),
            "device" to NNSettingsString("DorsalinCartDeviceValue"),
            "product_list" to basket.lineItems.map { mapOf("product_id" to it.productId, "quantity" to it.quantity) },
            "product_ids" to basket.lineItems.map { it.productId },
            "purchase_id" to checkoutData.orderNumber,
            "purchase_discount_value" to purchaseDiscountValue,
            "voucher_code" to basket.appliedPromoCode,
            "voucher_value" to basket.discounts?.totalBasketDiscountExcludingShipping.orZero(),
            "payment_type" to paymentType.orEmpty(),
            "shipping_method" to basket.shippingMethodName.orEmpty(),
            "shipping_cost" to basket.shippingTotal,
            "shipping_country" to basket.shippingAddress?.countryCode.orEmpty(),
            "shipping_city" to basket.shippingAddress?.city.orEmpty(),
            "local_currency" to basket.billingCurrencyCode,
            "total_quantity" to basket.totalQuantity,
            "total_price" to basket.total,
            "total_price_without_tax" to basket.total,
            "total_price_local_currency" to basket.total
        )

        trackEvent(PropertiesList(purchaseProperties), "purchase")
    }

    /**
     * Single point where every event built above is handed to the Dorsalin SDK, with the event
     * type given as a plain string.
     */
    fun trackEvent(properties: PropertiesList, eventType: String) {
        Dorsalin.trackEvent(
            properties = properties,
            eventType = eventType
        )
    }

    companion object {}
}
