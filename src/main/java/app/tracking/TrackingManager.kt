/*
 * Fans analytics calls out to a set of tracker objects and sets up app-wide logging, image loading
 * and crash telemetry at startup. The init method reads the EnabledTrackingLibraries setting,
 * which is parsed as a list of strings, builds the trackers list from those keys and initialises
 * each tracker. It then records app version history and passes build and session keys to
 * Telemetry. Every AnalyticsTracker method then forwards its arguments to each listed tracker, in
 * list order. The object is also an EventBus subscriber: after a settings update it drops trackers
 * from the list, and on an activity's CREATE event it forwards trackCreatedView.
 */
package app.tracking

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.checkout.callbacks.CheckoutState
import currency.select.CurrencyManager
import app.extensions.UserSession
import app.navigation.NavigationHelper
import app.tracking.basket.FirebaseTracker
import app.tracking.basket.TrackingParams
import app.tracking.solraren.SolrarenTracker
import app.tracking.britetro.BritetroTrackingManager
import app.tracking.dorsalin.DorsalinTracker
import app.tracking.facebook.FacebookTracker
import app.tracking.legacy.LegacyAnalyticsTracker
import app.analytics.elratec.ElratecTracker
import app.tracking.qubit.QubitTracker
import app.tracking.usabilla.UsabillaTracker
import app.wishlist.TrackItemDetail
import app.core.DeviceInfo
import app.core.ForegroundTracker
import app.telemetry.Preferences
import app.telemetry.Telemetry
import app.telemetry.ViewUtils
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import app.settings.environment.EnvironmentPrefs
import app.settings.SettingsUpdatedEvent
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.RIApplication
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.currency.model.CurrencyCountry
import com.ixnevia.android.login.model.User
import com.ixnevia.android.search.model.SearchResults
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.squareup.picasso.Picasso
import hu.supercluster.paperwork.Paperwork
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * A single process-wide instance holds all tracker state, so anything added to trackers or set on
 * the fields below is visible to every caller.
 */
object TrackingManager : AnalyticsTracker {
    /**
     * Gives Java callers a static field that points at the object itself.
     */
    @JvmField val instance = this

    // Each tracker's call is made on its own: one that throws is logged and the others and the caller's job go on
    private inline fun Iterable<AnalyticsTracker>.forEachSafely(call: (AnalyticsTracker) -> Unit) {
        // Only Exception is caught, so an Error thrown by a tracker still propagates. A failing
        // tracker stays in the list and is called again on the next event.
        for (tracker in this) try { call(tracker) } catch (e: Exception) { Timber.e(e, "Tracker %s failed", tracker) }
    }

    /**
     * Set only when init meets the "qubit" key. If that key is listed twice, this field points at
     * the last instance added, while both instances stay in trackers. It stays null otherwise, so
     * downloadQubitBanners does nothing.
     */
    @JvmField
    var qubitTracker: QubitTracker? = null

    /**
     * Set only when init meets the "elratec" key. It is read by sessionId and deviceId, and
     * through deviceId by Telemetry.setUserId.
     */
    @JvmField
    var elratec: ElratecTracker? = null

    /**
     * Filled by init in the order the keys appear in the setting, one instance per key occurrence.
     * onSettingsDownloadedEvent only removes from it and never adds.
     */
    @JvmField
    val trackers: MutableList<AnalyticsTracker> = ArrayList()

    /**
     * Starts from the stored CL_UPDATED preference. init sets it to true when it sees a new app
     * version after an earlier one, and nothing here ever sets it back to false.
     */
    @JvmField
    var clUpdated: Boolean = Preferences.getBoolean("CL_UPDATED", false)

    fun sessionId(): String {
        // Gives an empty string when no elratec tracker was created or when it has no session id.
        return elratec?.sessionId.orEmpty()
    }

    fun deviceId(): String {
        return elratec?.deviceId.orEmpty()
    }

    @Subscribe
    fun onActivityLifecycleEvent(event: ForegroundTracker.ActivityEvent) {
        when (event.type) {
            ForegroundTracker.ActivityEventType.CREATE -> event.activity?.let { trackCreatedView(it) }
            else -> {}
        }
    }

    @Subscribe
    fun onSettingsDownloadedEvent(@Suppress("unused") event: SettingsUpdatedEvent) {
        val mapType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        val enabledTrackers: List<String> = try {
            Mapper.get().readValue(
                NNSettingsString(
                    "EnabledTrackingLibraries"
                ), mapType
            )
        } catch (_: Exception) {
            // A missing or malformed setting becomes an empty list rather than an exception. The
            // filter is then applied with no enabled keys.
            emptyList<String>()
        }

        Timber.d(null as Throwable?, "Filtering $trackers using $enabledTrackers")
        // Which trackers are removed depends on EnabledTrackerFilter. The qubitTracker and elratec
        // fields are left as they are, so sessionId, deviceId and downloadQubitBanners keep using
        // those instances even after they leave the list.
        trackers.removeAll(EnabledTrackerFilter(enabledTrackers))
        Timber.d(null as Throwable?, "Filtered ${trackers}")
    }

    /**
     * When there is no qubitTracker, or its SDK is null, the request is never made and the
     * callback is never called. The caller must not wait on it. allowCache and experienceId are
     * passed on to the success callback object.
     */
    fun downloadQubitBanners(experienceId: Int, allowCache: Boolean = true, callback: (payload: QubitBannerPayload?) -> Unit) {
        qubitTracker?.getQubitSdk()?.getExperiences(
            listOf(experienceId),
            QubitBannerCallback(callback, experienceId, allowCache),
            QubitBannerErrorCallback(callback),
            preview = NNSettingsBool("QubitPromoExperiencePreview")
        )
    }

    /**
     * Routes log output by priority. VERBOSE and DEBUG are dropped, INFO becomes a telemetry
     * breadcrumb, and WARN and ERROR go to logcat. Any priority not matched below, such as ASSERT,
     * falls through and is dropped.
     */
    class CrashReportingTree : Timber.Tree() {

        @SuppressLint("LogNotTimber")
        public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }
            // INFO messages never reach logcat through this tree. The DisableFabricBreadCrumbs
            // setting turns them off completely.
            if (priority == Log.INFO) {
                if (!NNSettingsBool("DisableFabricBreadCrumbs")) {
                    Telemetry.log(message)
                }
                return
            }
            if (priority == Log.WARN) {
                // With a throwable, the warning is written to logcat and also reported as a
                // non-fatal through logException, which a setting can suppress. Without one, only
                // logcat gets the message.
                t?.let {
                    Log.w(tag, message, t)
                    logException(t)
                } ?: Log.w(tag, message)
                return
            }
            if (priority == Log.ERROR) {
                // Same handling as WARN, but at error level in logcat.
                t?.let {
                    Log.e(tag, message, t)
                    logException(t)
                } ?: Log.e(tag, message)
                return
            }
        }
    }

    /**
     * Reports a non-fatal to Telemetry. A null throwable is ignored, and the
     * DisableFabricNonFatalLogging setting stops all reports, including those coming from
     * CrashReportingTree.
     */
    fun logException(t: Throwable?) {
        t ?: return
        if (!NNSettingsBool("DisableFabricNonFatalLogging")) {
            Telemetry.logException(t)
        }
    }

    /**
     * Runs the startup steps in order. Trackers must exist before their init calls, and the
     * version bookkeeping must finish before clUpdated and the version list go into the telemetry
     * keys. Nothing here clears trackers or uprooted trees, so each further call plants another
     * CrashReportingTree and appends more tracker instances.
     */
    fun init(application: RIApplication) {
        // Register as a subscriber (once per process: a test host makes a new application per test)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Timber logging setup
        Timber.plant(CrashReportingTree())

        NavigationHelper.init(application)

        // Setup Picasso
        try {
            // Picasso allows its singleton to be set only once and throws if it already exists,
            // which the catch logs. The DefaultToRGB565 setting chooses RGB_565 at 2 bytes per
            // pixel over ARGB_8888 at 4. ARGB_8888 applies whenever the then call yields null.
            Picasso.setSingletonInstance(
                Picasso.Builder(application)
                    .defaultBitmapConfig(
                        BooleanUtils.then(
                            NNSettingsBool("DefaultToRGB565")
                        ) { Bitmap.Config.RGB_565 } ?: Bitmap.Config.ARGB_8888
                    )
                    .build()
            )
        } catch (ex: Exception) {
            Timber.e(ex, "Failed setting singleton Picasso instance")
        }
        // Picasso.with returns the singleton, whether it was set above or created earlier, and its
        // debug indicators are switched off.
        Picasso.with(application).setIndicatorsEnabled(false)
        WebView.setWebContentsDebuggingEnabled(false)

        val mapType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        val enabledTrackers: List<String> = try {
            Mapper.get().readValue(
                NNSettingsString(
                    "EnabledTrackingLibraries"
                ), mapType
            )
        } catch (_: Exception) {
            emptyList<String>()
        }

        // Keys are matched exactly and are case-sensitive. For example, "solraRen" matches but
        // "solraren" falls to the unknown branch. "appCenter" is also logged as unknown here,
        // although it is read again below for Telemetry.
        enabledTrackers.forEachIndexed { _, trackerKey ->
            when (trackerKey) {
                "dorsalin" -> trackers.add(DorsalinTracker())
                "legacy" -> trackers.add(LegacyAnalyticsTracker())
                "britetro" -> trackers.add(BritetroTrackingManager())
                "firebase" -> trackers.add(FirebaseTracker())
                "usabilla" -> trackers.add(UsabillaTracker())
                "solraRen" -> trackers.add(SolrarenTracker())
                "qubit" -> qubitTracker = QubitTracker().also { trackers.add(it) }
                "facebook" -> trackers.add(FacebookTracker())
                "elratec" -> ElratecTracker().also {
                    // Keeping a direct reference lets sessionId and deviceId reach this tracker
                    // without searching the list.
                    elratec = it
                    trackers.add(it)
                }
                else -> Timber.d(null as Throwable?, "Unknown tracking library - $trackerKey")
            }
        }

        // Without Elratec the device id comes from the device itself
        if (trackers.none { it is ElratecTracker }) {
            // Checks the built list instead of the elratec field. Both agree here, because only
            // the "elratec" branch adds an ElratecTracker.
            ViewUtils.INSTANCE.setNNDeviceId(DeviceInfo.getUniqueID())
        }

        Timber.d(null as Throwable?, "Initialising tracking mangers: $trackers")
        // Each tracker is initialised in list order. One whose init throws is logged but stays in
        // trackers and still receives later events.
        trackers.forEachSafely { it.init(application) }

        // Remember every app version seen and flag an update when this one is new
        val appVersions = Preferences.getStringSet("CL_PREV_VERSIONS").toMutableSet()
        // Example: if the stored set is {"1.0"} and the current version is "1.1", CL_UPDATED
        // becomes true and the set becomes {"1.0", "1.1"}. On a first run the set is empty, so the
        // version is only recorded. Re-running the same version changes nothing, and the stored
        // CL_UPDATED flag stays true from then on.
        if (!appVersions.contains(ViewUtils.INSTANCE.appVersion)) {
            if (appVersions.isNotEmpty()) {
                Preferences.putBoolean("CL_UPDATED", true).also {
                    clUpdated = true
                }
            }
            // The set is saved only when the version was missing from it.
            appVersions.add(ViewUtils.INSTANCE.appVersion).also {
                Preferences.putStringSet("CL_PREV_VERSIONS", appVersions)
            }
        }

        val storeInstallerPackageName: String? =
            application.packageManager.getInstallerPackageName("com.ixnevia.android")
        // A null or empty installer name, as for a sideloaded install, is reported as "UNKNOWN".
        val installerPackageName =
            if (!storeInstallerPackageName.isNullOrEmpty()) storeInstallerPackageName else "UNKNOWN"

        val buildInfo = Paperwork(application)
        // CL_ML_SESSION_ID is empty when there is no elratec tracker. previousVersions already
        // includes the current version, joined with ", ".
        val appCenterKeys = mapOf(
            "appSHA" to buildInfo.get("appSHA"),
            "buildtime" to buildInfo.get("buildtime"),
            "environment" to EnvironmentPrefs.getEnvironmentName(),
            "previousVersions" to appVersions.joinToString(),
            "storePackageIdentifier" to installerPackageName,
            "CL_CURRENCY" to CurrencyManager.getCurrencyCode(),
            "CL_COUNTRY" to CurrencyManager.getCountryKey(),
            "CL_HAS_CREDENTIALS" to UserSession.hasCredentials().toString(),
            "CL_ML_SESSION_ID" to sessionId(),
            "CL_UPDATED" to clUpdated.toString()
        )
        Telemetry.setAppCenterKeys(appCenterKeys)

        val appCenterMapType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        val enabledAppCenterTrackers: List<String> = try {
            Mapper.get().readValue(
                NNSettingsString(
                    "EnabledTrackingLibraries"
                ), appCenterMapType
            )
        } catch (_: Exception) {
            emptyList<String>()
        }
        // App Center is disabled unless the list holds the exact key "appCenter". An unreadable
        // setting gives an empty list and therefore also disables it.
        val disableApCenter =
            !(enabledAppCenterTrackers.contains("appCenter"))

        // The AppCenterSecretKey setting takes priority, and the string resource is used as its
        // default.
        Telemetry.initialise(
            application,
            disableApCenter,
            NNSettingsString(
                "AppCenterSecretKey",
                application.getString(R.string.appcenter_secret_key)
            )
        )
        // Uses the elratec device id, or the device's own unique id when that is empty. This
        // matches the id ViewUtils received earlier when no elratec tracker exists.
        Telemetry.setUserId(deviceId().ifEmpty { DeviceInfo.getUniqueID() })
    }

    override fun trackLogOut() {
        trackers.forEachSafely { it.trackLogOut() }
    }

    override fun trackLogin(data: User) {
        trackers.forEachSafely { it.trackLogin(data) }
    }

    override fun cancelWebViewTracking(webView: WebView) {
        trackers.forEachSafely { it.cancelWebViewTracking(webView) }
    }

    override fun trackWebView(webView: WebView) {
        trackers.forEachSafely { it.trackWebView(webView) }
    }

    override fun trackViewOnCreate(activity: Activity) {
        trackers.forEachSafely { it.trackViewOnCreate(activity) }
    }

    override fun trackCreatedView(activity: Activity) {
        trackers.forEachSafely { it.trackCreatedView(activity) }
    }

    /**
     * The fragment and activity overloads both pass activeTrackingEnabled through unchanged, so
     * each tracker decides what to do with it.
     */
    override fun trackView(fragment: Fragment, activeTrackingEnabled: Boolean) {
        trackers.forEachSafely { it.trackView(fragment, activeTrackingEnabled) }
    }

    override fun trackView(activity: Activity, activeTrackingEnabled: Boolean) {
        trackers.forEachSafely { it.trackView(activity, activeTrackingEnabled) }
    }

    override fun trackInteraction(type: String, name: String) {
        trackers.forEachSafely { it.trackInteraction(type, name) }
    }

    override fun trackAddToBag(
        basket: Basket,
        product: LineItem,
        isFirstItem: Boolean,
        trackingInterface: TrackingParams
    ) {
        trackers.forEachSafely { it.trackAddToBag(basket, product, isFirstItem, trackingInterface) }
    }

    override fun trackQuantityChange(
        basket: Basket,
        product: LineItem,
        increase: Boolean,
        oldQuantity: Int
    ) {
        trackers.forEachSafely { it.trackQuantityChange(basket, product, increase, oldQuantity) }
    }

    override fun trackRemoveFromBag(
        basket: Basket,
        product: LineItem,
        trackingParams: TrackingParams?
    ) {
        trackers.forEachSafely { it.trackRemoveFromBag(basket, product, trackingParams) }
    }

    override fun trackWishlist(appLocation: QubitTracker.AppLocation) {
        trackers.forEachSafely { it.trackWishlist(appLocation) }
    }

    override fun trackAddToWishlist(
        context: Context,
        currency: String,
        itemDetail: TrackItemDetail,
        pageType: String
    ) {
        trackers.forEachSafely { it.trackAddToWishlist(context, currency, itemDetail, pageType) }
    }

    override fun trackImpression(
        products: List<ProductImpression>,
        listName: TrackingSource,
        bundle: Bundle
    ) {
        // An empty product list returns before any tracker is called, so no tracker ever receives
        // an empty impression batch.
        if (products.isEmpty()) return

        trackers.forEachSafely { it.trackImpression(products, listName, bundle) }
    }

    override fun hasEnteredForeground() {
        trackers.forEachSafely { it.hasEnteredForeground() }
    }

    override fun trackArticleClick(trackingInfo: EditorialBlogTracking) {
        trackers.forEachSafely { it.trackArticleClick(trackingInfo) }
    }

    override fun trackCurrencySelected(country: CurrencyCountry) {
        trackers.forEachSafely { it.trackCurrencySelected(country) }
    }

    override fun trackSearchOpen() {
        trackers.forEachSafely { it.trackSearchOpen() }
    }

    override fun trackSearch(term: String, result: ArrayList<SearchResults>, suggested: Boolean) {
        trackers.forEachSafely { it.trackSearch(term, result, suggested) }
    }

    override fun trackSearchTermClicked(
        term: String,
        text: String,
        type: String,
        eventAction: String
    ) {
        trackers.forEachSafely { it.trackSearchTermClicked(term, text, type, eventAction) }
    }

    override fun trackEditorialCtaClick(name: String, url: String) {
        trackers.forEachSafely { it.trackEditorialCtaClick(name, url) }
    }

    override fun trackHomescreenBannerImpression(description: String, action: ArrayList<String>) {
        trackers.forEachSafely { it.trackHomescreenBannerImpression(description, action) }
    }

    override fun trackHomescreenBannerClicked(description: String, action: String) {
        trackers.forEachSafely { it.trackHomescreenBannerClicked(description, action) }
    }

    override fun trackEntry(key: String, values: HashMap<String, String>) {
        trackers.forEachSafely { it.trackEntry(key, values) }
    }

    override fun trackPromoCodeClick(clickTimeAppliedPromoCode: Boolean) {
        trackers.forEachSafely { it.trackPromoCodeClick(clickTimeAppliedPromoCode) }
    }

    override fun trackPromoCode(
        promoCode: String,
        success: Boolean,
        clickTimeAppliedPromoCode: Boolean
    ) {
        trackers.forEachSafely { it.trackPromoCode(promoCode, success, clickTimeAppliedPromoCode) }
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        trackers.forEachSafely { it.trackPdp(context, product) }
    }

    override fun trackColorSwatchSelected(product: ProductDetails) {
        trackers.forEachSafely { it.trackColorSwatchSelected(product) }
    }

    override fun trackRemoveFromWishlist(products: List<TrackItemDetail>, pageType: String) {
        trackers.forEachSafely { it.trackRemoveFromWishlist(products, pageType) }
    }

    override fun trackBasket(basket: Basket) {
        trackers.forEachSafely { it.trackBasket(basket) }
    }

    override fun trackBeginCheckout(basket: Basket) {
        trackers.forEachSafely { it.trackBeginCheckout(basket) }
    }

    override fun trackCheckoutStep(
        step: CheckoutStep,
        basket: Basket?,
        activity: Activity
    ) {
        trackers.forEachSafely { it.trackCheckoutStep(step, basket, activity) }
    }

    override fun trackDeliveryOption(option: ShippingMethod) {
        trackers.forEachSafely { it.trackDeliveryOption(option) }
    }

    override fun trackPaymentSelection(payment: PaymentMethod) {
        trackers.forEachSafely { it.trackPaymentSelection(payment) }
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {

        // A CheckoutState whose validManager is false is dropped without a log, so no tracker
        // records that order.
        val checkoutState = checkoutData.takeIf { it.validManager }

        checkoutState?.let {
            trackers.forEachSafely { it.trackOrderComplete(context, checkoutState) }
        }
    }

    override fun trackDrawer() {
        trackers.forEachSafely { it.trackDrawer() }
    }

    override fun trackDrawerSelected(item: String) {
        trackers.forEachSafely { it.trackDrawerSelected(item) }
    }

    override fun trackCheckoutOption(step: CheckoutStep, option: String) {
        trackers.forEachSafely { it.trackCheckoutOption(step, option) }
    }

    override fun trackDeliveryPassProductImpression(listName: TrackingSource) {
        trackers.forEachSafely { it.trackDeliveryPassProductImpression(listName) }
    }

    override fun trackBritetroPLP(breadcrumb: String) {
        trackers.forEachSafely { it.trackBritetroPLP(breadcrumb) }
    }

    override fun trackBritetroEventInteraction(
        productId: String,
        event: BritetroContentInteractionEvent?
    ) {
        trackers.forEachSafely { it.trackBritetroEventInteraction(productId, event) }
    }

    override fun trackProductClick(
        product: ProductImpression,
        listName: TrackingSource
    ) {
        trackers.forEachSafely { it.trackProductClick(product, listName) }
    }

    /**
     * The value is passed through as given, null included, so each tracker handles its own types
     * and nulls.
     */
    override fun trackValueForKey(key: String, value: Any?) {
        trackers.forEachSafely { it.trackValueForKey(key, value) }
    }
}
