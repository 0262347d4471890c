/*
 * Forwards the app's tracking callbacks to the Facebook app events logger. init activates the SDK
 * for the application, and each later track call builds a new logger from the given context or the
 * application context, then logs one event with a parameter bundle. The product content type and
 * the JSON keys are read through NNSettingsString lookups. The only state kept is a map from
 * activity names to checkout funnel content names, loaded from settings on first use and reused
 * afterwards.
 */
package com.ixnevia.android.tracking.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.NNSettingsString
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONArray
import org.json.JSONObject

class FacebookTrackingManager : TrackingInterface {
    // Maps an activity's simple class name to the content name logged for the checkout funnel
    private var contentNamesByActivity: MutableMap<String, String> = mutableMapOf()
    /**
     * Read once when the manager is constructed; every checkout funnel view is logged under this
     * event name.
     */
    private val checkoutFunnelEventName: String =
        NNSettingsString("FacebookEventNameCheckoutFunnel")

    override fun init(application: Application) {
        // activateApp registers the application with the Facebook SDK; no state of this class is
        // touched here.
        AppEventsLogger.activateApp(application)
    }

    override fun trackCreatedView(activity: Activity) {
        // Activities that implement the funnel interface can veto logging: a false shouldTrack
        // ends the call before the map is loaded. Other activities skip this check.
        val checkoutActivity = activity as? FacebookTrackingCheckoutFunnel
        if (checkoutActivity != null &&
            !checkoutActivity.shouldTrack()
        ) {
            return
        }

        // Loaded lazily on the first view that gets this far; if settings yield an empty map, the
        // lookup repeats on every call.
        if (contentNamesByActivity.isEmpty()) {
            // The cast is unchecked, so every entry is taken to be a string-to-string pair.
            contentNamesByActivity = NNSettingsObject(
                "FacebookCheckoutTrackedActivities",
                MutableMap::class.java
            ) as MutableMap<String, String>

        }

        // Keyed by simple class name, e.g. a class named CheckoutActivity looks up
        // "CheckoutActivity", so classes with the same simple name in different packages share one
        // entry.
        val contentName =
            contentNamesByActivity[activity.javaClass.simpleName]
        // Activities absent from the map log nothing.
        if (contentName != null) {
            val logger = AppEventsLogger.newLogger(activity)
            logger.logEvent(
                checkoutFunnelEventName,
                bundleOf("fb_mobile_content_view" to contentName)
            )
        }
    }

    override fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) {
        val context = NNApplication.getContext()
        val logger = AppEventsLogger.newLogger(context)
        // The value logged is the price of one unit, not multiplied by quantity, and the currency
        // comes from CurrencyUtils rather than the basket.
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
            product.prices.priceOfOne,
            bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to NNSettingsString("FacebookProductKeyValue"),
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to product.productId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to CurrencyUtils.getCurrencyCode()
            )
        )
    }

    override fun trackAddToWishlist(
        context: Context,
        productId: String,
        productCost: Double,
        currency: String
    ) {
        val logger = AppEventsLogger.newLogger(context)
        // Cost and currency are logged as the caller passes them, with no conversion.
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST,
            productCost,
            bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to NNSettingsString("FacebookProductKeyValue"),
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to productId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to currency
            )
        )
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        // With no basket on the checkout data, nothing is logged.
        checkoutData.basket?.let { basket ->
            try {
                val products = JSONArray()
                // Builds one JSON object per line item; the serialized array becomes the content
                // parameter of the purchase.
                for (item in basket.lineItems) {
                    val product = JSONObject()
                    product.putOpt(NNSettingsString("FacebookIdKeyValue"), item.productId)
                    product.putOpt(NNSettingsString("FacebookQuantityKeyValue"), item.quantity)
                    product.putOpt(NNSettingsString("FacebookPriceKeyValue"), item.prices.priceOfOne)
                    product.putOpt(
                        NNSettingsString("FacebookContentKeyValue"),
                        item.trackingCategoryTiers?.firstOrNull()?.categoryName ?: ""
                    )
                    products.put(product)
                }
                val logger = AppEventsLogger.newLogger(context)
                // Currency.getInstance throws for an unknown code; the catch below then swallows
                // it, so no purchase is logged.
                logger.logPurchase(
                    BigDecimal.valueOf(basket.total),
                    Currency.getInstance(basket.billingCurrencyCode),
                    bundleOf(
                        AppEventsConstants.EVENT_PARAM_CURRENCY to basket.billingCurrencyCode,
                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to NNSettingsString("FacebookProductKeyValue"),
                        AppEventsConstants.EVENT_PARAM_CONTENT to products.toString()
                    )
                )
            } catch (e: Exception) {
                // Any exception from building the JSON or logging is reported here and not
                // rethrown.
                ExceptionLogging.logException(e)
            }
        }
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        val logger = AppEventsLogger.newLogger(context)
        // Logs the product cost as the value, with the currency taken from CurrencyUtils.
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            product.cost,
            bundleOf(
                AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to NNSettingsString("FacebookProductKeyValue"),
                AppEventsConstants.EVENT_PARAM_CONTENT_ID to product.productId,
                AppEventsConstants.EVENT_PARAM_CURRENCY to CurrencyUtils.getCurrencyCode()
            )
        )
    }

    /**
     * Implemented by activities that want a say in whether trackCreatedView logs their checkout
     * funnel view.
     */
    interface FacebookTrackingCheckoutFunnel {

        fun shouldTrack(): Boolean

    }

}
