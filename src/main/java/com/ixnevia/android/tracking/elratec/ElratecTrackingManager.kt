/*
 * Forwards the app's tracking events to the Elratec analytics SDK. init sets the SDK up with an
 * API key read through NNSettingsString, using a string resource as the default. Each track method
 * turns the app's own models (ProductDetails, Basket, CheckoutData) into Elratec objects before
 * passing them on. Completing an order sends two records: a transaction and then a full order
 * built from the same basket. Money goes out as two-decimal strings through formatPrice, except
 * the transaction's order value, which is sent as the raw number.
 */
package com.ixnevia.android.tracking.elratec

import android.app.Application
import android.content.Context
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.cyrolor.framework.nnstats.stats.NNStatsTracker
import com.cyrolor.morelyticssdk.Elratec
import com.cyrolor.morelyticssdk.model.Basket.BasketItem
import com.cyrolor.morelyticssdk.model.LogLevel
import com.cyrolor.morelyticssdk.model.Options
import com.cyrolor.morelyticssdk.model.Order
import com.cyrolor.morelyticssdk.model.Order.CardType
import com.cyrolor.morelyticssdk.model.Order.DeliveryType
import com.cyrolor.morelyticssdk.model.Order.OrderItem
import com.cyrolor.morelyticssdk.model.Order.Payment
import com.cyrolor.morelyticssdk.model.Order.Discount as MDiscount
import com.cyrolor.morelyticssdk.model.Transaction.TransactionBuilder
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.utils.NNSettingsString
import java.util.Locale

class ElratecTrackingManager : TrackingInterface {

    override fun init(application: Application) {
        Elratec.init(
            application,
            NNSettingsString(
                "ElratecApiKey",
                application.getString(R.string.elratec_default_key)
            ),
            Options.Builder()
                .logLevel(false.then(LogLevel.DEBUG) ?: LogLevel.NONE)
                .appVersion(NNUtils.appVersion)
                .build()
        )
    }

    /**
     * Sends a product detail view as an entry with the product's id and name.
     */
    override fun trackPdp(context: Context, product: ProductDetails) {
        Elratec.trackEntry(
            "ProductDetailsActivity",
            hashMapOf(
                "productDetailsId" to product.productId,
                "productDetailsName" to product.name
            )
        )
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        // Without a checkout basket, the method returns before anything is sent to Elratec.
        val basket = checkoutData.checkoutBasket?.basket ?: return

        // Builds one OrderItem per basket line, with its list price formatted (19.5 becomes
        // "19.50", and null becomes "0.00").
        val listOfItems = arrayListOf<OrderItem>().apply {
            basket.lineItems.forEach { item ->
                add(
                    OrderItem(
                        item.productId,
                        item.displayName,
                        item.prices.listPrice.formatPrice(),
                        item.quantity,
                        item.sizeName,
                        ""
                    )
                )
            }
        }

        // Builds a single delivery entry. The address text fills a configurable NNSettingsString
        // template with these placeholders. Street falls back from line1 to address, and postcode
        // falls back from postalCode to postCode. With no shipping address, both the address text
        // and the country code are empty.
        val deliveryList = arrayListOf(
            DeliveryType(
                basket.shippingAddress?.let { address ->
                    NNSettingsString(
                        "ElratecAddressDisplayFormat",
                        mapOf(
                            Pair("{FIRST_NAME}", address.firstName),
                            Pair("{LAST_NAME}", address.lastName),
                            Pair("{STORENAME}", address.siteName),
                            Pair("{STREET}", address.line1 ?: address.address),
                            Pair("{CITY}", address.city),
                            Pair("{POSTCODE}", address.postalCode ?: address.postCode),
                            Pair("{COUNTRY}", address.countryName),
                            Pair("{PHONE}", address.phoneNumber)
                        )
                    )
                }.orEmpty(),
                basket.shippingAddress?.countryCode.orEmpty(),
                "",
                basket.shippingMethodName,
                basket.shippingTotal.formatPrice()
            )
        )

        // The payment name is the card name, or else the alternate method's brand code, or else
        // empty. The amount is the basket total.
        val paymentsList = arrayListOf(
            Payment(
                checkoutData.paymentCard?.cardName
                    ?: checkoutData.selectedAlternatePaymentMethod?.brandCode
                    .orEmpty(),
                (checkoutData.paymentCard?.isNewCard == true).then(CardType.NEW_CARD)
                    ?: CardType.SAVED_CARD,
                basket.total.formatPrice(),
                false
            )
        )

        // Each basket discount becomes an entry with an empty code, its formatted amount and its
        // name. A non-empty promo code is added last, with the code as both code and name and an
        // empty amount.
        val discountsList = arrayListOf<MDiscount>().apply {
            basket.discounts?.allDiscounts?.forEach {
                add(MDiscount("", it.amountOff.formatPrice(), it.name))
            }
            basket.appliedPromoCode.ifEmpty { null }?.let {
                add(MDiscount(it, "", it))
            }
        }

        val transaction = TransactionBuilder()
            .setNumberOfItems(basket.totalQuantity)
            .setOrderCurrency(basket.billingCurrencyCode)
            .setOrderId(checkoutData.orderNumber)
            .setOrderValue(basket.total)
            .build()
        // The transaction goes out before the order for the same order number.
        Elratec.trackTransaction(transaction)

        Elratec.trackOrder(
            Order(
                checkoutData.orderNumber,
                listOfItems,
                basket.billingCurrencyCode,
                basket.total.formatPrice(),
                deliveryList,
                paymentsList,
                NNStatsTracker.getInstance().recordId,
                true,
                "com.example.shop",
                discountsList
            )
        )
    }

    /**
     * Reads the id from the SDK on every access and does not keep a copy.
     */
    val deviceId: String
        get() = Elratec.getDeviceId()

    val sessionId: String
        get() = Elratec.getSessionId()

    /**
     * Adds every current line item to the builder returned by loadBasket, then builds and sends
     * the basket.
     */
    override fun trackBasket(basket: Basket) {
        val elratecBasket = Elratec.loadBasket().apply {
            basket.lineItems.forEach { add(basketItem(it)) }
        }.build()

        Elratec.trackBasket(elratecBasket)
    }

    /**
     * Passes the key and values to Elratec unchanged.
     */
    override fun trackEntry(key: String, values: HashMap<String, String>) {
        Elratec.trackEntry(key, values)
    }

    /**
     * Locale.US keeps a dot as the decimal separator on any device locale. The value is rounded to
     * two places, so 3.456 gives "3.46".
     */
    @Suppress("SameParameterValue")
    fun Double?.formatPrice(): String = this?.let { String.format(Locale.US, "%.2f", it) } ?: "0.00"

    /**
     * productId fills both of the first two fields. List price and original price stay as numbers
     * and are not formatted.
     */
    private fun basketItem(lineItems: LineItem) = BasketItem(
        lineItems.productId,
        lineItems.productId,
        lineItems.prices.listPrice,
        lineItems.prices.originalPrice,
        "",
        lineItems.quantity
    )
}
