/*
 * Forwards the app's tracking calls to the Qubit SDK event tracker. Each tracking method builds a
 * map of placeholder tokens, such as "{CURRENCY}", and fills a JSON template read from settings
 * with NNSettingsString. It then passes that JSON and an event name, also read from settings, to
 * sendEvent, which parses, sends and logs any failure. trackOrderComplete, trackProductClick and
 * trackWishlist finish by calling trackInteraction. init starts the SDK and registers the EventBus
 * subscription that empties the cached view mappings whenever settings are downloaded.
 */
package com.ixnevia.android.tracking.qubit

import android.app.Activity
import android.app.Application
import android.content.Context

import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.SettingsEvents
import com.obvarel.android.sdk.api.QubitSDK
import com.obvarel.android.sdk.api.logging.QBLogLevel
import com.obvarel.android.sdk.api.tracker.EventTracker
import com.obvarel.android.sdk.api.tracker.event.QBEvents
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Implementation of [TrackingInterface] that forwards events to Qubit.
 * Every event is sent through the tracker's sendEvent with JSON built from settings templates.
 */
class QubitTrackingManager : TrackingInterface {
    /**
     * Cache behind getViewMappings: an empty map means "not loaded yet", so it is replaced by the
     * settings object on the next read.
     */
    private var viewMappings: MutableMap<String, String> = mutableMapOf()
    /**
     * Looked up from QubitSDK on every access rather than held, so each sendEvent uses whatever
     * tracker the SDK currently returns.
     */
    val qubitSdk: EventTracker
        get() = QubitSDK.tracker()

    // Lazily loaded from settings; cleared again whenever settings are downloaded
    private val getViewMappings: MutableMap<String, String>
        get() {
            // Because emptiness is the only "not loaded" marker, a settings map that is itself
            // empty is fetched again on every read.
            if (viewMappings.isEmpty()) {
                viewMappings = NNSettingsObject("QubitViewMappings", Map::class.java) as MutableMap<String, String>
            }
            return viewMappings
        }

    /**
     * Carries only the event name; the JSON payload and the caught exception are not part of it.
     */
    class FailedEventException(eventName: String) : Exception("Failed $eventName tracking event")

    /**
     * Invoked by EventBus only after init has registered this instance; clearing the cached map
     * makes the next getViewMappings read reload it from the new settings.
     */
    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsEvents.SettingsDownloadedEvent) {
        getViewMappings.clear()
    }

    /**
     * The SDK is started only when "QubitTrackingId" is non-empty, but EventBus registration below
     * happens either way.
     */
    override fun init(application: Application) {
        // The log-level argument has a constant false receiver, so the elvis fallback
        // QBLogLevel.SILENT is the level used.
        NNSettingsString("QubitTrackingId").takeIf { it.isNotEmpty() }?.let { trackingId ->
            QubitSDK.initialization()
                .inAppContext(application)
                .withTrackingId(trackingId)
                .withLogLevel(false.then(QBLogLevel.DEBUG) ?: QBLogLevel.SILENT)
                .start()
        }
        // Registering here is what lets onSettingsDownloadedEvent run; calling init twice would
        // register the same instance twice.
        EventBus.getDefault().register(this)
    }

    /**
     * A null checkout basket sends nothing. Otherwise each line item sends one item event, then
     * one summary and one interaction follow; for example, three line items give five sendEvent
     * calls.
     */
    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        // Summary and journey tracking sit inside this let, so they are skipped together with the
        // item events when there is no basket.
        checkoutData.checkoutBasket?.basket?.let { basket ->
            basket.lineItems.forEach { lineItem ->
                val trackingCategories = lineItem.trackingCategoryTiers
                // A missing variant id is sent as an empty "{SKU}" value rather than skipping the
                // item.
                val trackingId = lineItem.trackingVariantId ?: ""
                // Null category names become empty strings and a missing tier list becomes an
                // empty list, so Mapper.string always gets a list to serialise.
                val trackingCategoryNames = trackingCategories?.map { it.categoryName ?: "" } ?: emptyList()
                // Basket-level fields repeat on every item event, so each item event can be read
                // on its own.
                val trackingMap = mapOf(
                    "{CURRENCY}" to basket.billingCurrencyCode,
                    "{BASKET_TOTAL}" to basket.total.toString(),
                    "{BASKET_SUBTOTAL}" to basket.subTotal.toString(),
                    "{BASKET_QUANTITY}" to basket.totalQuantity.toString(),
                    "{PRODUCT_ID}" to lineItem.productId,
                    "{SKU}" to trackingId,
                    "{NAME}" to lineItem.displayName,
                    "{CATEGORIES}" to Mapper.string(trackingCategoryNames),
                    "{PRODUCT_PRICE}" to lineItem.prices.priceOfOne.toString(),
                    "{URL}" to NNSettingsUrl("ProductShareURL", mapOf("{PRODUCT_ID}" to lineItem.productId)),
                    "{IMAGE}" to NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to lineItem.productId, "{WIDTH}" to "400")),
                    "{STOCK}" to lineItem.maxQuantity.toString(),
                    "{QUANTITY}" to lineItem.quantity.toString(),
                    "{PRODUCT_SUBTOTAL}" to lineItem.totalPrice.toString(),
                    "{ORDER_ID}" to checkoutData.orderNumber
                )

                // The item template and the event name are read separately: the "...Json" key
                // holds the payload template and the bare key holds the Qubit event name.
                val productImpression = NNSettingsString("QubitItemTransactionEventJson", trackingMap)
                sendEvent(NNSettingsString("QubitItemTransactionEvent"), productImpression)
            }

            // Uses "{TOTAL}", "{SUBTOTAL}" and "{QUANTITY}" tokens, which differ from the
            // "{BASKET_...}" tokens of the item template, so the two templates must use their own
            // token sets.
            val summary = NNSettingsString(
                "QubitOrderTransactionSummaryJson",
                mapOf(
                    "{CURRENCY}" to basket.billingCurrencyCode,
                    "{TOTAL}" to basket.total.toString(),
                    "{SUBTOTAL}" to basket.subTotal.toString(),
                    "{QUANTITY}" to basket.totalQuantity.toString(),
                    "{ORDER_ID}" to checkoutData.orderNumber
                )
            )
            // Sent once per order, after all item events.
            sendEvent(NNSettingsString("QubitOrderTransactionSummary"), summary)

            // Order completion tracking tag
            val journeyType = checkoutData.quickCheckout.then(NNSettingsString("QubitCheckoutTwoJourney"))
                ?: NNSettingsString("QubitCheckoutOneJourney")

            // Checkout one & two log event
            ExceptionLogging.logEvent(
                "Ck2OrderComplete",
                mapOf("checkoutOption" to journeyType)
            )

            // The same journeyType value goes to the ExceptionLogging event above and to this
            // interaction, so both record the same checkout option.
            trackInteraction(NNSettingsString("QubitOrderCompleteTrackingTag"), journeyType)

        }
    }

    /**
     * Only a false forceTrack sends anything; a true value returns without any event.
     */
    override fun trackView(activity: Activity, forceTrack: Boolean) {
        if (!forceTrack) {

            // Keyed by the activity's simple class name; a class missing from the mapping uses
            // "QubitDefaultViewType".
            val viewType = getViewMappings[activity.javaClass.simpleName]
            // Activities that do not implement QubitInterface report an empty subtype list.
            val subTypes = (activity as? QubitInterface)?.getSubTypes() ?: emptyList()

            val viewEventData = mapOf(
                "{TYPE}" to (viewType ?: NNSettingsString("QubitDefaultViewType")),
                "{SUBTYPES}" to Mapper.string(subTypes),
                "{COUNTRY}" to CurrencyUtils.countryKey,
                "{CURRENCY}" to CurrencyUtils.currencyCode
            )

            val viewEvent = NNSettingsString("QubitViewEventJson", viewEventData)
            sendEvent(NNSettingsString("QubitViewEvent"), viewEvent)

            // Track User Event
            if (Credentials.hasCredentials()) {
                // Both templates receive the same placeholder map; eligibility only chooses which
                // template is filled.
                val userEventSettingName =
                    Credentials.quickCheckoutEligible().then("QubitUserEventTierFixJson") ?: "QubitUserEventJson"

                val userEvent = NNSettingsString(
                    userEventSettingName,
                    mapOf(
                        "{ID}" to Credentials.loadCustomerId(),
                        "{FIRST_NAME}" to Credentials.loadFirstName(),
                        "{LAST_NAME}" to Credentials.loadLastName(),
                        "{EMAIL}" to Credentials.loadEmail(),
                        "{QUICK_CHECKOUT_ELIGIBLE}" to Credentials.quickCheckoutEligible().toString()
                    )
                )
                // The user event is sent only when credentials exist, and always after the view
                // event.
                sendEvent(NNSettingsString("QubitUserEvent"), userEvent)
            }
        }
    }

    /**
     * firstItem is not read here; a single basket-item event is sent for every call.
     */
    override fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) {
        // orZero supplies a zero for a missing discount or original price, and a null shipping
        // method becomes an empty string.
        val trackingMap = mapOf(
            "{CURRENCY}" to basket.billingCurrencyCode,
            "{BASKET_ID}" to basket.basketId,
            "{BASKET_SUBTOTAL}" to basket.subTotal.toString(),
            "{BASKET_TOTAL}" to basket.total.toString(),
            "{BASKET_QUANTITY}" to basket.totalQuantity.toString(),
            "{BASKET_DISCOUNT_VALUE}" to (basket.discounts?.totalBasketDiscountExcludingShipping.orZero().toString()),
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
            "{PRODUCT_SHIPPING_METHOD}" to (product.shippingMethodName ?: ""),
            "{PRODUCT_DISCOUNT}" to (product.prices.totalDiscount.orZero().toString())
        )

        // Filled from "QubitAddToBagTrackingJson" and sent under the "QubitBasketItemAction" event
        // name.
        val productImpression = NNSettingsString("QubitAddToBagTrackingJson", trackingMap)
        sendEvent(NNSettingsString("QubitBasketItemAction"), productImpression)
    }

    /**
     * The shared path for interaction events; type and name are placed unchanged into the "{TYPE}"
     * and "{NAME}" tokens.
     */
    override fun trackInteraction(type: String, name: String) {
        val trackingMap = mapOf(
            "{TYPE}" to type,
            "{NAME}" to name
        )
        val interactionImpression = NNSettingsString("QubitInteractionJson", trackingMap)
        sendEvent(NNSettingsString("QubitInteractionEvent"), interactionImpression)
    }

    /**
     * Only WEAR_WITH and SIMILAR_ITEMS lists send an interaction; every other list name sends
     * nothing.
     */
    override fun trackProductClick(product: ProductImpression, listName: ImpressionListName) {
        val interactionType = NNSettingsString("QubitInteractionRelatedTapType")
        if (listName == ImpressionListName.WEAR_WITH) {
            // The britetro flag selects the Britetro-specific name key, otherwise the standard
            // one.
            val interactionNameKey = product.britetro.then("QubitInteractionRelatedTapWIWBritetroName")
                ?: "QubitInteractionRelatedTapWIWStandardName"
            val interactionName = NNSettingsString(interactionNameKey)
            trackInteraction(interactionType, interactionName)
        } else if (listName == ImpressionListName.SIMILAR_ITEMS) {
            val interactionNameKey = product.britetro.then("QubitInteractionRelatedTapSIBritetroName")
                ?: "QubitInteractionRelatedTapSIStandardName"
            val interactionName = NNSettingsString(interactionNameKey)
            trackInteraction(interactionType, interactionName)
        }
    }

    /**
     * Called by every tracking method here and also public; it never throws to the caller.
     */
    fun sendEvent(eventName: String, eventData: String) {
        // Both JSON parsing and sending are inside the try, so a malformed template and a tracker
        // failure are handled the same way.
        try {
            // The debug log includes the full filled template, user fields included.
            Timber.d(null as Throwable?, "Qubit Event: name = [$eventName], data = [$eventData]")
            val event = QBEvents.fromJsonString(eventName, eventData)
            qubitSdk.sendEvent(event)
        } catch (ex: Exception) {
            // The original exception is dropped; only the event name reaches the exception log.
            ExceptionLogging.logException(FailedEventException(eventName))
        }
    }

    /**
     * The when is used as a value, so it must cover every WishlistTracking constant; adding a
     * constant without a branch will not compile.
     */
    override fun trackWishlist(appLocation: WishlistTracking) {
        val trackingName = when (appLocation) {
            WishlistTracking.APP_BAR -> NNSettingsString("QubitNavigation")
            WishlistTracking.HOMESCREEN_SEE_ALL -> NNSettingsString("QubitHomeScreenWishlist")
            WishlistTracking.PDP_ADD -> NNSettingsString("QubitPDPWishlistAdd")
            WishlistTracking.PDP_REMOVE -> NNSettingsString("QubitPDPWishlistRemove")
            WishlistTracking.WISHLIST_ATB -> NNSettingsString("QubitWishlistAddToBag")
            WishlistTracking.WISHLIST_REMOVE -> NNSettingsString("QubitWishlistRemove")
            WishlistTracking.WISHLIST_EDIT_REMOVE -> NNSettingsString("WishlistEditRemove")
            WishlistTracking.WISHLIST_SELECT_SIZE -> NNSettingsString("QubitWishlistSelectSize")
            WishlistTracking.WISHLIST_CLEAR_ALL -> NNSettingsString("QubitWishlistClearAll")
            WishlistTracking.CHECKOUT_TO_WISHLIST -> NNSettingsString("QubitCheckoutWishlistAdd")
            WishlistTracking.UGC_ADD -> NNSettingsString("QubitUGCWishlistAdd")
            WishlistTracking.UGC_REMOVE -> NNSettingsString("QubitUGCWishlistRemove")
            WishlistTracking.TRENDING_ADD -> NNSettingsString("QubitTrendingWishlistAdd")
            WishlistTracking.TRENDING_REMOVE -> NNSettingsString("QubitTrendingWishlistRemove")
            WishlistTracking.RECENT_ADD -> NNSettingsString("QubitRecentlyViewedWishlistAdd")
            WishlistTracking.RECENT_REMOVE -> NNSettingsString("QubitRecentlyViewedWishlistRemove")
        }

        // Every wishlist action shares the "QubitWishlistTracking" type; only the name differs.
        trackInteraction(NNSettingsString("QubitWishlistTracking"), trackingName)
    }

    /**
     * Each constant maps to one settings key in trackWishlist; two constants never share the same
     * key there.
     */
    enum class WishlistTracking {
        APP_BAR,
        HOMESCREEN_SEE_ALL,
        PDP_ADD,
        PDP_REMOVE,
        WISHLIST_ATB,
        WISHLIST_REMOVE,
        WISHLIST_EDIT_REMOVE,
        WISHLIST_SELECT_SIZE,
        WISHLIST_CLEAR_ALL,
        CHECKOUT_TO_WISHLIST,
        UGC_ADD,
        UGC_REMOVE,
        TRENDING_ADD,
        TRENDING_REMOVE,
        RECENT_ADD,
        RECENT_REMOVE
    }
}
