/*
 * Sends shopping events to the Facebook App Events SDK: init sets the domain and starts the SDK,
 * and each track method builds a parameter bundle and logs one event through a new
 * AppEventsLogger. Cart, product-page and wishlist events carry a value to sum plus content type,
 * id and currency. Purchases carry the basket total and a JSON list of line items. Screen views
 * are logged only for activities named in a settings map that trackedActivities caches after it is
 * first parsed.
 */
package app.tracking.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import app.checkout.callbacks.CheckoutState
import app.core.BaseApplication
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import app.tracking.AnalyticsTracker
import app.tracking.basket.TrackingParams
import app.wishlist.TrackItemDetail as WishlistTrackItem
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.shop.pdp.model.ProductDetails
import currency.select.CurrencyManager
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements analytics tracking for Facebook SDK.
 *
 */
class FacebookTracker : AnalyticsTracker {

    /**
     * Maps an activity simple name to a screen value; it starts empty and trackCreatedView fills
     * it on first use, so an empty map means it has not been loaded.
     */
    var trackedActivities: Map<String, String>

    init {
        trackedActivities = mutableMapOf()
    }

    /**
     * Name of the event logged for each tracked screen view, read once when the tracker is built.
     */
    val checkoutFunnelEventName = NNSettingsString("FacebookEventNameCheckoutFunnel")

    override fun init(application: Application) {
        // The SDK starts from the manifest's app id and client token; its Graph requests go to graph.<FacebookDomain>
        FacebookSdk.setFacebookDomain(NNSettingsString("FacebookDomain"))
        // Runs before activateApp so that the activation event is logged through a started SDK.
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(application)
        AppEventsLogger.activateApp(application)
    }

    override fun trackAddToBag(basket: Basket, product: LineItem, isFirstItem: Boolean, trackingInterface: TrackingParams) {
        val context: Context = BaseApplication.getContext()
        val logger = AppEventsLogger.newLogger(context)
        // Currency comes from CurrencyManager's current code, not from the basket passed in.
        val bundle = bundleOf(
                "fb_content_type" to NNSettingsString("FacebookProductKeyValue"),
                "fb_content_id" to product.productId,
                "fb_currency" to CurrencyManager.currencyCode
        )
        // The value to sum is the price of one unit, so adding three items at 10 each still logs
        // 10.
        logger.logEvent("fb_mobile_add_to_cart", product.prices.priceOfOne, bundle)
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = bundleOf(
                "fb_content_type" to NNSettingsString("FacebookProductKeyValue"),
                "fb_content_id" to product.productId,
                "fb_currency" to CurrencyManager.currencyCode
        )
        // product.cost is the value to sum for a product-page view.
        logger.logEvent("fb_mobile_content_view", product.cost, bundle)
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        // With no basket, nothing is logged and nothing is reported.
        checkoutData.basket?.let { basket ->
            try {
                val productArray = JSONArray()
                // Builds one JSON object per line item, with keys named by settings; putOpt skips
                // an entry whose key or value is null.
                basket.lineItems.forEach { lineItem ->
                    val productObj = JSONObject()

                    productObj.putOpt(NNSettingsString("FacebookIdKeyValue"), lineItem.productId)
                    productObj.putOpt(NNSettingsString("FacebookQuantityKeyValue"), lineItem.quantity)
                    productObj.putOpt(NNSettingsString("FacebookPriceKeyValue"), lineItem.prices.priceOfOne)
                    // Takes the first category tier's name; null or empty tiers give "".
                    productObj.putOpt(NNSettingsString("FacebookContentKeyValue"), lineItem.trackingCategoryTiers?.firstOrNull()?.categoryName ?: "")

                    productArray.put(productObj)
                }

                val logger = AppEventsLogger.newLogger(context)
                val bundle = bundleOf(
                        "fb_currency" to basket.billingCurrencyCode,
                        "fb_content_type" to NNSettingsString("FacebookProductKeyValue"),
                        "fb_content" to productArray.toString()
                )
                // Currency.getInstance throws for a code that is not ISO 4217, and the catch below
                // sends that error, like any JSON error, to Telemetry without logging a purchase.
                logger.logPurchase(BigDecimal.valueOf(basket.total),
                        Currency.getInstance(basket.billingCurrencyCode),
                        bundle)
            } catch (e: Exception) {
                Telemetry.logException(e)
            }
        }
    }

    /**
     * The currency comes from the caller here, not from CurrencyManager.
     */
    override fun trackAddToWishlist(context: Context, currency: String, itemDetail: WishlistTrackItem, pageType: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = bundleOf(
                "fb_content_type" to NNSettingsString("FacebookProductKeyValue"),
                "fb_content_id" to itemDetail.id,
                "fb_currency"  to currency
        )
        logger.logEvent("fb_mobile_add_to_wishlist", itemDetail.cost, bundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun trackCreatedView(activity: Activity) {
        // Only activities that implement TrackableActivity can opt out; all others go on to the
        // lookup.
        if (activity is TrackableActivity && !activity.shouldTrack()) return
        if (trackedActivities.isEmpty()) {
            // Map of activity simple names to the content view value sent with the checkout funnel event
            val json = NNSettingsString("FacebookCheckoutTrackedActivities", "{}").ifBlank { "{}" }
            // Builds a Map<String, String> type so the parser returns string keys and values,
            // which matches the unchecked cast.
            val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
            trackedActivities = try {
                // Malformed JSON gives an empty map, so no screen is tracked.
                Mapper.get().readValue<Map<String, String>>(json, type)
            } catch (e: JsonProcessingException) {
                e.clearLocation()
                emptyMap()
            }.toMutableMap()
        }

        // Looks up by simple class name, so an entry "CartActivity" matches a class of that name
        // in any package.
        val screenName = trackedActivities.get(activity.javaClass.simpleName)
        if (screenName != null) {
            AppEventsLogger.newLogger(activity).logEvent(
                    checkoutFunnelEventName,
                    bundleOf("fb_mobile_content_view" to screenName)
            )
        }
    }

    /**
     * Lets an activity decide, each time it is created, whether its creation is tracked.
     */
    interface TrackableActivity {
        fun shouldTrack(): Boolean
    }
}
