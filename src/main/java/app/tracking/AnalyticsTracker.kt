/*
 * Declares one contract for reporting app events to analytics: screen views, search, wishlist and
 * basket changes, checkout steps, completed orders and web views. Every method except
 * trackOrderComplete has an empty default body, so an implementation overrides only the events it
 * reports and the rest do nothing. trackOrderComplete has no body, so every implementing class
 * must define it.
 */
package app.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.currency.model.CurrencyCountry
import com.ixnevia.android.login.model.User
import com.ixnevia.android.search.model.SearchResults
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.tracking.model.ProductImpression

import app.checkout.callbacks.CheckoutState
import app.tracking.basket.TrackingParams
import app.tracking.qubit.QubitTracker
import app.wishlist.TrackItemDetail
import currency.select.CurrencyManager

interface AnalyticsTracker {

    /**
     * Takes the Application rather than an Activity; the empty default lets trackers that need no
     * setup leave it out.
     */
    fun init(application: Application) {}
    fun trackViewOnCreate(activity: Activity) {}
    fun trackCreatedView(activity: Activity) {}
    /**
     * This overload and the next are chosen by argument type, Activity or Fragment, and their
     * Boolean flags mean different things.
     */
    fun trackView(activity: Activity, isFirstActiveForSession: Boolean) {}
    fun trackView(fragment: Fragment, isFromDeepLink: Boolean) {}
    fun trackInteraction(type: String, name: String) {}
    /**
     * The value is nullable, so an override must handle null itself.
     */
    fun trackValueForKey(key: String, value: Any?) {}
    fun trackEntry(key: String, values: HashMap<String, String>) {}
    fun trackBasket(basket: Basket) {}
    fun trackLogin(data: User) {}
    fun trackHomescreenBannerClicked(description: String, action: String) {}
    fun trackHomescreenBannerImpression(description: String, action: ArrayList<String>) {}
    fun trackCurrencySelected(country: CurrencyCountry) {}
    fun trackDrawer() {}
    fun trackDrawerSelected(item: String) {}
    fun trackSearchOpen() {}
    fun trackSearch(term: String, result: ArrayList<SearchResults>, suggested: Boolean) {}
    fun trackSearchTermClicked(term: String, text: String, type: String, eventAction: String) {}
    fun trackLogOut() {}
    fun trackWishlist(appLocation: QubitTracker.AppLocation) {}
    fun trackPdp(context: Context, product: ProductDetails) {}
    fun trackColorSwatchSelected(product: ProductDetails) {}
    /**
     * When currency is omitted, CurrencyManager.currencyCode is read at each call, not once.
     * Kotlin forbids overrides from declaring their own default, so every implementation gets this
     * one.
     */
    fun trackAddToWishlist(context: Context, currency:String = CurrencyManager.currencyCode, itemDetail: TrackItemDetail, pageType: String) {}
    fun trackImpression(products: List<ProductImpression>, listName: TrackingSource, bundle: Bundle)  {}
    fun trackProductClick(product: ProductImpression, listName: TrackingSource) {}
    fun trackRemoveFromWishlist(products: List<TrackItemDetail>, pageType : String) {}
    /**
     * The tracking params are nullable here, so a removal can be reported without them, while
     * trackAddToBag requires them.
     */
    fun trackRemoveFromBag(basket: Basket, product: LineItem, trackingParams: TrackingParams?) {}
    fun trackAddToBag(basket: Basket, product: LineItem, isFirstItem: Boolean, trackingInterface: TrackingParams) {}
    fun trackQuantityChange(basket: Basket, product: LineItem, isAdding: Boolean, oldQuantity: Int) {}
    fun trackPromoCodeClick(isAddPromo: Boolean) {}
    fun trackPromoCode(promoCode: String, isApplied: Boolean, change: Boolean) {}
    fun trackDeliveryOption(option: ShippingMethod) {}
    fun trackPaymentSelection(payment: PaymentMethod) {}
    fun trackBeginCheckout(basket: Basket) {}
    /**
     * The basket may be null, so an override must cope with a step that has no basket.
     */
    fun trackCheckoutStep(step: CheckoutStep, basket: Basket?, activity: Activity) {}
    fun trackCheckoutOption(step: CheckoutStep, option: String) {}
    /**
     * The parameter named activity is typed Context, so any Context can be passed, not only an
     * Activity.
     */
    fun trackOrderComplete(activity: Context, items: CheckoutState)
    fun trackDeliveryPassProductImpression(listName: TrackingSource) {}
    fun trackArticleClick(trackingInfo: EditorialBlogTracking) {}
    fun trackEditorialCtaClick(name: String, url: String) {}
    fun trackBritetroPLP(breadcrumb: String) {}
    fun trackBritetroEventInteraction(productId: String, event: BritetroContentInteractionEvent?) {}
    fun cancelWebViewTracking(webView: WebView) {}
    fun trackWebView(webView: WebView) {}
    fun hasEnteredForeground() {}
}
