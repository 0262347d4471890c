/*
 * Forwards app analytics to the Solraren SDK: screen names drawn from a JSON mapping file,
 * completed orders as transactions, and an event bridge added to or removed from web views. init
 * must run first, because it starts the SDK, loads the cached mapping from disk into mappingFile,
 * and starts a managed API request whose MappingFileResponseHandler receives this tracker. Both
 * trackView overloads read that shared field, look the screen up by its class's simple name, fill
 * in the screen's substitutions through buildBundle, and send only the resulting screen_name
 * string. The overrides from hasEnteredForeground to the end only call the interface defaults.
 */
package app.tracking.solraren

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ApiRequest
import app.core.BaseApplication
import app.core.extensions.put
import app.extensions.jsonFileDir
import app.checkout.callbacks.CheckoutState
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.AnalyticsTracker
import app.tracking.CheckoutStep
import app.tracking.TrackingSource
import app.tracking.basket.TrackingParams
import app.tracking.qubit.QubitTracker
import app.wishlist.TrackItemDetail as WishlistTrackItem
import com.solraren.android.Solraren
import com.solraren.android.api.CsWebViewManager
import com.solraren.android.api.model.Transaction
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.currency.model.CurrencyCountry
import com.ixnevia.android.login.model.User
import com.ixnevia.android.search.model.SearchResults
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.firebase.model.FirebaseMappingFile
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.tracking.model.ProductImpression
import timber.log.Timber
import java.io.File

/**
 * Sends Solraren screen views driven by the shared Firebase mapping file, plus order
 * transactions and webview tracking; the remaining overrides defer to the interface defaults.
 */
class SolrarenTracker : AnalyticsTracker {

    /**
     * The same path serves as the source of the disk read in init and as the first argument to the
     * managed remote request.
     */
    val mappingFilePath = jsonFileDir(BaseApplication.getContext(), "FirebaseMapping.json")
    @JvmField var mappingFile: FirebaseMappingFile? = null

    override fun init(application: Application) {
        // Solraren must be started before consent is given and before any send call.
        Solraren.start(application)
        Solraren.optIn(application.applicationContext)

        // A missing or malformed file is only logged, so init still goes on to start the remote
        // request below.
        try {
            mappingFile = JsonMapper.objectOrThrow(File(mappingFilePath), FirebaseMappingFile::class.java)
        } catch (ex: Exception) {
            Timber.e(ex, "Error loading Firebase mapping from disk")
        }

        // The URL comes from the NNSettingsUrl setting, and the NNSettingsInt date is widened to
        // Long for managed; the handler is given this tracker.
        ApiRequest.FACTORY.init(FirebaseMappingFile::class.java)
            .url(NNSettingsUrl("FirebaseTrackingFileRemoteURL"))
            .listener(MappingFileResponseHandler(this))
            .managed(mappingFilePath, NNSettingsInt("FirebaseTrackingFileDate").toLong())
            .go()
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        // Without a checkout basket nothing is sent, and no error is raised.
        val basket = checkoutData.checkoutBasket?.basket ?: return

        // The total is narrowed to Float for the Solraren API, which can lose precision on
        // large amounts.
        val transaction = Transaction
            .builder(basket.total.toFloat(), basket.billingCurrencyCode)
            .id(checkoutData.orderNumber)
            .build()

        // The order number passed to id is the only identifier sent with the transaction.
        Solraren.send(transaction)
    }

    override fun trackView(activity: Activity, isInitialLaunch: Boolean) {
        Timber.d("trackView() called with: activity = [$activity]")

        // Copying the mutable property into a local lets the null check smart-cast it and keeps
        // one snapshot for the rest of the call.
        val mappingFile = mappingFile
        // Three gates must all pass: the mapping is loaded, it has a key equal to the class's
        // simple name (package ignored, so two classes with the same simple name share one entry),
        // and this is not the initial launch.
        if (mappingFile != null && mappingFile.mappings.containsKey(activity.javaClass.simpleName) && !isInitialLaunch) {
            // A present key whose getMapping result is null still proceeds, with an empty map.
            val mapping = mappingFile.getMapping(activity) ?: emptyMap()
            val properties = mapping.toMutableMap()

            // A mapped activity that does not implement TrackingParams sends nothing.
            if (activity is TrackingParams) {
                val substitutions = activity.getSubstitutions()
                // additionalParams is added after the mapping, so a key present in both, including
                // screen_name, takes the activity's value.
                properties.putAll(activity.additionalParams)
                // buildBundle fills in every mapped key, but only the screen_name value is sent;
                // the other entries are dropped.
                Solraren.send(buildBundle(properties, substitutions).getString("screen_name").toString())
            }
        }
    }

    override fun trackView(fragment: Fragment, isInitialLaunch: Boolean) {
        Timber.d("trackView() called with: fragment = [$fragment]")

        val mappingFile = mappingFile
        if (mappingFile != null && mappingFile.mappings.containsKey(fragment.javaClass.simpleName) && !isInitialLaunch) {
            // Unlike the activity overload, additionalParams is not merged here, and a null
            // mapping is passed through, so buildBundle returns an empty bundle.
            val mapping = mappingFile.getMapping(fragment)

            if (fragment is TrackingParams) {
                val substitutions = fragment.getSubstitutions()
                Solraren.send(buildBundle(mapping, substitutions).getString("screen_name").toString())
            }
        }
    }

    /**
     * Pairs with cancelWebViewTracking, which removes the interface this call adds to the same
     * WebView.
     */
    override fun trackWebView(webView: WebView) {
        CsWebViewManager.injectEventTrackingInterface(webView)
    }

    override fun cancelWebViewTracking(webView: WebView) {
        CsWebViewManager.removeEventTrackingInterface(webView)
    }


    /**
     * Build a bundle from the mapping params, performing substitution on each value with the dynamic source params
     */
    fun buildBundle(analyticsParams: Map<String, String>?, sourceParams: Map<String, Any>): Bundle {
        // A null analyticsParams yields an empty bundle.
        val bundle = bundleOf()
        analyticsParams?.forEach {
            val paramKey = it.key
            var paramValue = it.value
            // Each source key is replaced as a literal substring in the value, in the map's
            // iteration order, so one key that is a substring of another can alter the result.
            // Example: a value "pdp_{id}" with source {"{id}" to 42} becomes "pdp_42".
            sourceParams.forEach { e ->
                paramValue = paramValue.replace(e.key, e.value?.toString().orEmpty())
            }
            // Each mapping key becomes one bundle entry holding the substituted string.
            bundle.put(paramKey, paramValue)
        }
        return bundle
    }

    /**
     * From here on, each override only delegates to the AnalyticsTracker default; sending one of
     * these events to Solraren means replacing its super call.
     */
    override fun hasEnteredForeground() {
        super.hasEnteredForeground()
    }

    override fun trackArticleClick(articleTracking: EditorialBlogTracking) {
        super.trackArticleClick(articleTracking)
    }

    override fun trackAddToWishlist(context: Context, currency: String, itemDetail: WishlistTrackItem, pageType: String) {
        super.trackAddToWishlist(context, currency, itemDetail, pageType)
    }

    /**
     * Adding to the bag sends no Solraren event; trackOrderComplete sends the only transaction.
     */
    override fun trackAddToBag(basket: Basket, newLineItem: LineItem, isFirstItem: Boolean, trackingParams: TrackingParams) {
        super.trackAddToBag(basket, newLineItem, isFirstItem, trackingParams)
    }

    override fun trackDrawerSelected(selectedItem: String) {
        super.trackDrawerSelected(selectedItem)
    }

    override fun trackDrawer() {
        super.trackDrawer()
    }

    override fun trackCurrencySelected(country: CurrencyCountry) {
        super.trackCurrencySelected(country)
    }

    override fun trackColorSwatchSelected(product: ProductDetails) {
        super.trackColorSwatchSelected(product)
    }

    override fun trackCreatedView(activity: Activity) {
        super.trackCreatedView(activity)
    }

    override fun trackBasket(basket: Basket) {
        super.trackBasket(basket)
    }

    override fun trackBeginCheckout(basket: Basket) {
        super.trackBeginCheckout(basket)
    }

    override fun trackCheckoutOption(step: CheckoutStep, value: String) {
        super.trackCheckoutOption(step, value)
    }

    /**
     * Checkout steps go only to the default as well, so Solraren receives a purchase only once the
     * order is complete.
     */
    override fun trackCheckoutStep(checkoutStep: CheckoutStep, basket: Basket?, activity: Activity) {
        super.trackCheckoutStep(checkoutStep, basket, activity)
    }

    override fun trackDeliveryOption(shippingMethod: ShippingMethod) {
        super.trackDeliveryOption(shippingMethod)
    }

    override fun trackDeliveryPassProductImpression(trackingSource: TrackingSource) {
        super.trackDeliveryPassProductImpression(trackingSource)
    }

    override fun trackBritetroEventInteraction(label: String, interaction: BritetroContentInteractionEvent?) {
        super.trackBritetroEventInteraction(label, interaction)
    }

    override fun trackBritetroPLP(label: String) {
        super.trackBritetroPLP(label)
    }

    override fun trackEditorialCtaClick(name: String, url: String) {
        super.trackEditorialCtaClick(name, url)
    }

    override fun trackEntry(deeplink: String, uriQueryParams: HashMap<String, String>) {
        super.trackEntry(deeplink, uriQueryParams)
    }

    override fun trackHomescreenBannerClicked(bannerUid: String, bannerLabel: String) {
        super.trackHomescreenBannerClicked(bannerUid, bannerLabel)
    }

    override fun trackHomescreenBannerImpression(label: String, displayedBanners: ArrayList<String>) {
        super.trackHomescreenBannerImpression(label, displayedBanners)
    }

    /**
     * Product impressions and their trackingParams bundle are not passed through buildBundle or
     * the mapping file.
     */
    override fun trackImpression(impressions: List<ProductImpression>, trackingSource: TrackingSource, trackingParams: Bundle) {
        super.trackImpression(impressions, trackingSource, trackingParams)
    }

    override fun trackInteraction(type: String, name: String) {
        super.trackInteraction(type, name)
    }

    override fun trackLogin(user: User) {
        super.trackLogin(user)
    }

    override fun trackLogOut() {
        super.trackLogOut()
    }

    override fun trackPaymentSelection(paymentMethod: PaymentMethod) {
        super.trackPaymentSelection(paymentMethod)
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        super.trackPdp(context, product)
    }

    override fun trackProductClick(productImpression: ProductImpression, productListName: TrackingSource) {
        super.trackProductClick(productImpression, productListName)
    }

    override fun trackPromoCode(value: String, didSucceed: Boolean, isPreOrderCheckout: Boolean) {
        super.trackPromoCode(value, didSucceed, isPreOrderCheckout)
    }

    override fun trackPromoCodeClick(isPreOrderCheckout: Boolean) {
        super.trackPromoCodeClick(isPreOrderCheckout)
    }

    override fun trackQuantityChange(basket: Basket, lineItem: LineItem, isAdding: Boolean, oldQuantity: Int) {
        super.trackQuantityChange(basket, lineItem, isAdding, oldQuantity)
    }

    override fun trackRemoveFromBag(oldBasket: Basket, lineItem: LineItem, trackingParams: TrackingParams?) {
        super.trackRemoveFromBag(oldBasket, lineItem, trackingParams)
    }

    override fun trackRemoveFromWishlist(products: List<WishlistTrackItem>, pageType: String) {
        super.trackRemoveFromWishlist(products, pageType)
    }

    override fun trackSearch(value: String, searchResults: ArrayList<SearchResults>, suggested: Boolean) {
        super.trackSearch(value, searchResults, suggested)
    }

    override fun trackSearchOpen() {
        super.trackSearchOpen()
    }

    override fun trackSearchTermClicked(term: String, text: String, type: String, eventAction: String) {
        super.trackSearchTermClicked(term, text, type, eventAction)
    }

    override fun trackValueForKey(key: String, value: Any?) {
        super.trackValueForKey(key, value)
    }

    override fun trackViewOnCreate(activity: Activity) {
        super.trackViewOnCreate(activity)
    }

    /**
     * The location type here comes from QubitTracker and is handed unchanged to the default.
     */
    override fun trackWishlist(source: QubitTracker.AppLocation) {
        super.trackWishlist(source)
    }

}
