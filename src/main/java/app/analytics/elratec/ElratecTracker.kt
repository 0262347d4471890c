/*
 * Adapts the app's AnalyticsTracker interface to the Elratec SDK's static AnalyticsTracker,
 * converting app basket, checkout and product models into SDK models and forwarding them. init
 * builds the SDK options and API key setting. After that, trackBasket, trackOrderComplete,
 * trackPdp and trackEntry each map their input and send it straight on. The tracker keeps no state
 * of its own. The device and session ids are read from the SDK each time they are used.
 */
package app.analytics.elratec

import android.app.Application
import android.content.Context
import com.cyrolor.morelyticssdk.model.LogLevel
import com.cyrolor.morelyticssdk.model.Options
import com.cyrolor.morelyticssdk.model.Order
import com.cyrolor.morelyticssdk.model.Transaction
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.Discount
import com.ixnevia.android.shop.pdp.model.ProductDetails
import app.checkout.callbacks.CheckoutState
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import com.ixnevia.android.utils.NNSettingsString
import app.stats.Stats
import app.telemetry.ViewUtils
import app.tracking.AnalyticsTracker
import java.util.Locale
import com.cyrolor.morelyticssdk.model.Basket as ElratecBasket

class ElratecTracker : AnalyticsTracker {

    /**
     * Read from the SDK on every access; nothing is cached in this class.
     */
    val deviceId: String get() = app.elratec.AnalyticsTracker.getDeviceId()

    val sessionId: String get() = app.elratec.AnalyticsTracker.getSessionId()

    // Formats a price with two decimals, or "0.00" when there is no price
    fun formatPrice(price: Double?): String {
        // Always with a decimal point, whatever the device's locale; e.g. 12.5 gives "12.50", and
        // null gives "0.00".
        return price?.let { String.format(Locale.US, "%.2f", it) } ?: "0.00"
    }

    override fun init(application: Application) {
        val options = Options.Builder()
                .logLevel(BooleanUtils.then(false, DebugLogLevelProvider) ?: LogLevel.NONE)
                .appVersion(ViewUtils.INSTANCE.appVersion)
                .build()

        // The API key is passed as an NNSettingsString made from the name "ElratecApiKey" and the
        // bundled elratec_default_key resource.
        app.elratec.AnalyticsTracker.init(
                application,
                NNSettingsString("ElratecApiKey", application.getString(R.string.elratec_default_key)),
                options)
    }

    override fun trackBasket(basket: Basket) {
        // Adds each line item to the builder returned by loadBasket, then sends the built basket.
        val basketBuilder: ElratecBasket.BasketBuilder = app.elratec.AnalyticsTracker.loadBasket()
        for (lineItem in basket.lineItems) {
            // productId fills both of the first two fields and the fifth field is empty. Prices go
            // in as raw Doubles here, unlike the order path, which formats them.
            basketBuilder.add(
                    ElratecBasket.BasketItem(
                            lineItem.productId,
                            lineItem.productId,
                            lineItem.prices.listPrice,
                            lineItem.prices.originalPrice,
                            "",
                            lineItem.quantity))
        }
        app.elratec.AnalyticsTracker.trackBasket(basketBuilder.build())
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        val items = ArrayList<Order.OrderItem>()
        val deliveryTypes = ArrayList<Order.DeliveryType>()
        val paymentTypes = ArrayList<Order.Payment>()
        val discounts = ArrayList<Order.Discount>()

        // Without a checkout basket the method returns before anything is sent, so neither the
        // transaction nor the order is tracked.
        val cBasket = checkoutData.checkoutBasket?.basket ?: return

        // The list price goes through formatPrice, so a missing price is sent as "0.00".
        for (item in cBasket.lineItems) {
            items.add(
                    Order.OrderItem(
                            item.productId,
                            item.displayName,
                            formatPrice(item.prices.listPrice),
                            item.quantity,
                            item.sizeName,
                            ""))
        }

        // The address text is built from a configurable format with placeholders
        val shippingAddress = cBasket.shippingAddress
        // The street falls back to address when line1 is null, and the postcode falls back to
        // postCode when postalCode is null.
        val addressText = if (shippingAddress != null) {
            NNSettingsString(
                    "ElratecAddressDisplayFormat",
                    mapOf(
                            "{FIRST_NAME}" to shippingAddress.firstName,
                            "{LAST_NAME}" to shippingAddress.lastName,
                            "{STORENAME}" to shippingAddress.siteName,
                            "{STREET}" to (shippingAddress.line1 ?: shippingAddress.address),
                            "{CITY}" to shippingAddress.city,
                            "{POSTCODE}" to (shippingAddress.postalCode ?: shippingAddress.postCode),
                            "{COUNTRY}" to shippingAddress.countryName,
                            "{PHONE}" to shippingAddress.phoneNumber)) ?: ""
        } else {
            ""
        }

        // Exactly one delivery entry is always added, even with no shipping address. In that case
        // the address text and country code are empty.
        deliveryTypes.add(
                Order.DeliveryType(
                        addressText,
                        cBasket.shippingAddress?.countryCode ?: "",
                        "",
                        cBasket.shippingMethodName,
                        formatPrice(cBasket.shippingTotal)
                        ))

        // The payment name is the card name, else the alternate method's brand code, else empty.
        // The card type comes from BooleanUtils.then on whether a new card is used, with
        // SAVED_CARD as the fallback.
        paymentTypes.add(
                Order.Payment(
                        checkoutData.paymentCard?.cardName
                                ?: checkoutData.selectedAlternatePaymentMethod?.brandCode ?: "",
                        BooleanUtils.then(checkoutData.paymentCard != null && checkoutData.paymentCard!!.isNewCard, NewCardTypeProvider) ?: Order.CardType.SAVED_CARD,
                        formatPrice(cBasket.total),
                        false))

        // When there are no discounts, nothing is added. Each discount has an empty code and a
        // formatted amount.
        for (discount in cBasket.discounts?.allDiscounts ?: emptyList<Discount>()) {
            discounts.add(Order.Discount("", formatPrice(discount.amountOff), discount.name))
        }

        // A non-empty promo code adds an extra discount with no amount. For example, "SAVE10"
        // gives Discount("SAVE10", "", "SAVE10").
        val promoCode = cBasket.appliedPromoCode.takeUnless { it.isEmpty() }
        promoCode?.let {
            discounts.add(Order.Discount(it, "", it))
        }

        // The transaction is sent before the order. It gets the raw Double total, while the order
        // gets the formatted string.
        app.elratec.AnalyticsTracker.trackTransaction(
                Transaction.TransactionBuilder()
                        .setOrderId(checkoutData.orderNumber)
                        .setOrderValue(cBasket.total)
                        .setOrderCurrency(cBasket.billingCurrencyCode)
                        .setNumberOfItems(cBasket.totalQuantity)
                        .build())

        // The order also carries the Stats recordId and the collected item, delivery, payment and
        // discount lists.
        app.elratec.AnalyticsTracker.trackOrder(
                Order(
                        checkoutData.orderNumber,
                        items,
                        cBasket.billingCurrencyCode,
                        formatPrice(cBasket.total),
                        deliveryTypes,
                        paymentTypes,
                        Stats.getInstance().recordId,
                        true,
                        "com.example.shop",
                        discounts))
    }

    /**
     * A product page is sent as an ordinary entry under a fixed key, with the product id and name.
     */
    override fun trackPdp(context: Context, product: ProductDetails) {
        app.elratec.AnalyticsTracker.trackEntry(
                "ProductDetailsActivity",
                hashMapOf("productDetailsId" to product.productId, "productDetailsName" to product.name))
    }

    /**
     * The key and values are passed to the SDK unchanged.
     */
    override fun trackEntry(key: String, values: HashMap<String, String>) {
        app.elratec.AnalyticsTracker.trackEntry(key, values)
    }

}
