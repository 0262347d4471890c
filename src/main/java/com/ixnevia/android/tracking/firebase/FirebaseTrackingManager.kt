/*
 * Sends shop analytics to Firebase Analytics. Each TrackingInterface callback for product lists,
 * product detail, basket changes, checkout and purchase builds a Bundle keyed with Firebase
 * parameter names and passes it to trackEvent, which logs it with Timber and forwards it to the
 * FirebaseAnalytics instance. That instance is only created in init, so events sent before init
 * are logged but not delivered. Checkout steps come from trackCreatedView, which maps the created
 * checkout activity to a step and reads the basket from CheckoutManager.data. Login and logout set
 * or clear the Firebase user ID, and several callbacks only defer to the interface's default
 * behaviour.
 */
package com.ixnevia.android.tracking.firebase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrolor.framework.nnbase.extensions.bundleOf
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.PaymentMethodActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.login.model.User
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.CheckoutProgressStep
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.tracking.qubit.QubitTrackingManager
import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

/**
 * TrackingManager for Firebase
 */
class FirebaseTrackingManager : TrackingInterface {
    /**
     * Stays null until init runs; every use goes through a safe call, so anything tracked before
     * init is silently dropped rather than throwing.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * Single exit point for every event in this class; the debug log is written even when
     * analytics is still null.
     */
    private fun trackEvent(eventName: String, bundle: Bundle?) {
        Timber.d("Tracking event [$eventName] with params [$bundle]")
        analytics?.logEvent(eventName, bundle)
    }

    /**
     * Runs the interface's default init first, then obtains the FirebaseAnalytics instance tied to
     * the application.
     */
    override fun init(application: Application) {
        super.init(application)
        analytics = FirebaseAnalytics.getInstance(application)
    }

    //region PLP / PDP
    override fun trackImpression(products: List<ProductImpression>, listName: ImpressionListName, event: String) {
        // The event name comes from the caller, so this one method serves several impression
        // events. Each ProductImpression becomes its own Bundle, collected into an ArrayList under
        // PARAM_ITEMS; three impressions give a list of three bundles, and an empty list sends an
        // empty item list.
        trackEvent(event, bundleOf(
                PARAM_ITEM_LIST to listName.value,
                PARAM_ITEMS to ArrayList(products.map { it.toBundle() })
        ))
    }

    override fun trackProductClick(product: ProductImpression, listName: ImpressionListName) {
        // Same shape as an impression event but with a single-element list holding only the
        // clicked product.
        trackEvent(EVENT_SELECT_CONTENT, bundleOf(
                PARAM_ITEM_LIST to listName.value,
                PARAM_ITEMS to arrayListOf(product.toBundle())
        ))
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        // PARAM_ITEMS holds one nested Bundle here rather than a list, and the currency comes from
        // CurrencyUtils instead of the product.
        trackEvent(EVENT_VIEW_ITEM, bundleOf(
                PARAM_ITEMS to bundleOf(
                        PARAM_ITEM_ID to product.productId,
                        PARAM_ITEM_NAME to product.name,
                        PARAM_PRICE to product.cost,
                        PARAM_CURRENCY to CurrencyUtils.getCurrencyCode()
                )
        ))
    }
    //endregion

    //region Basket / Checkout
    override fun trackBasket(basket: Basket) {
        // Sends no Firebase event of its own; only the interface default runs.
        super.trackBasket(basket)
    }

    /**
     * Produces one Bundle per basket line item, in basket order; an empty basket yields an empty
     * list. Quantity is widened to Long, and currency is the basket's billing currency, unlike add
     * and remove, which use CurrencyUtils. For example, a basket with two lines, one of quantity
     * 3, gives two bundles, one with quantity 3L.
     */
    private fun lineItemBundles(basket: Basket) = ArrayList(basket.lineItems.map { lineItem ->
        bundleOf(
                PARAM_ITEM_ID to lineItem.productId,
                PARAM_ITEM_NAME to lineItem.displayName,
                PARAM_PRICE to lineItem.prices.priceOfOne,
                PARAM_QUANTITY to lineItem.quantity.toLong(),
                PARAM_CURRENCY to basket.billingCurrencyCode
        )
    })

    override fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) {
        // Only the changed line item is described, as one nested Bundle; the basket and firstItem
        // arguments are not read.
        trackEvent(EVENT_ADD_TO_CART, bundleOf(
                PARAM_ITEMS to bundleOf(
                        PARAM_ITEM_ID to product.productId,
                        PARAM_ITEM_NAME to product.displayName,
                        PARAM_PRICE to product.prices.priceOfOne,
                        PARAM_QUANTITY to product.quantity.toLong(),
                        PARAM_CURRENCY to CurrencyUtils.getCurrencyCode()
                )
        ))
    }

    override fun trackRemoveFromBag(basket: Basket, product: LineItem) {
        // Mirrors trackAddToBag under the remove event name, again ignoring the basket.
        trackEvent(EVENT_REMOVE_FROM_CART, bundleOf(
                PARAM_ITEMS to bundleOf(
                        PARAM_ITEM_ID to product.productId,
                        PARAM_ITEM_NAME to product.displayName,
                        PARAM_PRICE to product.prices.priceOfOne,
                        PARAM_QUANTITY to product.quantity.toLong(),
                        PARAM_CURRENCY to CurrencyUtils.getCurrencyCode()
                )
        ))
    }

    override fun trackQuantityChange(basket: Basket, product: LineItem, increased: Boolean) {
        super.trackQuantityChange(basket, product, increased)
    }

    /**
     * Reports the full basket contents at the moment checkout begins.
     */
    override fun trackBeginCheckout(basket: Basket) {
        trackEvent(EVENT_BEGIN_CHECKOUT, bundleOf(PARAM_ITEMS to lineItemBundles(basket)))
    }

    /**
     * A null basket means no event is sent for the step; when sent, the step's step value goes
     * under PARAM_CHECKOUT_STEP alongside every line item.
     */
    override fun trackCheckoutStep(step: CheckoutProgressStep, basket: Basket?) {
        basket?.let { trackEvent(EVENT_CHECKOUT_PROGRESS, bundleOf(
                PARAM_ITEMS to lineItemBundles(it),
                PARAM_CHECKOUT_STEP to step.step
        ))}
    }

    override fun trackCreatedView(activity: Activity) {
        // Activities other than these four fall through and send nothing. DELIVERY reads
        // CheckoutManager.data.basket, while SHIPPING, PAYMENT and REVIEW read
        // checkoutBasket?.basket, so those three steps are skipped whenever checkoutBasket is
        // null.
        when (activity) {
            is DeliveryTypeActivity -> trackCheckoutStep(CheckoutProgressStep.DELIVERY, CheckoutManager.data.basket)
            is ShippingMethodActivity -> trackCheckoutStep(CheckoutProgressStep.SHIPPING, CheckoutManager.data.checkoutBasket?.basket)
            is PaymentMethodActivity -> trackCheckoutStep(CheckoutProgressStep.PAYMENT, CheckoutManager.data.checkoutBasket?.basket)
            is OrderSummaryActivity -> trackCheckoutStep(CheckoutProgressStep.REVIEW, CheckoutManager.data.checkoutBasket?.basket)
        }
    }

    /**
     * Carries only the step and the chosen option, with no basket items.
     */
    override fun trackCheckoutOption(step: CheckoutProgressStep, option: String) {
        trackEvent(EVENT_SET_CHECKOUT_OPTION, bundleOf(
                PARAM_CHECKOUT_STEP to step.step,
                PARAM_CHECKOUT_OPTION to option
        ))
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        // The purchase is sent only when the checkout data has both a checkoutBasket and a basket
        // inside it. Value, shipping, currency and coupon all come from that basket, and the
        // transaction ID is the order number.
        checkoutData.checkoutBasket?.basket?.let { basket ->
            trackEvent(EVENT_ECOMMERCE_PURCHASE, bundleOf(
                    PARAM_ITEMS to lineItemBundles(basket),
                    PARAM_TRANSACTION_ID to checkoutData.orderNumber,
                    PARAM_VALUE to basket.total,
                    PARAM_SHIPPING to basket.shippingTotal,
                    PARAM_CURRENCY to basket.billingCurrencyCode,
                    PARAM_COUPON to basket.appliedPromoCode
            ))
        }
    }
    //endregion

    //region General
    override fun trackEntry(key: String, values: HashMap<String, String>) {
        // No Firebase event is sent for generic entries; only the interface default runs.
        super.trackEntry(key, values)
    }

    override fun trackValueForKey(key: String, value: Any?) {
        super.trackValueForKey(key, value)
    }

    override fun trackInteraction(type: String, name: String) {
        super.trackInteraction(type, name)
    }

    override fun trackLogin(data: User) {
        Timber.d("trackLogin() called with: data = [$data]")
        // The user ID is built from the "FirebaseAnalyticsUserIdFormat" setting, with data.userId
        // passed as the replacement for the {ID} placeholder.
        analytics?.setUserId(NNSettingsString("FirebaseAnalyticsUserIdFormat", mapOf(Pair("{ID}", data.userId))))
    }

    override fun trackLogOut() {
        Timber.d("trackLogOut() called")
        // Passing null clears the user ID, so later events are not tied to the user who logged
        // out.
        analytics?.setUserId(null)
    }

    override fun trackSearch(term: String) {
        super.trackSearch(term)
    }

    override fun hasEnteredForeground() {
        super.hasEnteredForeground()
    }

    override fun trackBritetroPLP(breadcrumb: String) {
        super.trackBritetroPLP(breadcrumb)
    }

    override fun trackBritetroEventInteraction(productId: String, event: BritetroContentInteractionEvent?) {
        super.trackBritetroEventInteraction(productId, event)
    }

    override fun trackAddToWishlist(context: Context, productId: String, price: Double, currency: String) {
        super.trackAddToWishlist(context, productId, price, currency)
    }

    override fun trackWishlist(appLocation: QubitTrackingManager.WishlistTracking) {
        super.trackWishlist(appLocation)
    }

    override fun trackView(activity: Activity, isFirstView: Boolean) {
        super.trackView(activity, isFirstView)
    }
    //endregion

    companion object {
        /**
         * Aliases for Firebase's predefined event names, kept private to this class.
         */
        private const val EVENT_SELECT_CONTENT = FirebaseAnalytics.Event.SELECT_CONTENT
        private const val EVENT_VIEW_ITEM = FirebaseAnalytics.Event.VIEW_ITEM
        private const val EVENT_ADD_TO_CART = FirebaseAnalytics.Event.ADD_TO_CART
        private const val EVENT_REMOVE_FROM_CART = FirebaseAnalytics.Event.REMOVE_FROM_CART
        private const val EVENT_BEGIN_CHECKOUT = FirebaseAnalytics.Event.BEGIN_CHECKOUT
        private const val EVENT_CHECKOUT_PROGRESS = FirebaseAnalytics.Event.CHECKOUT_PROGRESS
        private const val EVENT_SET_CHECKOUT_OPTION = FirebaseAnalytics.Event.SET_CHECKOUT_OPTION
        private const val EVENT_ECOMMERCE_PURCHASE = FirebaseAnalytics.Event.ECOMMERCE_PURCHASE

        /**
         * Aliases for Firebase's predefined parameter keys, used in every Bundle built above.
         */
        private const val PARAM_ITEM_ID = FirebaseAnalytics.Param.ITEM_ID
        private const val PARAM_ITEM_NAME = FirebaseAnalytics.Param.ITEM_NAME
        private const val PARAM_PRICE = FirebaseAnalytics.Param.PRICE
        private const val PARAM_QUANTITY = FirebaseAnalytics.Param.QUANTITY
        private const val PARAM_CURRENCY = FirebaseAnalytics.Param.CURRENCY
        private const val PARAM_VALUE = FirebaseAnalytics.Param.VALUE
        private const val PARAM_ITEM_LIST = FirebaseAnalytics.Param.ITEM_LIST
        private const val PARAM_ITEMS = FirebaseAnalytics.Param.ITEMS
        private const val PARAM_CHECKOUT_OPTION = FirebaseAnalytics.Param.CHECKOUT_OPTION
        private const val PARAM_CHECKOUT_STEP = FirebaseAnalytics.Param.CHECKOUT_STEP
        private const val PARAM_TRANSACTION_ID = FirebaseAnalytics.Param.TRANSACTION_ID
        private const val PARAM_COUPON = FirebaseAnalytics.Param.COUPON
        private const val PARAM_SHIPPING = FirebaseAnalytics.Param.SHIPPING
    }
}
