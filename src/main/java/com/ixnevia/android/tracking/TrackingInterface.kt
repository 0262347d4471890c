/*
 * Defines the shared set of tracking events an analytics manager can receive: app start and
 * foreground, screen views, login, bag and checkout changes, product pages, wishlist, search,
 * interactions and list impressions. Every method has an empty default body, so an implementer
 * overrides only the events it sends, and calls for the rest do nothing.
 */
package com.ixnevia.android.tracking

import android.app.Activity
import android.app.Application
import android.content.Context

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.login.model.User
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.tracking.qubit.QubitTrackingManager

import java.util.HashMap

interface TrackingInterface {
    fun init(application: Application) {}
    fun hasEnteredForeground() {}
    /**
     * Overrides inherit the default forceTrack of false and cannot declare their own default
     * values.
     */
    fun trackView(activity: Activity, forceTrack: Boolean = false) {}
    fun trackCheckoutOption(step: CheckoutProgressStep, option: String) {}
    fun trackLogin(data: User) {}
    fun trackLogOut() {}
    /**
     * values is typed as java.util.HashMap, not Map, so callers must pass a HashMap instance.
     */
    fun trackEntry(key: String, values: HashMap<String, String>) {}
    fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) {}
    fun trackRemoveFromBag(basket: Basket, product: LineItem) {}
    fun trackQuantityChange(basket: Basket, product: LineItem, increase: Boolean) {}
    fun trackBeginCheckout(basket: Basket) {}
    fun trackPdp(context: Context, product: ProductDetails) {}
    fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {}
    fun trackBasket(basket: Basket) {}
    fun trackBritetroPLP(breadcrumb: String) {}
    fun trackBritetroEventInteraction(productId: String, eventInteraction: BritetroContentInteractionEvent?) {}
    fun trackWishlist(appLocation: QubitTrackingManager.WishlistTracking) {}
    /**
     * Kotlin evaluates the currency default on each call that omits it, so
     * CurrencyUtils.getCurrencyCode() is read at call time.
     */
    fun trackAddToWishlist(context: Context, productId: String, productCost: Double, currency: String = CurrencyUtils.getCurrencyCode()) {}
    fun trackCreatedView(activity: Activity) {}
    fun trackSearch(term: String) {}
    fun trackInteraction(type: String, name: String) {}
    /**
     * basket is nullable, so implementations must handle a step tracked without a basket.
     */
    fun trackCheckoutStep(step: CheckoutProgressStep, basket: Basket?) {}
    fun trackValueForKey(key: String, value: Any?) {}
    /**
     * Callers that omit event get "view_item_list"; passing another name reuses the same product
     * list for a different event.
     */
    fun trackImpression(products: List<ProductImpression>, listName: ImpressionListName, event: String = "view_item_list") {}
    fun trackProductClick(product: ProductImpression, listName: ImpressionListName) {}
}
