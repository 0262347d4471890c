/*
 * Turns app events such as views, basket additions, orders, wishlist actions and related-item taps
 * into Qubit SDK events. Event names and JSON payload templates are read from settings by key, and
 * each tracker method passes a map of brace-wrapped tags with its values alongside the template
 * key. Every send goes through sendEvent, which logs failures to Telemetry instead of throwing.
 * init must run first: it starts the SDK when a tracking ID is set and registers for settings
 * updates. Those updates clear the cached activity-to-view-type map so that trackView re-reads it.
 */
package app.tracking.qubit

import android.app.Activity
import android.app.Application
import android.content.Context
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import app.telemetry.Telemetry
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.settings.SettingsUpdatedEvent
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.extensions.UserSession
import app.checkout.callbacks.CheckoutState
import currency.select.CurrencyManager
import app.tracking.AnalyticsTracker
import app.tracking.TrackingSource
import app.tracking.basket.TrackingParams
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.MapType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.obvarel.android.sdk.api.QubitSDK
import com.obvarel.android.sdk.api.logging.QBLogLevel
import com.obvarel.android.sdk.api.tracker.EventTracker
import com.obvarel.android.sdk.api.tracker.event.QBEvents
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.tracking.model.ProductImpression
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Runs as one AnalyticsTracker; the cached view-type map is the only state it keeps between calls.
 */
class QubitTracker : AnalyticsTracker {

    /**
     * Holds the parsed view-type mappings; it is empty until loadViewTypes fills it, and it is
     * emptied again on a settings update.
     */
    private var viewTypes: MutableMap<String, String> = emptyMap<String, String>().toMutableMap()

    /**
     * Each value is turned into its own settings key for the interaction name in trackWishlist.
     */
    enum class AppLocation {
        APP_BAR,
        HOMESCREEN_SEE_ALL,
        PDP_ADD,
        PDP_REMOVE,
        WISHLIST_ATB, //add to bag from wishlist screen
        WISHLIST_REMOVE, //remove item from wishlist screen
        WISHLIST_EDIT_REMOVE, // remove item from wishlist edit mode
        WISHLIST_SELECT_SIZE, //select size from wishlist
        WISHLIST_CLEAR_ALL, //clearing the entire wishlist
        CHECKOUT_TO_WISHLIST,
        UGC_ADD,
        UGC_REMOVE,
        TRENDING_ADD,
        TRENDING_REMOVE,
        RECENT_ADD,
        RECENT_REMOVE
    }

    // Lazily parses the activity name to Qubit view type mappings held in settings
    fun loadViewTypes(): MutableMap<String, String> {
        // An empty cache means parse again, so a mapping setting of "{}" or one that fails to
        // parse is re-read on every call.
        if (viewTypes.isEmpty()) {
            // A missing or blank setting falls back to "{}", which parses to an empty map.
            val jsonString = NNSettingsString("QubitViewMappings", "{}", false).ifBlank { "{}" }
            // Builds a Map<String, String> type so Jackson reads every value as a string.
            val javaType: MapType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
            // Malformed JSON gives an empty map, so trackView uses the default view type for every
            // activity.
            val mappings: Map<String, String> = try {
                Mapper.get().readValue(jsonString, javaType)
            } catch (e: JsonProcessingException) {
                e.clearLocation()
                emptyMap()
            }
            // The cache is replaced with a mutable copy; the method returns this same instance, so
            // clear() on the result empties the cache.
            viewTypes = mappings.toMutableMap()
        }
        return viewTypes
    }

    /**
     * Any exception from building the event or from the SDK call is caught and reported as a
     * TrackingEventException that carries only the event name.
     */
    fun sendEvent(eventName: String, eventData: String) {
        try {
            Timber.d(null as Throwable?, "Qubit Event: name = [$eventName], data = [$eventData]")
            QubitSDK.tracker().sendEvent(QBEvents.fromJsonString(eventName, eventData))
        } catch (ex: Exception) {
            Telemetry.logException(TrackingEventException(eventName))
        }
    }

    /**
     * Returns the SDK's event tracker directly for callers that need it beyond sendEvent.
     */
    fun getQubitSdk(): EventTracker {
        return QubitSDK.tracker()
    }

    override fun init(application: Application) {

        // An empty tracking ID skips SDK start-up entirely, but the EventBus registration below
        // still runs.
        val trackingId = NNSettingsString("QubitTrackingId").takeUnless { it.isEmpty() }
        if (trackingId != null) {
            QubitSDK.initialization()
                .inAppContext(application)
                .withTrackingId(trackingId)
                .withLogLevel(false.then { QBLogLevel.DEBUG } ?: QBLogLevel.SILENT)
                .start()
        }

        // Registers so that onSettingsDownloadedEvent gets SettingsUpdatedEvent posts.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsUpdatedEvent) {
        // Empties the cached map so the next trackView parses the updated mapping setting.
        loadViewTypes().clear()
    }

    override fun trackAddToBag(basket: Basket, product: LineItem, isFirstItem: Boolean, trackingInterface: TrackingParams) {
        // A null basket discount or a null original price is sent as zero by orZero. The image URL
        // fills {SKU} with the product ID at a width of 400.
        val addToBagTags = mapOf(
            "{CURRENCY}" to basket.billingCurrencyCode,
            "{BASKET_ID}" to basket.basketId,
            "{BASKET_SUBTOTAL}" to basket.subTotal.toString(),
            "{BASKET_TOTAL}" to basket.total.toString(),
            "{BASKET_QUANTITY}" to basket.totalQuantity.toString(),
            "{BASKET_DISCOUNT_VALUE}" to basket.discounts?.totalBasketDiscountExcludingShipping.orZero().toString(),
            "{BASKET_SHIPPING_TOTAL}" to basket.shippingTotal.toString(),
            "{BASKET_SHIPPING_METHOD}" to basket.shippingMethodName,
            "{PRODUCT_ID}" to product.productId,
            "{PRODUCT_SKU}" to product.trackingVariantId,
            "{PRODUCT_NAME}" to product.displayName,
            "{PRODUCT_PRICE}" to product.prices.listPrice.toString(),
            "{PRODUCT_ORIGINAL_PRICE}" to product.prices.originalPrice.orZero().toString(),
            "{URL}" to NNSettingsUrl("ProductShareURL", mapOf("{PRODUCT_ID}" to product.productId)),
            "{IMAGE_URL}" to NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to product.productId, "{WIDTH}" to "400")),
            "{STOCK}" to product.maxQuantity.toString(),
            "{COLOUR}" to product.colourName,
            "{SIZE}" to product.sizeName,
            "{PRODUCT_QUANTITY}" to product.quantity.toString(),
            "{PRODUCT_SUBTOTAL}" to product.totalPrice.toString(),
            "{PRODUCT_SHIPPING_METHOD}" to product.shippingMethodName.orEmpty(),
            "{PRODUCT_DISCOUNT}" to product.prices.totalDiscount.orZero().toString()
        )
        // The item-action event name and the add-to-bag JSON template are both read from settings;
        // the tags map goes with the template key.
        sendEvent(NNSettingsString("QubitBasketItemAction"), NNSettingsString("QubitAddToBagTrackingJson", addToBagTags))
    }

    /**
     * Used by the wishlist, product-click and order-complete paths; the type and name go in as
     * {TYPE} and {NAME}.
     */
    override fun trackInteraction(type: String, name: String) {
        sendEvent(
            NNSettingsString("QubitInteractionEvent"),
            NNSettingsString(
                "QubitInteractionJson",
                mapOf(
                    "{TYPE}" to type,
                    "{NAME}" to name
                )
            )
        )
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        // A null checkout basket or basket sends nothing at all, not even the Telemetry event.
        checkoutData.checkoutBasket?.basket?.let { checkoutBasket ->
            checkoutBasket.lineItems.forEach { item ->

                val categories = item.trackingCategoryTiers?.map { tier -> tier.categoryName.orEmpty() } ?: emptyList()
                val orderTags = mapOf(
                    "{CURRENCY}" to checkoutBasket.billingCurrencyCode,
                    "{BASKET_TOTAL}" to checkoutBasket.total.toString(),
                    "{BASKET_SUBTOTAL}" to checkoutBasket.subTotal.toString(),
                    "{BASKET_QUANTITY}" to checkoutBasket.totalQuantity.toString(),
                    "{PRODUCT_ID}" to item.productId,
                    "{SKU}" to item.trackingVariantId.orEmpty(),
                    "{NAME}" to item.displayName,
                    "{CATEGORIES}" to Mapper.string(categories),
                    "{PRODUCT_PRICE}" to item.prices.priceOfOne.toString(),
                    "{URL}" to NNSettingsUrl("ProductShareURL", mapOf("{PRODUCT_ID}" to item.productId)),
                    "{IMAGE}" to NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to item.productId, "{WIDTH}" to "400")),
                    "{STOCK}" to item.maxQuantity.toString(),
                    "{QUANTITY}" to item.quantity.toString(),
                    "{PRODUCT_SUBTOTAL}" to item.totalPrice.toString(),
                    "{ORDER_ID}" to checkoutData.orderNumber
                )
                // One transaction event per line item; a three-item basket sends three of these,
                // then one summary, then one interaction, for five sends in all.
                sendEvent(
                    NNSettingsString("QubitItemTransactionEvent"),
                    NNSettingsString("QubitItemTransactionEventJson", orderTags)
                )
            }

            // The summary reuses basket totals under different tag names from the per-item map,
            // such as {TOTAL} and {QUANTITY}.
            val summaryTags = mapOf(
                "{CURRENCY}" to checkoutBasket.billingCurrencyCode,
                "{TOTAL}" to checkoutBasket.total.toString(),
                "{SUBTOTAL}" to checkoutBasket.subTotal.toString(),
                "{QUANTITY}" to checkoutBasket.totalQuantity.toString(),
                "{ORDER_ID}" to checkoutData.orderNumber
            )
            val payload = NNSettingsString("QubitOrderTransactionSummaryJson", summaryTags)
            sendEvent(NNSettingsString("QubitOrderTransactionSummary"), payload)

            // quickCheckout selects which settings key names the journey; the same string goes to
            // Telemetry and to the interaction name.
            val checkoutOption = checkoutData.quickCheckout.then { NNSettingsString("QubitCheckoutQuickJourney") } ?: NNSettingsString("QubitCheckoutOneJourney")
            Telemetry.logEvent("Ck2OrderComplete", mapOf("checkoutOption" to checkoutOption))
            trackInteraction(NNSettingsString("QubitOrderCompleteTrackingTag"), checkoutOption)
        }
    }

    override fun trackProductClick(product: ProductImpression, listName: TrackingSource) {
        // Any other tracking source sends nothing. The britetro flag picks between the two name
        // setting keys for each list.
        if (listName == TrackingSource.WEAR_WITH) {
            trackInteraction(
                NNSettingsString("QubitInteractionRelatedTapType"),
                NNSettingsString(product.britetro.then { "QubitInteractionRelatedTapWIWBritetroName" } ?: "QubitInteractionRelatedTapWIWStandardName")
            )
        } else if (listName == TrackingSource.SIMILAR_ITEMS) {
            trackInteraction(
                NNSettingsString("QubitInteractionRelatedTapType"),
                NNSettingsString(product.britetro.then { "QubitInteractionRelatedTapSIBritetroName" } ?: "QubitInteractionRelatedTapSIStandardName")
            )
        }
    }

    /**
     * Every AppLocation has a branch, so the when is exhaustive and any new enum value must get
     * one here.
     */
    override fun trackWishlist(appLocation: AppLocation) {
        val name = when (appLocation) {
            AppLocation.APP_BAR -> NNSettingsString("QubitNavigation")
            AppLocation.HOMESCREEN_SEE_ALL -> NNSettingsString("QubitHomeScreenWishlist")
            AppLocation.PDP_ADD -> NNSettingsString("QubitPDPWishlistAdd")
            AppLocation.PDP_REMOVE -> NNSettingsString("QubitPDPWishlistRemove")
            AppLocation.WISHLIST_ATB -> NNSettingsString("QubitWishlistAddToBag")
            AppLocation.WISHLIST_REMOVE -> NNSettingsString("QubitWishlistRemove")
            AppLocation.WISHLIST_EDIT_REMOVE -> NNSettingsString("WishlistEditRemove")
            AppLocation.WISHLIST_SELECT_SIZE -> NNSettingsString("QubitWishlistSelectSize")
            AppLocation.WISHLIST_CLEAR_ALL -> NNSettingsString("QubitWishlistClearAll")
            AppLocation.CHECKOUT_TO_WISHLIST -> NNSettingsString("QubitCheckoutWishlistAdd")
            AppLocation.UGC_ADD -> NNSettingsString("QubitUGCWishlistAdd")
            AppLocation.UGC_REMOVE -> NNSettingsString("QubitUGCWishlistRemove")
            AppLocation.TRENDING_ADD -> NNSettingsString("QubitTrendingWishlistAdd")
            AppLocation.TRENDING_REMOVE -> NNSettingsString("QubitTrendingWishlistRemove")
            AppLocation.RECENT_ADD -> NNSettingsString("QubitRecentlyViewedWishlistAdd")
            AppLocation.RECENT_REMOVE -> NNSettingsString("QubitRecentlyViewedWishlistRemove")
        }
        // All wishlist actions share one interaction type from settings and differ only in name.
        trackInteraction(NNSettingsString("QubitWishlistTracking"), name)
    }

    /**
     * With usePreviousScreenName set to true, nothing is sent.
     */
    override fun trackView(activity: Activity, usePreviousScreenName: Boolean) {
        if (!usePreviousScreenName) {
            // Looks up by the activity's simple class name; an unmapped activity gets the default
            // view type from settings.
            val type = loadViewTypes()[activity.javaClass.simpleName] ?: NNSettingsString("QubitDefaultViewType")
            // Only activities that implement SubTypeProvider add subtypes; the others send an
            // empty JSON list.
            val subtypes = (activity as? SubTypeProvider)?.subTypes ?: emptyList()

            // countryKey and currencyCode are read from CurrencyManager through the with receiver.
            CurrencyManager.let {
                with(it) {
                    sendEvent(
                        NNSettingsString("QubitViewEvent"),
                        NNSettingsString("QubitViewEventJson", mapOf("{TYPE}" to type, "{SUBTYPES}" to Mapper.string(subtypes), "{COUNTRY}" to countryKey, "{CURRENCY}" to currencyCode))
                    )
                }
            }

            // The user event is sent after the view event, and only for signed-in sessions.
            // Quick-checkout eligibility picks the JSON template key and is also passed as the
            // text "true" or "false".
            if (UserSession.hasCredentials()) {
                sendEvent(
                    NNSettingsString("QubitUserEvent"),
                    NNSettingsString(
                        UserSession.quickCheckoutEligible().then { "QubitUserEventQuickCheckoutJson" } ?: "QubitUserEventJson",
                        mapOf(
                            "{ID}" to UserSession.loadCustomerId(),
                            "{FIRST_NAME}" to UserSession.loadFirstName(),
                            "{LAST_NAME}" to UserSession.loadLastName(),
                            "{EMAIL}" to UserSession.loadEmail(),
                            "{QUICK_CHECKOUT_ELIGIBLE}" to UserSession.quickCheckoutEligible().toString()
                        )
                    )
                )
            }
        }
    }

    /**
     * The message embeds the event name, for example "Failed Purchase tracking event" for the name
     * "Purchase".
     */
    class TrackingEventException(eventName: String) : Exception("Failed $eventName tracking event")
}
