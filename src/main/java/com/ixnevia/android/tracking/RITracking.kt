/*
 * RITracking is a single shared tracker that forwards every tracking call to a list of managers,
 * built from the "EnabledTrackingLibraries" setting. The RIApplication overload of init must run
 * first: it registers on EventBus, plants the release log tree, sets up Picasso, builds and
 * initialises the managers, records the app version history and configures exception logging. Once
 * settings are downloaded, any manager whose library is no longer enabled is removed from the
 * list. Foreground lifecycle events drive view tracking. The Qubit and Elratec managers are also
 * held in their own fields, to supply the device ID, the session ID and experience lookups.
 */
package com.ixnevia.android.tracking

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import com.cyrolor.framework.nnbase.Foreground
import com.cyrolor.framework.nnbase.Identity
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnsettings.qa.EnvironmentManager
import com.cyrolor.framework.nnsettings.settings.SettingsEvents
import com.obvarel.android.sdk.api.tracker.EventTracker
import com.ixnevia.android.R
import com.ixnevia.android.RIApplication
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.debug.DebugUtils
import com.ixnevia.android.login.model.User
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.britetro.BritetroTrackingManager
import com.ixnevia.android.tracking.dorsalin.DorsalinTrackingManager
import com.ixnevia.android.tracking.facebook.FacebookTrackingManager
import com.ixnevia.android.tracking.firebase.FirebaseTrackingManager
import com.ixnevia.android.tracking.legacy.LegacyTrackingManager
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.tracking.elratec.ElratecTrackingManager
import com.ixnevia.android.tracking.omniture.OmnitureTrackingManager
import com.ixnevia.android.tracking.qubit.QubitTrackingManager
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import com.squareup.picasso.Picasso
import hu.supercluster.paperwork.Paperwork
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

object RITracking : TrackingInterface {

    /**
     * Managers sit in the order their names appear in the setting, and every forwarding method
     * calls them in that order. The list stays empty until init, so calls made before then reach
     * no manager.
     */
    private val trackingManagers = mutableListOf<TrackingInterface>()

    /**
     * Set only when "qubit" is in the enabled list; while it is null, shouldUsePdp2 uses its
     * fallback value.
     */
    private var qubitTracking: QubitTrackingManager? = null
    /**
     * Set only when "elratec" is enabled; while it is null, deviceId and sessionId return an empty
     * string.
     */
    private var elratecTracking: ElratecTrackingManager? = null
    /**
     * Read from prefs when the object is first loaded; init may later turn it true, and nothing
     * here sets it back to false.
     */
    var updated = Prefs.getBoolean("CL_UPDATED", false)

    fun deviceId() = elratecTracking?.deviceId ?: ""

    /**
     * A null throwable is ignored, and the setting can switch off all non-fatal reports.
     */
    fun logException(throwable: Throwable?) {
        if (throwable != null && !NNSettingsBool("DisableFabricNonFatalLogging")) {
            ExceptionLogging.logException(throwable)
        }
    }

    class LinkingDebugTree : Timber.DebugTree() {
        // Extending the default to take AS line-linking
        override fun createStackElementTag(element: StackTraceElement): String? =
            String.format(Locale.getDefault(), "(%s:%d)", element.fileName, element.lineNumber)
    }

    /**
     * Verbose and debug messages are dropped. Info messages go only to breadcrumbs, never to
     * logcat. Warnings and errors go to logcat, and their throwables are reported as non-fatals.
     * Any other priority, such as ASSERT, matches no branch and is dropped.
     */
    class ReleaseTree : Timber.Tree() {
        @SuppressLint("LogNotTimber")
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG) return

            if (priority == Log.INFO) {
                if (!NNSettingsBool("DisableFabricBreadCrumbs")) {
                    ExceptionLogging.log(message)
                }
            } else if (priority == Log.WARN) {
                // logException applies its own setting check, so the throwable can still reach
                // logcat without being reported.
                if (t != null) {
                    Log.w(tag, message, t)
                    logException(t)
                } else {
                    Log.w(tag, message)
                }
            } else if (priority == Log.ERROR) {
                if (t != null) {
                    Log.e(tag, message, t)
                    logException(t)
                } else {
                    Log.e(tag, message)
                }
            }
        }
    }

    /**
     * Delivered only after init has registered this object on EventBus.
     */
    @Subscribe
    fun onActivityLifecycleEvent(event: Foreground.GenericLifecycleEvent) {
        // Other lifecycle types are ignored, and an event with a null activity does nothing.
        when (event.type) {
            Foreground.LifecycleType.CREATED -> event.activity?.run {
                trackCreatedView(this)
            }
            Foreground.LifecycleType.RESUMED -> event.activity?.run {
                // Passing false lets each manager decide whether to skip a view it has already
                // tracked.
                trackView(this, false)
            }
        }
    }

    /**
     * Can only remove managers, never add them, because the list was built in init. The
     * qubitTracking and elratecTracking fields keep their references even if their managers are
     * filtered out here.
     */
    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsEvents.SettingsDownloadedEvent) {
        val enabledLibraries =
            NNSettingsList("EnabledTrackingLibraries", String::class.java)
        Timber.d("Filtering $trackingManagers using $enabledLibraries")
        trackingManagers.removeAll(TrackingExclusionFilter(enabledLibraries))
        Timber.d("Filtered $trackingManagers")
    }

    /**
     * Runs only the interface default and builds no managers; full setup is in the RIApplication
     * overload.
     */
    override fun init(application: Application) {
        super.init(application)
    }

    /**
     * The release tree is planted early so that failures later in init, such as the Picasso setup,
     * are logged through it.
     */
    fun init(application: RIApplication) {
        EventBus.getDefault().register(this)

        Timber.plant(ReleaseTree())

        DebugUtils.init(application)

        // Picasso allows only one singleton instance, so if one is already set the builder call
        // throws and the error is just logged.
        try {
            val initializer = Picasso.Builder(application)
                .defaultBitmapConfig(
                    NNSettingsBool("DefaultToRGB565").then(
                        Bitmap.Config.RGB_565
                    ) ?: Bitmap.Config.ARGB_8888
                )
            Picasso.setSingletonInstance(initializer.build())
        } catch (e: Exception) {
            Timber.e(e, "Failed setting singleton Picasso instance")
        }

        Picasso.with(application).setIndicatorsEnabled(false)

        WebView.setWebContentsDebuggingEnabled(false)

        // Unknown names are logged and skipped. A name listed twice adds a second manager, which
        // then gets every call twice.
        NNSettingsList("EnabledTrackingLibraries", String::class.java).forEach { library ->
            when (library) {
                "dorsalin" -> trackingManagers += DorsalinTrackingManager()
                "legacy" -> trackingManagers += LegacyTrackingManager()
                "britetro" -> trackingManagers += BritetroTrackingManager()
                "firebase" -> trackingManagers += FirebaseTrackingManager()
                "qubit" -> {
                    QubitTrackingManager().let { manager ->
                        qubitTracking = manager
                        trackingManagers += manager
                    }
                }
                "facebook" -> trackingManagers += FacebookTrackingManager()
                "elratec" -> {
                    ElratecTrackingManager().let { manager ->
                        elratecTracking = manager
                        trackingManagers += manager
                    }
                }
                "omniture" -> trackingManagers += OmnitureTrackingManager()
                else -> Timber.d("Unknown tracking library - $library")
            }
        }

        // If we're not using the more lytics SDK, then generate our own device ID.
        if (trackingManagers.firstOrNull { it is ElratecTrackingManager } == null) {
            // Without Elratec the framework still needs a device ID, so a locally generated one is
            // used.
            NNUtils.INSTANCE.setNNDeviceId(Identity.getUniqueID())
        }

        Timber.d("Initialising tracking mangers: $trackingManagers")
        // Managers are initialised only after the whole list is built.
        trackingManagers.forEach { it.init(application) }

        // Example: the stored set {"1.0"} and app version "1.1" turn updated true and store
        // {"1.0","1.1"}. On a first install the set is empty, so the version is recorded but
        // updated stays false.
        val previousVersions = Prefs.getStringSet("CL_PREV_VERSIONS").toMutableSet()
        if (!previousVersions.contains(NNUtils.INSTANCE.appVersion)) {
            if (previousVersions.isNotEmpty()) {
                Prefs.putBoolean("CL_UPDATED", true)
                updated = true
            }
            previousVersions += NNUtils.INSTANCE.appVersion
            Prefs.putStringSet("CL_PREV_VERSIONS", previousVersions)
        }

        // A null or empty installer name becomes "UNKNOWN".
        val storeName: String? = application.packageManager.getInstallerPackageName("com.ixnevia.android")
            .takeUnless { it.isNullOrEmpty() } ?: "UNKNOWN"

        // Reads values recorded at build time, such as appSHA and buildtime, for the crash-report
        // keys below.
        val manifest = Paperwork(application)
        ExceptionLogging.setAppCenterKeys(
            mapOf(
                "appSHA" to manifest["appSHA"],
                "buildtime" to manifest["buildtime"],
                "environment" to EnvironmentManager.getEnvironmentName(),
                "previousVersions" to previousVersions.joinToString(),
                "storePackageIdentifier" to storeName,
                "CL_CURRENCY" to CurrencyUtils.getCurrencyCode(),
                "CL_COUNTRY" to CurrencyUtils.getCountryKey(),
                "CL_HAS_CREDENTIALS" to Credentials.hasCredentials().toString(),
                "CL_ML_SESSION_ID" to sessionId(),
                "CL_UPDATED" to updated.toString()
            )
        )

        // Reads the setting again rather than the manager list: App Center logging is off unless
        // "appCenter" appears, a name the loop above does not recognise.
        val disableLogging =
            !NNSettingsList("EnabledTrackingLibraries", String::class.java).contains("appCenter")
        // The bundled key is used only when the "AppCenterSecretKey" setting gives no value.
        val defaultKey = application.getString(R.string.appcenter_secret_key)

        ExceptionLogging.initialise(
            application,
            disableLogging,
            NNSettingsString("AppCenterSecretKey", defaultKey)
        )

        // This is an empty string when Elratec is not enabled, even though a local device ID was
        // set above.
        ExceptionLogging.setUserId(deviceId())
    }

    fun sessionId() = elratecTracking?.sessionId ?: ""

    /**
     * Every forwarding method below calls each manager in turn with no error handling, so an
     * exception from one manager stops the managers after it.
     */
    override fun trackAddToBag(
        basket: Basket,
        product: LineItem,
        firstItem: Boolean
    ) = trackingManagers.forEach { it.trackAddToBag(basket, product, firstItem) }

    override fun trackAddToWishlist(context: Context, productId: String, productCost: Double, currency: String) =
        trackingManagers.forEach { it.trackAddToWishlist(context, productId, productCost, currency) }

    override fun trackBasket(basket: Basket) =
        trackingManagers.forEach { it.trackBasket(basket) }

    override fun trackBeginCheckout(basket: Basket) =
        trackingManagers.forEach { it.trackBeginCheckout(basket) }

    override fun trackCheckoutOption(step: CheckoutProgressStep, option: String) =
        trackingManagers.forEach { it.trackCheckoutOption(step, option) }

    override fun trackCheckoutStep(step: CheckoutProgressStep, basket: Basket?) =
        trackingManagers.forEach { it.trackCheckoutStep(step, basket) }

    override fun trackCreatedView(activity: Activity) =
        trackingManagers.forEach { it.trackCreatedView(activity) }

    override fun trackBritetroEventInteraction(productId: String, eventInteraction: BritetroContentInteractionEvent?) =
        trackingManagers.forEach { it.trackBritetroEventInteraction(productId, eventInteraction) }

    override fun trackBritetroPLP(breadcrumb: String) =
        trackingManagers.forEach { it.trackBritetroPLP(breadcrumb) }

    override fun trackEntry(key: String, values: HashMap<String, String>) =
        trackingManagers.forEach { it.trackEntry(key, values) }

    override fun trackImpression(
        products: List<ProductImpression>,
        listName: ImpressionListName,
        event: String
    ) {
        // An empty product list is not sent to any manager.
        if (products.isEmpty()) return
        trackingManagers.forEach { it.trackImpression(products, listName, event) }
    }

    override fun trackInteraction(type: String, name: String) =
        trackingManagers.forEach { it.trackInteraction(type, name) }

    override fun trackLogOut() =
        trackingManagers.forEach { it.trackLogOut() }

    override fun trackLogin(data: User) =
        trackingManagers.forEach { it.trackLogin(data) }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        // If validManager is false, the order is not sent to any manager.
        checkoutData.takeIf { it.validManager }?.let { data ->
            trackingManagers.forEach { it.trackOrderComplete(context, data) }
        }
    }

    override fun trackPdp(context: Context, product: ProductDetails) =
        trackingManagers.forEach { it.trackPdp(context, product) }

    override fun trackProductClick(product: ProductImpression, listName: ImpressionListName) =
        trackingManagers.forEach { it.trackProductClick(product, listName) }

    override fun trackQuantityChange(basket: Basket, product: LineItem, increase: Boolean) =
        trackingManagers.forEach { it.trackQuantityChange(basket, product, increase) }

    override fun trackRemoveFromBag(basket: Basket, product: LineItem) =
        trackingManagers.forEach { it.trackRemoveFromBag(basket, product) }

    override fun trackSearch(term: String) =
        trackingManagers.forEach { it.trackSearch(term) }

    override fun trackValueForKey(key: String, value: Any?) =
        trackingManagers.forEach { it.trackValueForKey(key, value) }

    override fun trackView(activity: Activity, forceTrack: Boolean) =
        trackingManagers.forEach { it.trackView(activity, forceTrack) }

    override fun trackWishlist(appLocation: QubitTrackingManager.WishlistTracking) =
        trackingManagers.forEach { it.trackWishlist(appLocation) }

    override fun hasEnteredForeground() =
        trackingManagers.forEach { it.hasEnteredForeground() }

    /**
     * The callback gets the fallback at once when no experience ID is set (-1) or the Qubit SDK is
     * missing. Otherwise the result comes from the experience handlers, possibly after this method
     * returns.
     */
    fun shouldUsePdp2(callback: (Boolean) -> Unit) {
        val qubitExperienceId = NNSettingsInt("QubitPDP2ExperienceId")
        val fallback = NNSettingsBool("DefaultToNewPDP")

        if (qubitExperienceId == -1) {
            callback(fallback)
        } else {
            // Null when Qubit is not enabled or its manager has not created an SDK instance.
            val qubitSdk: EventTracker? = qubitTracking?.qubitSdk
            if (qubitSdk != null) {
                qubitSdk.getExperiences(
                    listOf(qubitExperienceId),
                    ExperienceVariantHandler(qubitExperienceId, callback, fallback),
                    ExperienceErrorFallback(callback, fallback)
                )
            } else {
                callback(fallback)
            }
        }
    }
}
