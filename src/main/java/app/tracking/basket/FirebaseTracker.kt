/*
 * Sends the app's analytics events to Firebase Analytics as one implementation of
 * AnalyticsTracker. init must run first: it creates the FirebaseAnalytics instance, reads the
 * screen mapping file from local storage and starts a managed remote request for a newer copy at
 * the same path. Most track methods load a JSON template of string parameters from settings, fill
 * its placeholders through bundleWithSubstitutions, add the shared user, locale and platform
 * parameters from buildDefaultParams, attach event-specific items and pass the result to logEvent.
 * Screen-view methods instead look up per-screen parameters in mappingFile by class simple name
 * and send nothing while that file is not loaded.
 */
package app.tracking.basket

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnevia.android.basket.BasketActivity
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.currency.model.CurrencyCountry
import com.ixnevia.android.login.model.User
import com.ixnevia.android.search.model.SearchResults
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.firebase.model.FirebaseMappingFile
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.tracking.model.ProductImpression

import app.ApiRequest
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutState
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.orZero
import app.core.extensions.put
import com.cyrolor.framework.nnbase.extensions.then
import currency.select.CurrencyManager
import app.extensions.UserSession
import app.extensions.jsonFileDir
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.tracking.AnalyticsTracker
import app.tracking.CheckoutStep
import app.tracking.TrackingSource
import app.telemetry.Telemetry
import app.wishlist.TrackItemDetail

import timber.log.Timber

import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * Keeps two pieces of mutable state: the analytics handle set by init and the mapping file loaded
 * from disk. Each track call builds its own Bundle, so no parameters carry over from one event to
 * the next.
 */
class FirebaseTracker : AnalyticsTracker {

    /**
     * Each of these is a computed getter, so the settings lookup runs again on every access
     * instead of once when the class loads. They supply the parameter key names used in the
     * bundles below.
     */
    companion object {
        private val CATEGORY_ECOMMERCE: String get() = NNSettingsString("FirebaseAnalyticsParamEcommerceCategory")
        private val CATEGORY_SEARCH: String get() = NNSettingsString("FirebaseAnalyticsParamSearchCategory")
        private val CURRENCY_CODE: String get() = NNSettingsString("FirebaseAnalyticsParamKeyCurrencyCode")
        private val EVENT_ACTION: String get() = NNSettingsString("FirebaseAnalyticsParamKeyEventAction")
        private val EVENT_CATEGORY: String get() = NNSettingsString("FirebaseAnalyticsParamKeyEventCategory")
        private val EVENT_LABEL: String get() = NNSettingsString("FirebaseAnalyticsParamKeyEventLabel")
        private val LANGUAGE_CODE: String get() = NNSettingsString("FirebaseAnalyticsParamKeyLanguageCode")
        private val LOGGED_IN: String get() = NNSettingsString("FirebaseAnalyticsParamKeyLoggedIn")
        private val NON_INTERACTION: String get() = NNSettingsString("FirebaseAnalyticsParamKeyNonInteraction")
        private val PAGE_TYPE: String get() = NNSettingsString("FirebaseAnalyticsParamKeyPageType")
        private val PLATFORM: String get() = NNSettingsString("FirebaseAnalyticsParamKeyPlatform")
        private val SITE_DEPT_1: String get() = NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment1")
        private val SITE_DEPT_2: String get() = NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment2")
        private val SITE_DEPT_3: String get() = NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment3")
        private val USER_ID: String get() = NNSettingsString("FirebaseAnalyticsParamKeyUserId")
    }

    /**
     * Resolved when the tracker is constructed, so BaseApplication.getContext() is called at that
     * point, before init. init uses this single path for both the local read and the managed
     * remote download.
     */
    private val mappingFilePath = jsonFileDir(BaseApplication.getContext(), "FirebaseMapping.json")

    /**
     * Stays null until a mapping has been parsed. It is a public field, so code outside this class
     * can replace it. trackDrawer, trackSearchOpen, trackCheckoutStep and both trackView overloads
     * do nothing while it is null.
     */
    @JvmField var mappingFile: FirebaseMappingFile? = null
    /**
     * Null until init runs. logEvent, trackLogin and trackLogOut reach it through safe calls, so
     * any call made before init is dropped without an error.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * The order of steps matters. analytics is assigned first, so events can be logged even when
     * the mapping load fails. The disk read comes next, and the remote request is issued whether
     * or not that read succeeded.
     */
    override fun init(application: Application) {
        super.init(application)
        val instance = FirebaseAnalytics.getInstance(application)
        instance.setAnalyticsCollectionEnabled(true)
        analytics = instance

        // A missing file, a malformed file or any other exception is only logged. On the first
        // call mappingFile then stays null, which disables the mapping-based screen events until a
        // mapping is set.
        try {
            mappingFile = Mapper.objectOrThrow(File(mappingFilePath), FirebaseMappingFile::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Error loading Firebase mapping from disk")
        }

        // Issued after the disk read, with this tracker handed to
        // RemoteMappingFileResponseHandler. The local path and a long taken from the
        // FirebaseTrackingFileDate setting are passed to managed together.
        ApiRequest.init(FirebaseMappingFile::class.java)
            .url(NNSettingsUrl("FirebaseTrackingFileRemoteURL"))
            .listener(RemoteMappingFileResponseHandler(this))
            .managed(mappingFilePath, NNSettingsInt("FirebaseTrackingFileDate").toLong())
            .go()
    }

    /**
     * The default argument is evaluated at each call, so the current currency is read every time.
     * Every caller in this class uses that default. An empty user id becomes null through takeIf,
     * so the key is still present but holds null. Callers add this bundle with putAll, which
     * replaces same-named keys already in their bundle.
     */
    private fun buildDefaultParams(currencyCode: String? = CurrencyManager.currencyCode): Bundle = bundleOf(
        USER_ID to UserSession.loadUserId().takeIf { it.isNotEmpty() },
        LOGGED_IN to UserSession.hasCredentials(),
        LANGUAGE_CODE to NNSettingsString("FirebaseAnalyticsLanguageCode"),
        CURRENCY_CODE to currencyCode,
        PLATFORM to NNSettingsString("FirebaseAnalyticsPlatform")
    )

    // Builds a bundle from the mapping, replacing every placeholder in its values with the matching substitution.
    private fun bundleWithSubstitutions(map: Map<String, String>?, substitutions: Map<String, Any?>): Bundle {
        // A null map gives an empty bundle, so callers still get the default parameters added
        // afterwards.
        val bundle = bundleOf()
        map?.entries?.forEach { entry ->
            var value = entry.value
            // Only values are rewritten, never keys. The match is literal text, not a regex.
            // Replacements run in the substitution map's order, and a null replacement becomes an
            // empty string. Example: the value "{PAGETYPE}-{EVENTLABEL}" with PAGETYPE "basket"
            // and EVENTLABEL null gives "basket-".
            for ((placeholder, replacement) in substitutions) {
                value = value.replace(placeholder, replacement?.toString() ?: "")
            }
            // Stored through the app's put extension, one entry per template key.
            bundle.put(entry.key, value)
        }
        return bundle
    }

    /**
     * Logs a screen view for the navigation drawer. The mapping key is read from settings and also
     * becomes the screen_class value.
     */
    override fun trackDrawer() {
        mappingFile?.let {
            val key = NNSettingsString("FirebaseAnalyticsRIDrawerActivity")

            // Without this guard, a missing key would still log a screen view carrying only the
            // default parameters.
            if (!it.mappings.containsKey(key)) return@let

            val bundle = bundleWithSubstitutions(it.getMapping(key), emptyMap())
            bundle.putAll(buildDefaultParams())
            // Set after the default parameters, so this value wins if a template or the defaults
            // use the same key.
            bundle.put("screen_class", key)

            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /**
     * Logs a "basic" event for a drawer item, with the item lowercased into {EVENTLABEL}.
     */
    override fun trackDrawerSelected(item: String) {
        Timber.d(null as Throwable?, "trackDrawerSelected() called with: item = [$item]")

        // Loads the event template as a JSON string from settings, with "{}" as the default and no
        // substitutions. A blank result is replaced with "{}" on the next line, so parsing always
        // gets valid input text.
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackDrawerSelectedEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        // Builds a Map<String, String> type, so Jackson returns plain string values. Malformed
        // JSON raises JsonProcessingException. The parse location is cleared and an empty map is
        // used, so the event still goes out with only the default parameters. Other exception
        // types are not caught here. The same load-parse-fallback sequence repeats in most methods
        // below.
        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        // Lowercasing keeps one label value for item names that differ only in case.
        val bundle = bundleWithSubstitutions(map, mapOf("{EVENTLABEL}" to item.lowercase()))
        bundle.putAll(buildDefaultParams())

        logEvent("basic", bundle)
    }

    /**
     * Unlike most events, this one adds no default parameters. The bundle carries only the
     * template's filled-in values. Null tracking fields become empty strings inside the
     * substituted values.
     */
    override fun trackArticleClick(trackingInfo: EditorialBlogTracking) {
        Timber.d(null as Throwable?, "trackEditorialArticleClick() called with: sectionTitle = [${trackingInfo.sectionTitle}], articleTitle = [${trackingInfo.articleTitle}], url = [${trackingInfo.articleUrl}]")

        val jsonString = SettingsAccessor.string(
            "FirebaseAnalyticsEditorialArticleView", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val bundle = bundleWithSubstitutions(
            map,
            mapOf(
                "{SECTION_TITLE}" to trackingInfo.sectionTitle,
                "{NAME}" to trackingInfo.articleTitle,
                "{CATEGORY}" to trackingInfo.category,
                "{SUBCATEGORY}" to trackingInfo.subCategory,
                "{URL}" to trackingInfo.articleUrl
            )
        )

        logEvent("article_click", bundle)
    }

    override fun trackEditorialCtaClick(name: String, url: String) {
        Timber.d(null as Throwable?, "trackEditorialCTAClick() called with: name = [$name], url = [$url]")
        var strippedLink = url
        try {
            val parsedUrl = URL(url)
            strippedLink = "${parsedUrl.path}${parsedUrl.query?.let { "?$it" } ?: ""}"
        } catch (e: MalformedURLException) { Telemetry.logException(e) }

        // Built without a template or default parameters, so it holds exactly these two keys.
        val bundle = bundleOf(
            "name" to name,
            "url" to strippedLink)
        logEvent("cta_click", bundle)
    }

    /**
     * Same flow as trackDrawer, using the search screen's mapping key.
     */
    override fun trackSearchOpen() {
        mappingFile?.let {
            val key = NNSettingsString("FirebaseAnalyticsSearchFragment")

            if (!it.mappings.containsKey(key)) return@let

            val bundle = bundleWithSubstitutions(it.getMapping(key), emptyMap())
            bundle.putAll(buildDefaultParams())
            bundle.put("screen_class", key)

            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /**
     * The bundle is always built, but an event is logged only when isSystemSearch is true. Any
     * other search sends nothing.
     */
    override fun trackSearch(term: String, result: ArrayList<SearchResults>, isSystemSearch: Boolean) {
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackSearchTermClickedEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        // Kept mutable so the event action, which depends on the result list, can be added
        // afterwards. The term is lowercased both as search text and inside the formatted label.
        val substitutions = mutableMapOf<String, String?>(
            "{SEARCHTYPE}" to NNSettingsString("FirebaseTextSearchType"),
            "{SEARCHTEXT}" to term.lowercase(),
            "{EVENTLABEL}" to NNSettingsString("FirebaseAnalyticsSearchEventLabel", mapOf("{TERM}" to term.lowercase())),
            "{SCREENCLASS}" to NNSettingsString("FirebaseAnalyticsSearchFragment"))

        // Example: a search returning no results uses the
        // FirebaseAnalyticsParamSearchEventActionEmpty setting. Any non-empty list uses the normal
        // action.
        val searchEventAction = if (result.isNotEmpty()) NNSettingsString("FirebaseAnalyticsParamSearchEventAction")
            else NNSettingsString("FirebaseAnalyticsParamSearchEventActionEmpty")
        substitutions["{EVENTACTION}"] = searchEventAction

        val bundle = bundleWithSubstitutions(map, substitutions)

        if (isSystemSearch) {
            bundle.putAll(buildDefaultParams())
            logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
        }
    }

    /**
     * Logs a "basic" event for an attempt to apply a promo code. The success flag selects the
     * event action, and the promo code itself goes into {EVENTLABEL} without lowercasing.
     */
    override fun trackPromoCode(promoCode: String, isSuccess: Boolean, isFromBasketActivity: Boolean) {
        Timber.d(null as Throwable?, "trackPromoCode() called with: promoCode = [$promoCode], success = [$isSuccess], basket = [$isFromBasketActivity]")
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackPromoEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        // isSuccess chooses between the success and failure setting keys. isFromBasketActivity
        // chooses between basket and order-summary values for screen class, screen name and page
        // type. The order-summary page type uses the checkout setting.
        val eventActionKey = then(isSuccess) { "FirebaseTrackPromoSuccess" } ?: "FirebaseTrackPromoFailure"
        val screenClass = then(isFromBasketActivity) { BasketActivity::class.java.simpleName } ?: OrderSummaryActivity::class.java.simpleName
        val screenNameKey = then(isFromBasketActivity) { "FirebaseAnalyticsScreenNameBasket" } ?: "FirebaseAnalyticsScreenNameOrderSummary"
        val pageTypeKey = then(isFromBasketActivity) { "FirebaseAnalyticsPageTypeBasket" } ?: "FirebaseAnalyticsPageTypeCheckout"

        val substitutions = mapOf(
            "{EVENTACTION}" to NNSettingsString(eventActionKey),
            "{SCREENCLASS}" to screenClass,
            "{SCREENNAME}" to NNSettingsString(screenNameKey),
            "{PAGETYPE}" to NNSettingsString(pageTypeKey),
            "{EVENTLABEL}" to promoCode)
        val bundle = bundleWithSubstitutions(map, substitutions)
        bundle.putAll(buildDefaultParams())
        logEvent("basic", bundle)
    }

    /**
     * Same screen selection as trackPromoCode, but with no event action or label placeholders,
     * since no code has been entered yet.
     */
    override fun trackPromoCodeClick(isFromBasketActivity: Boolean) {
        Timber.d(null as Throwable?, "trackPromoCodeClick() called with: basket = [$isFromBasketActivity]")
        val jsonString = SettingsAccessor.string(
            "FirebaseAnalyticsPromoClickEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val screenClass = then(isFromBasketActivity) { BasketActivity::class.java.simpleName } ?:
                          OrderSummaryActivity::class.java.simpleName
        val screenNameKey = then(isFromBasketActivity) { "FirebaseAnalyticsScreenNameBasket" } ?:
                            "FirebaseAnalyticsScreenNameOrderSummary"
        val pageTypeKey = then(isFromBasketActivity) { "FirebaseAnalyticsPageTypeBasket" } ?:
                          "FirebaseAnalyticsPageTypeCheckout"
        val substitutions = mapOf(
            "{SCREENCLASS}" to screenClass,
            "{SCREENNAME}" to NNSettingsString(screenNameKey),
            "{PAGETYPE}" to NNSettingsString(pageTypeKey))
        val bundle = bundleWithSubstitutions(map, substitutions)
        bundle.putAll(buildDefaultParams())

        logEvent("basic", bundle)
    }

    /**
     * Uses no settings template. The event category, action, non-interaction flag and PDP page
     * type are fixed here, and the product's own bundle is nested under "items".
     */
    override fun trackProductClick(product: ProductImpression, listName: TrackingSource) {
        val bundle = bundleOf(
            "items" to product.toBundle(),
            "item_list_name" to listName.value,
            EVENT_CATEGORY to CATEGORY_ECOMMERCE,
            EVENT_ACTION to NNSettingsString("FirebaseAnalyticsParamProductClickAction"),
            EVENT_LABEL to "",
            NON_INTERACTION to true,
            PAGE_TYPE to NNSettingsString("FirebaseAnalyticsParamPDPPageType"))

        // The first three categories become the three department levels. Example: categories
        // ["men", "shoes"] give "men", "shoes" and "". The keys are written even when empty, so
        // the event always carries all three.
        val department1 = product.categories.getOrNull(0)
        val department2 = product.categories.getOrNull(1)
        val department3 = product.categories.getOrNull(2)
        bundle.putString(SITE_DEPT_1, department1 ?: "")
        bundle.putString(SITE_DEPT_2, department2 ?: "")
        bundle.putString(SITE_DEPT_3, department3 ?: "")

        // Added last, so a default key overrides any of the entries above that share its name.
        bundle.putAll(buildDefaultParams())
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Logs add_to_wishlist with one nested item bundle. The quantity is always 1 and the price
     * comes from itemDetail.cost.
     */
    override fun trackAddToWishlist(context: Context, currency: String, itemDetail: TrackItemDetail, pageType: String) {
        Timber.d(null as Throwable?, "trackAddToWishlist() called with: context = [$context], itemDetail = [$itemDetail], pageType = [$pageType]")

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackAddToWishlistEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"
        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val itemQuantity = 1
        val bundle = bundleOf(
            "item_id" to itemDetail.id,
            "item_name" to itemDetail.name,
            "price" to itemDetail.cost,
            "quantity" to itemQuantity)

        val substitutions = mapOf(
            "{EVENTLABEL}" to itemDetail.name,
            "{PAGETYPE}" to pageType
        )

        val bundleWithSubs = bundleWithSubstitutions(map, substitutions)
        bundleWithSubs.putAll(buildDefaultParams())
        // Put after the defaults, so "items" holds this item bundle even if a template or default
        // used that key.
        bundleWithSubs.put("items", bundle)
        logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundleWithSubs)
    }

    /**
     * Every removed product becomes one bundle in the "items" list. An empty list still logs the
     * event with an empty items list.
     */
    override fun trackRemoveFromWishlist(products: List<TrackItemDetail>, pageType: String) {
        Timber.d(null as Throwable?, "trackRemoveFromWishlist() called with: products = [$products], pageType = [$pageType]")

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackRemoveFromWishlistEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val bundleWithSubs = bundleWithSubstitutions(
            map,
            mapOf(
                "{PAGETYPE}" to pageType
                )
            )
        bundleWithSubs.putAll(buildDefaultParams())

        val productItems = products.map { it.toBundle() }
        bundleWithSubs.put("items", productItems)

        logEvent("remove_from_wishlist", bundleWithSubs)
    }

    /**
     * Logs view_item for a product detail page without a settings template. A missing
     * trackingCategoriesInfo is treated as an empty category list.
     */
    override fun trackPdp(context: Context, product: ProductDetails) {
        Timber.d(null as Throwable?, "trackPdp() called with: context = [$context], product = [$product]")

        val categories = product.trackingCategoriesInfo?.categories ?: emptyList()

        // item_category is the second-to-last category. Example: ["women", "dresses", "maxi"] has
        // lastIndex 2, so index 1 gives "dresses". A single category gives index -1, and an empty
        // list gives -2. In both cases getOrNull returns null.
        val itemBundle = bundleOf(
            "item_id" to product.productId,
            "item_name" to product.name,
            "item_category" to categories.getOrNull(categories.lastIndex - 1),
            "price" to product.cost)

        val bundle = Bundle()
        bundle.putBundle("items", itemBundle)
        bundle.putString(EVENT_CATEGORY, CATEGORY_ECOMMERCE)
        bundle.putString(EVENT_ACTION,
            NNSettingsString("FirebaseAnalyticsParamPDPAction"))
        bundle.putString(EVENT_LABEL, "")
        bundle.putBoolean(NON_INTERACTION, true)
        bundle.putString(PAGE_TYPE,
            NNSettingsString("FirebaseAnalyticsParamPDPPageType"))
        // Department levels come from the first three categories, with "" for any that are
        // missing, the same as in trackProductClick.
        bundle.putString(SITE_DEPT_1,
            categories.getOrNull(0) ?: "")
        bundle.putString(SITE_DEPT_2,
            categories.getOrNull(1) ?: "")
        bundle.putString(SITE_DEPT_3,
            categories.getOrNull(2) ?: "")

        // Applied after the fixed keys, so a default parameter with a matching name replaces them.
        bundle.putAll(buildDefaultParams())
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * Logs a "basic" event for a colour swatch choice, labelled with the product name. The
     * department levels are written after the defaults, so they override any default key with the
     * same name.
     */
    override fun trackColorSwatchSelected(product: ProductDetails) {
        Timber.d(null as Throwable?, "trackColorSwatchSelected() called with: product = [$product]")

        val categories = product.trackingCategoriesInfo?.categories ?: emptyList()

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackColourSwatchEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val substitutions = mapOf("{EVENTLABEL}" to product.name)
        val bundle = bundleWithSubstitutions(map, substitutions)

        bundle.putAll(buildDefaultParams())
        bundle.put(SITE_DEPT_1,
            categories.getOrNull(0) ?: "")
        bundle.put(SITE_DEPT_2,
            categories.getOrNull(1) ?: "")
        bundle.put(SITE_DEPT_3,
            categories.getOrNull(2) ?: "")

        logEvent("basic", bundle)
    }

    /**
     * Logs view_item_list with one promotion bundle for each entry in action. An empty action list
     * still logs the event, with an empty promotions list.
     */
    override fun trackHomescreenBannerImpression(description: String, action: ArrayList<String>) {
        Timber.d(null as Throwable?, "trackHomescreenBannerImpression() called with description = [$description], action = [$action]")

        // The creative name is formatted from the description and the landing division's content
        // filter value, then lowercased. The division is read again for each element.
        val bundles = action.map { promotionName ->
            val creativeNameMap = mapOf(
                "{DESCRIPTION}" to description,
                "{GENDER}" to UserSession.landingDivision.contentFilterValue)

            bundleOf(
                "item_id" to NNSettingsString("FirebaseTrackingPromotionIdParam"),
                "item_name" to promotionName,
                "creative_name" to NNSettingsString("FirebaseTrackingPromotionCreativeNameParam", creativeNameMap).lowercase(),
                "creative_slot" to NNSettingsString("FirebaseTrackingPromotionCreativeSlotParam")
            )
        }

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackPromotionImpressionEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val bundle = bundleWithSubstitutions(map, emptyMap())
        // Copied into an ArrayList before it is stored in the bundle.
        bundle.put("promotions", ArrayList(bundles))
        bundle.putAll(buildDefaultParams())

        logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    }

    /**
     * Builds one promotion bundle in the same shape as the impression bundles, then logs
     * select_content with it as a single-element promotions list.
     */
    override fun trackHomescreenBannerClicked(description: String, action: String) {
        Timber.d(null as Throwable?, "trackHomescreenBannerClicked() called with description = [$description], action = [$action]")
        val bundle = Bundle()

        bundle.putString("item_id", NNSettingsString("FirebaseTrackingPromotionIdParam"))
        bundle.putString("item_name", action)

        val creativeName = NNSettingsString("FirebaseTrackingPromotionCreativeNameParam",
            mapOf("{DESCRIPTION}" to description,
            "{GENDER}" to UserSession.landingDivision.contentFilterValue)
        ).lowercase()
        bundle.putString("creative_name", creativeName)

        bundle.putString("creative_slot", NNSettingsString("FirebaseTrackingPromotionCreativeSlotParam"))

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackPromotionClicksEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        // {EVENTLABEL} gets the same lowercased creative name that is stored in creative_name
        // above.
        val substitutions = mapOf(
            "{EVENTLABEL}" to NNSettingsString("FirebaseTrackingPromotionCreativeNameParam",
                mapOf("{DESCRIPTION}" to description,
                "{GENDER}" to UserSession.landingDivision.contentFilterValue)
            ).lowercase())
        val bundleWithSubs = bundleWithSubstitutions(map, substitutions)
        bundleWithSubs.put("promotions", arrayListOf(bundle))
        bundleWithSubs.putAll(buildDefaultParams())
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleWithSubs)
    }

    /**
     * Formats the chosen shipping method as both the event label and the deliveryOption value.
     * Example: name "Standard" with a null delivery time formats with {TIME} as "".
     */
    override fun trackDeliveryOption(option: ShippingMethod) {
        Timber.d(null as Throwable?, "trackDeliveryOption() called with: payment = [$option]")

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackDeliveryOptionEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        val deliveryOption = NNSettingsString("FirebaseShippingMethodNameFormat", mapOf(
            "{NAME}" to option.shippingMethodName,
            "{TIME}" to (option.deliveryTime ?: "")))
        val bundle = bundleWithSubstitutions(map, mapOf(
            "{EVENTLABEL}" to deliveryOption
        ))

        bundle.putAll(buildDefaultParams())
        // Set after the defaults, so this key keeps the formatted value.
        bundle.put("deliveryOption", deliveryOption)

        logEvent("delivery_option_selected", bundle)
    }

    /**
     * Both the event name and the parameters are assembled without a template. The currency code
     * is set here and again by buildDefaultParams from the same CurrencyManager value.
     */
    override fun trackDeliveryPassProductImpression(listName: TrackingSource) {
        Timber.d(null as Throwable?, "trackDeliveryPassProductImpression() called")
        val eventName = NNSettingsString("FirebaseTrackingDeliveryPassImpressionEventName")

        val bundle = bundleOf(
            CURRENCY_CODE to CurrencyManager.currencyCode,
            "item_list_name" to listName.value,
            EVENT_LABEL to "",
            NON_INTERACTION to true,
            "eventCategory" to CATEGORY_ECOMMERCE,
            "eventAction" to NNSettingsString("FirebaseAnalyticsParamProductImpressionAction"))
        bundle.putAll(buildDefaultParams())
        // Delivery pass data from the checkout session is merged last, so its keys override
        // everything above. When there is no delivery pass data, this step is skipped.
        CheckoutSession.data.deliveryPassData?.toBundle()?.let { bundle.putAll(it) }

        logEvent(eventName, bundle)
    }

    /**
     * The payment method's display name, lowercased, goes into both the label placeholder and the
     * paymentOption key.
     */
    override fun trackPaymentSelection(payment: PaymentMethod) {
        Timber.d(null as Throwable?, "trackPaymentSelection() called with: payment = [${payment.displayName}]")
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackPaymentSelectionEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val bundle = bundleWithSubstitutions(
            map, mapOf(
            "{EVENTLABEL}" to payment.displayName.lowercase()
        ))
        bundle.putAll(buildDefaultParams())
        bundle.put("paymentOption", payment.displayName.lowercase())

        logEvent("payment_option_selected", bundle)
    }

    /**
     * Only the region name comes from the chosen country. The currency code is read from
     * CurrencyManager at call time.
     */
    override fun trackCurrencySelected(country: CurrencyCountry) {
        Timber.d(null as Throwable?, "trackCurrencySelected() called")

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackChangeCurrencyEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        val currencyValue = NNSettingsString("FirebaseCurrencyFormat", mapOf(
            "{REGION}" to country.countryName,
            "{CODE}" to CurrencyManager.currencyCode
        ))
        val bundle = bundleWithSubstitutions(map, mapOf(
            "{EVENTLABEL}" to currencyValue
        ))

        bundle.putAll(buildDefaultParams())

        logEvent("basic", bundle)
    }

    /**
     * Logs the purchase event. Nothing is sent if the checkout state has no checkout basket or
     * that basket has no basket.
     */
    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        val checkoutBasket = checkoutData.checkoutBasket ?: return
        val basket = checkoutBasket.basket ?: return

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackPurchaseEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"
        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }

        // When the basket has a delivery-pass line item, the value is BasketNetTotal(basket).
        // Otherwise it is basket.total. The BasketNetTotal argument is built on every call,
        // whichever value is chosen.
        val total = then(basket.hasDeliveryPassLineItem, BasketNetTotal(basket)) ?: basket.total

        // Delivery-pass lines are left out of the item list. Their price is reported separately as
        // deliveryPassPrice.
        val lineItems = basket.lineItems.filter { !it.isDeliveryPass }.map { item -> item.toBundle() }

        val bundle = bundleOf(
            "transaction_id" to checkoutData.orderNumber,
            "currency" to checkoutData.billingCurrency,
            "value" to total,
            "shipping" to basket.shippingTotal,
            "coupon" to basket.appliedPromoCode,
            "items" to lineItems,
            "deliveryPassOrder" to basket.hasDeliveryPassLineItem
        )

        if(basket.hasDeliveryPassLineItem) {
            // Takes the list price of the first delivery-pass line and falls back to zero through
            // orZero when prices or listPrice is null.
            bundle.put("deliveryPassPrice",
                basket.lineItems.find { it.isDeliveryPass }?.prices?.listPrice.orZero())
        }

        val legacyPaymentMethod = checkoutData.paymentCard?.cardName

        // Payment fallback order: the card name, then the alternate payment method's brand code,
        // then an empty string.
        val paymentOption = legacyPaymentMethod ?: checkoutData.selectedAlternatePaymentMethod?.brandCode ?: ""
        val shippingMethodName = checkoutData.checkoutBasket?.shippingOption?.shippingMethodName
        val deliveryTime = checkoutData.checkoutBasket?.shippingOption?.deliveryTime

        val shippingMethodValue = NNSettingsString(
            "FirebaseShippingMethodNameFormat",
            mapOf("{NAME}" to shippingMethodName,
                "{TIME}" to (deliveryTime ?: "")
            ))
        val paymentOptionFormatted = paymentOption.lowercase()
        val bundleWithSubs = bundleWithSubstitutions(map, mapOf(
            "{EVENTLABEL}" to checkoutData.orderNumber,
            "{PAYMENTOPTION}" to paymentOptionFormatted,
            "{DELIVERYOPTION}" to shippingMethodValue
        ))

        // The merge order sets precedence: the template values come first, the defaults override
        // them, and the purchase fields override both.
        bundleWithSubs.putAll(buildDefaultParams())
        bundleWithSubs.putAll(bundle)
        logEvent(FirebaseAnalytics.Event.PURCHASE, bundleWithSubs)
    }

    /**
     * Logs begin_checkout. Three conditions must hold: the mapping file is loaded, it has an entry
     * for the activity's simple class name, and the activity implements TrackingParams. If any
     * fails, nothing is sent.
     */
    override fun trackCheckoutStep(step: CheckoutStep, basket: Basket?, activity: Activity) {
        Timber.d(null as Throwable?, "trackCheckoutStep() called with: step = [$step - ${step.step}] basket = [$basket]")
        mappingFile?.let {
            if (!it.mappings.containsKey(activity.javaClass.simpleName)) return@let

            val mapping = it.getMapping(activity) ?: emptyMap()

            if (activity !is TrackingParams) return@let

            val jsonString = SettingsAccessor.string(
                "FirebaseTrackCheckOutEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
            val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

            val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
            val map: Map<String, String> = try {
                Mapper.get().readValue(source, type)
            } catch (e: JsonProcessingException) {
                e.clearLocation()
                emptyMap()
            }
            // Entries from the screen mapping replace template entries with the same key before
            // placeholders are filled. step.step fills both the label and the checkout step.
            val mergedMap = map.toMutableMap()
            mergedMap.putAll(mapping)
            val bundle = bundleWithSubstitutions(mergedMap, mapOf(
                "{EVENTLABEL}" to step.step,
                "{CHECKOUTSTEP}" to step.step ))

            // A null basket leaves "items" set to null instead of omitting the key.
            val lineItems = basket?.lineItems?.map { lineItem -> lineItem.toBundle() }

            bundle.put("items", lineItems)
            bundle.putAll(buildDefaultParams())
            bundle.put("screen_class", activity.javaClass.simpleName)

            logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
        }
    }

    /**
     * Every event goes through here. Before init, the event is still written to the debug log but
     * is not sent to Firebase.
     */
    private fun logEvent(event: String, bundle: Bundle) {
        Timber.d(null as Throwable?, "Tracking event [$event] with params [$bundle]")
        analytics?.logEvent(event, bundle)
    }

    /**
     * Attaches the user id to later Firebase events. It is not logged as an event itself.
     */
    override fun trackLogin(data: User) {
        Timber.d(null as Throwable?, "trackLogin() called with: data = [$data]")
        analytics?.setUserId(data.userId)
    }

    override fun trackLogOut() {
        Timber.d(null as Throwable?, "trackLogOut() called")
        // Clears the user id on logout so later events are not tied to the previous user.
        analytics?.setUserId(null)
    }

    /**
     * Delivery-pass lines are handed to trackDeliveryPassRemoveFromBag and return at once. Other
     * lines log remove_from_cart with the line's own bundle.
     */
    override fun trackRemoveFromBag(basket: Basket, product: LineItem, trackingParams: TrackingParams?) {
        if (product.isDeliveryPass) { trackDeliveryPassRemoveFromBag(basket, product, trackingParams); return }
        Timber.d(null as Throwable?, "trackRemoveFromBag() called with: basket = [$basket], product = [$product]")
        val screenClass = trackingParams?.javaClass?.simpleName ?: ""

        // ShippingMethodActivity and OrderSummaryActivity both map to the checkout page type, and
        // BasketActivity maps to basket. A null or other trackingParams takes the empty-key
        // branch.
        val pageTypeStr = NNSettingsString(
            when {
                trackingParams is ShippingMethodActivity || trackingParams is OrderSummaryActivity -> "FirebaseAnalyticsPageTypeCheckout"
                trackingParams is BasketActivity -> "FirebaseAnalyticsPageTypeBasket"
                else -> ""
            })

        // Screen names are chosen per screen, unlike the page type above, where two checkout
        // screens share one value.
        val screenNameStr = NNSettingsString(
            when {
                trackingParams is ShippingMethodActivity -> "FirebaseAnalyticsScreenNameShippingMethod"
                trackingParams is OrderSummaryActivity -> "FirebaseAnalyticsScreenNameOrderSummary"
                trackingParams is BasketActivity -> "FirebaseAnalyticsScreenNameBasket"
                else -> ""
            })

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackRemoveFromBagEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        val substitutions = mapOf("{EVENTLABEL}" to product.displayName, "{PAGETYPE}" to pageTypeStr)

        val bundleSubstitutions = bundleWithSubstitutions(map, substitutions)

        // Put before the defaults. Screen class and name are set last, after the defaults, so they
        // keep the values computed here.
        bundleSubstitutions.put("items", product.toBundle())
        bundleSubstitutions.putAll(buildDefaultParams())
        bundleSubstitutions.put("screen_class", screenClass)
        bundleSubstitutions.put("screen_name", screenNameStr)

        logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundleSubstitutions)
    }

    /**
     * Same page and screen selection and the same template as trackRemoveFromBag. It differs in
     * three ways: the event name comes from settings, the line's delivery-pass fields are merged
     * flat instead of nested under "items", and screen_class is computed inline.
     */
    private fun trackDeliveryPassRemoveFromBag(basket: Basket, product: LineItem, trackingParams: TrackingParams?) {
        Timber.d(null as Throwable?, "trackDeliveryPassRemoveFromBag() called with: basket = [$basket], product = [$product]")

        val pageTypeStr = NNSettingsString(
            when {
                trackingParams is ShippingMethodActivity || trackingParams is OrderSummaryActivity -> "FirebaseAnalyticsPageTypeCheckout"
                trackingParams is BasketActivity -> "FirebaseAnalyticsPageTypeBasket"
                else -> ""
            })

        val screenNameStr = NNSettingsString(
            when {
                trackingParams is ShippingMethodActivity -> "FirebaseAnalyticsScreenNameShippingMethod"
                trackingParams is OrderSummaryActivity -> "FirebaseAnalyticsScreenNameOrderSummary"
                trackingParams is BasketActivity -> "FirebaseAnalyticsScreenNameBasket"
                else -> ""
            })

        val jsonString = SettingsAccessor.string(
            "FirebaseTrackRemoveFromBagEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        val substitutions = mapOf("{EVENTLABEL}" to product.displayName, "{PAGETYPE}" to pageTypeStr)

        val bundleSubstitutions = bundleWithSubstitutions(map, substitutions)

        val eventName = NNSettingsString("FirebaseTrackingDeliveryPassRemoveFromCartEventName")

        bundleSubstitutions.putAll(product.toDeliveryPassBundle())
        bundleSubstitutions.putAll(buildDefaultParams())
        bundleSubstitutions.put("screen_class", trackingParams?.javaClass?.simpleName ?: "")
        bundleSubstitutions.put("screen_name", screenNameStr)

        logEvent(eventName, bundleSubstitutions)
    }

    /**
     * Skipped when isCreated is true or the activity has no mapping entry. Only TrackingParams
     * activities are logged. Their additionalParams replace mapping entries with the same key, and
     * their substitutions fill the placeholders.
     */
    override fun trackView(activity: Activity, isCreated: Boolean) {
        Timber.d(null as Throwable?, "trackView() called with: activity = [$activity]")
        mappingFile?.let {
            val activityName = activity.javaClass.simpleName
            if (!it.mappings.containsKey(activityName) || isCreated) return@let

            val params = it.getMapping(activity).orEmpty().toMutableMap()

            if (activity is TrackingParams) {
                val substitutions = activity.getSubstitutions()
                params.putAll(activity.additionalParams)
                val bundle = bundleWithSubstitutions(params, substitutions)
                bundle.putAll(buildDefaultParams())
                bundle.put("screen_class", activityName)

                logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            }
        }
    }

    /**
     * Fragment variant of the screen view. Unlike the activity version, it does not merge
     * additionalParams. A null mapping gives a bundle holding only the default parameters and
     * screen_class.
     */
    override fun trackView(fragment: Fragment, isCreated: Boolean) {
        Timber.d(null as Throwable?, "trackView() called with: fragment = [$fragment]")
        mappingFile?.let {
            val fragName = fragment.javaClass.simpleName
            if (!it.mappings.containsKey(fragName) || isCreated) return@let

            val mapping = it.getMapping(fragment)

            if (fragment !is TrackingParams) return@let

            val bundle = bundleWithSubstitutions(mapping, fragment.getSubstitutions())

            bundle.putAll(buildDefaultParams())
            bundle.put("screen_class", fragment.javaClass.simpleName)

            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /**
     * Merge precedence, lowest to highest: the fixed list keys, the caller's bundle, then the
     * default parameters.
     */
    override fun trackImpression(products: List<ProductImpression>, listName: TrackingSource, bundle: Bundle) {
        val bundles = products.map { it.toBundle() }

        val bundleStatic = bundleOf(
            "items" to bundles,
            "item_list_name" to listName.value,
            EVENT_LABEL to "",
            NON_INTERACTION to true,
            "eventCategory" to CATEGORY_ECOMMERCE,
            "eventAction" to NNSettingsString("FirebaseAnalyticsParamProductImpressionAction")
        )

        bundleStatic.putAll(bundle)
        bundleStatic.putAll(buildDefaultParams())

        logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundleStatic)
    }

    /**
     * Delivery-pass lines are routed to trackDeliveryPassAddToBag instead. Other lines use the
     * add-to-bag template, with the caller's additionalParams overriding template entries of the
     * same name.
     */
    override fun trackAddToBag(basket: Basket, product: LineItem, isFirstItem: Boolean, trackingInterface: TrackingParams) {
        if (product.isDeliveryPass)
            return trackDeliveryPassAddToBag(basket, product, trackingInterface)
        Timber.d(null as Throwable?, "trackAddToBag() called with: basket = [$basket], product = [$product], firstItem = [$isFirstItem], trackingInterface = [$trackingInterface]")

        val additionalParams = trackingInterface.additionalParams
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackAddToBagEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        val params = map.toMutableMap()
        params.putAll(additionalParams)
        val substitutions = mapOf("{EVENTLABEL}" to product.displayName)

        val bundle = bundleWithSubstitutions(params, substitutions)
        bundle.put("items", product.toBundle())

        bundle.putAll(buildDefaultParams())
        bundle.put("screen_class", trackingInterface.javaClass.simpleName)
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    /**
     * Uses the same template as a normal add-to-bag. The event name comes from settings, and the
     * line's delivery-pass fields are merged flat.
     */
    private fun trackDeliveryPassAddToBag(basket: Basket, product: LineItem, params: TrackingParams) {
        Timber.d(null as Throwable?, "trackDeliveryPassAddToBag() called with: basket = [$basket], product = [$product], trackingInterface = [$params]")

        val additionalParams = params.additionalParams
        val jsonString = SettingsAccessor.string(
            "FirebaseTrackAddToBagEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
        val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

        val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
        val map: Map<String, String> = try {
            Mapper.get().readValue(source, type)
        } catch (e: JsonProcessingException) {
            e.clearLocation()
            emptyMap()
        }
        val mergedMap = map.toMutableMap()
        mergedMap.putAll(additionalParams)
        val substitutions = mapOf("{EVENTLABEL}" to product.displayName)

        val bundle = bundleWithSubstitutions(mergedMap, substitutions)

        // An empty alternativeClassName falls back to the class simple name of params.
        val screenClass = params.alternativeClassName().takeIf { it.isNotEmpty() } ?: params.javaClass.simpleName
        val eventName = NNSettingsString("FirebaseTrackingDeliveryPassAddToCartEventName")

        bundle.putAll(product.toDeliveryPassBundle())
        bundle.putAll(buildDefaultParams())
        bundle.put("screen_class", screenClass)
        logEvent(eventName, bundle)
    }

    /**
     * The direction comes from comparing product.quantity with oldQuantity, not from the increase
     * flag. Example: an old quantity of 2 and a new quantity of 5 log add_to_cart with a change of
     * 3. Equal quantities take the reduce branch and log remove_from_cart with a change of 0.
     */
    override fun trackQuantityChange(basket: Basket, product: LineItem, increase: Boolean, oldQuantity: Int) {
        Timber.d(null as Throwable?, "trackQuantityChange() called with: basket = [$basket], product = [$product], increase = [$increase], oldQuantity = [$oldQuantity]")
        val itemQuantity = product.quantity

        if (itemQuantity > oldQuantity) {
            val quantityCnt: Int = itemQuantity - oldQuantity
            val jsonString = SettingsAccessor.string(
                "FirebaseTrackIncreaseQuantityEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
            val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

            val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
            val map: Map<String, String> = try {
                Mapper.get().readValue(source, type)
            } catch (e: JsonProcessingException) {
                e.clearLocation()
                emptyMap()
            }
            val substitutions = mapOf("{EVENTLABEL}" to product.displayName)

            val bundle = bundleWithSubstitutions(map, substitutions)
            bundle.put("items", product.toQuantityChangeBundle(quantityCnt))

            bundle.putAll(buildDefaultParams())
            logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
        } else {
            // Non-negative here, because this branch runs only when the current quantity is at
            // most the old quantity.
            val quantityCnt: Int = oldQuantity - itemQuantity
            val jsonString = SettingsAccessor.string(
                "FirebaseTrackReduceQuantityEvent", "{}", emptyList<Pair<String, String>>().toMap(), false)
            val source = jsonString.takeIf { it.isNotBlank() } ?: "{}"

            val type = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
            val map: Map<String, String> = try {
                Mapper.get().readValue(source, type)
            } catch (e: JsonProcessingException) {
                e.clearLocation()
                emptyMap()
            }
            val substitutions = mapOf("{EVENTLABEL}" to product.displayName)

            val bundle = bundleWithSubstitutions(map, substitutions)
            bundle.put("items", product.toQuantityChangeBundle(quantityCnt))

            bundle.putAll(buildDefaultParams())
            logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
        }
    }

    /**
     * Built without a template. The text and term are lowercased in their own keys and in the
     * formatted label, and the search screen, fragment class and page type come from settings.
     */
    override fun trackSearchTermClicked(term: String, text: String, type: String, eventAction: String) {
        Timber.d(null as Throwable?, "trackSearchTermClicked() called with: term = [$term] , text = [$text], type = [$type], eventAction = [$eventAction]")

        val bundle = bundleOf(
            "searchType" to type,
            "searchText" to text.lowercase(),
            "searchTerm" to term.lowercase(),
            EVENT_CATEGORY to CATEGORY_SEARCH,
            EVENT_ACTION to eventAction,
            EVENT_LABEL to NNSettingsString("FirebaseAnalyticsSearchTermClickedEventLabel",
                mapOf(
                    "{TEXT}" to text.lowercase(),
                    "{TERM}" to term.lowercase()
                )
            ),
            NON_INTERACTION to true,
            "screen_name" to NNSettingsString("FirebaseAnalyticsSearchScreenName"),
            "screen_class" to NNSettingsString("FirebaseAnalyticsSearchFragment"),
            PAGE_TYPE to NNSettingsString("FirebaseAnalyticsSearchPageType"))
        // Applied last, so a default key replaces any fixed entry with the same name.
        bundle.putAll(buildDefaultParams())

        logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }
}
