/*
 * Reports app screens, searches, orders and basket changes to Adobe Mobile Analytics, using a JSON
 * mapping file and settings values. init sets up the SDK, reads the mapping from its disk file,
 * loads default context data and starts a managed remote request whose result replaces the
 * mapping. It also subscribes to settings downloads so the defaults are re-read. Views, searches
 * and completed orders each build context data plus a table of placeholder substitutions and all
 * pass through trackState, which merges the defaults, applies the substitutions and sends the
 * state. Basket adds and removals call trackAction directly.
 */
package com.ixnevia.android.tracking.omniture

import android.app.Activity
import android.app.Application
import android.content.Context

import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.fasterxml.jackson.core.type.TypeReference
import com.cyrolor.framework.nnbase.Identity
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.cyrolor.framework.nnsettings.settings.SettingsEvents
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.tracking.omniture.model.OmnitureMappingFile
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.jsonFileDir

import java.io.File
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class OmnitureTrackingManager : TrackingInterface {

    /**
     * The same path serves the disk read in init and the managed remote request, so both work on
     * one cached file.
     */
    private val mappingFilePath = jsonFileDir(NNApplication.getContext(), "OmnitureMapping.json")
    /**
     * Stays null until the disk read or the remote listener succeeds, and views are dropped while
     * it is null.
     */
    private var mappingFile: OmnitureMappingFile? = null

    /**
     * Merged into every state sent through trackState, replacing any entry with the same key.
     */
    private var defaultContextData = HashMap<String, String>()

    override fun init(application: Application) {

        Config.setContext(application)
        Config.setDebugLogging(false)

        // Reading the disk copy first lets views be tracked before the remote copy arrives; a
        // missing or unreadable file is only logged.
        try {
            mappingFile = Mapper.objectOrThrow(File(mappingFilePath), OmnitureMappingFile::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Error loading omniture mapping from disk")
        }

        updateDefaultContextData()

        // On success the listener swaps in the downloaded mapping, and later views use it.
        NNRequest.init(OmnitureMappingFile::class.java)
            .url(NNSettingsUrl("CoreMetricsTrackingFileRemoteURL"))
            .listener(Listener<OmnitureMappingFile> { mappingFile = it })
            .managed(mappingFilePath, NNSettingsInt("CoreMetricsTrackingFileDate"))
            .go()

        // Registration comes after the first defaults read, so each later settings download
        // re-reads them.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsEvents.SettingsDownloadedEvent) {
        updateDefaultContextData()
    }

    private fun updateDefaultContextData() {
        // A malformed setting leaves the previous default context in place
        try {
            // Jackson builds a LinkedHashMap for a Map target, which is a HashMap, so the cast
            // holds for a well-formed JSON object of strings.
            defaultContextData = Mapper.get().readValue(
                NNSettingsString("CoreMetricsDefaultContext"),
                object : TypeReference<Map<String, String>>() {}
            ) as HashMap<String, String>
            Timber.d("Refreshed defaultContextData")
        } catch (e: Exception) {
        }
    }

    override fun hasEnteredForeground() {
        super.hasEnteredForeground()
    }

    /**
     * ###Tracking Views
     */
    override fun trackView(activity: Activity, forceTrack: Boolean) {
        // A local copy lets the null check smart-cast and keeps one mapping for the whole call
        // even if the listener replaces the field.
        val mappingFile = mappingFile

        mappingFile ?: run {
            Timber.d("Haven't loaded mapping file yet")
            return
        }

        // forceTrack skips only the exclusion list, not the missing-mapping check above.
        if (!forceTrack && mappingFile.isExcluded(activity.javaClass.simpleName)) {
            Timber.d("Activity excluded from automatic tracking: ${activity.javaClass.simpleName}")
            return
        }

        // Mapping values go in first, so an OmnitureInterface activity overwrites any key it also
        // supplies.
        val mapping = mappingFile.getMapping(activity)
        var state: String? = null
        val contextData = HashMap<String, Any?>()

        val substitutions = buildSubstitutions()

        if (mapping != null) {
            contextData.putAll(mapping.contextData)
            state = mapping.state
        }

        if (activity is OmnitureInterface) {
            contextData.putAll(activity.contextData)

            // An empty or null stateName from the activity keeps the mapped state.
            if (activity.stateName.isNullOrEmpty().not()) {
                state = activity.stateName
            }

            // Activity entries can replace the {PLATFORM} or {CURRENCY} values built just above.
            substitutions.putAll(activity.substitutions)
        }

        // Example: a mapping with a state but no context data, on an activity that adds none, is
        // logged and not sent.
        if (contextData.isEmpty() || state == null || state.isEmpty()) {
            Timber.d("Missing state or context data, won't track: ${activity.javaClass.simpleName}")
            return
        }

        trackState(state, contextData, substitutions)
    }

    private fun buildSubstitutions(): HashMap<String, String?> {
        val substitutions = HashMap<String, String?>()

        // Any platform other than blackberry or amazon gets the Android platform setting.
        when (Identity.getPlatform()) {
            "blackberry" -> substitutions["{PLATFORM}"] = NNSettings.string("CoreMetricsBlackberryPlatform")
            "amazon" -> substitutions["{PLATFORM}"] = NNSettings.string("CoreMetricsAmazonPlatform")
            else -> substitutions["{PLATFORM}"] = NNSettings.string("CoreMetricsAndroidPlatform")
        }
        substitutions["{CURRENCY}"] = CurrencyUtils.getCurrencyCode()

        return substitutions
    }

    private fun trackState(state: String, contextData: HashMap<String, Any?>, substitutions: HashMap<String, String?>) {

        // The shadowing var lets each substitution rewrite the state in turn.
        var state = state

        // Guards the search and order paths, which skip the checks in trackView.
        if (state.isEmpty() || contextData.isEmpty()) return

        // Add any default context data
        if (defaultContextData.isNotEmpty()) {
            // Defaults are added before substitutions, so placeholders inside default values are
            // replaced too.
            for ((key, value) in defaultContextData) {
                contextData[key] = value
            }
        }

        // Perform any substitutions defined
        for ((key, value) in substitutions) {
            // Null substitutions are skipped. Each context value is turned into a string, so a
            // null value becomes "null". Example: {"page": "{PLATFORM}:home"} with {PLATFORM} set
            // to "android" gives "android:home", and the state is rewritten the same way.
            value?.let { value ->
                for ((key1, value1) in contextData) {
                    contextData[key1] = value1.toString().replace(key, value)
                }

                state = state.replace(key, value)
            }
        }

        Timber.d("Tracking view: state = [$state], contextData = [$contextData]")
        Analytics.trackState(state, contextData)
    }

    /**
     * ###Tracking Actions
     */
    override fun trackAddToBag(basket: Basket, product: LineItem, firstItem: Boolean) {

        // The other-items flag is always set, and the first-item flag is added only when firstItem
        // is true.
        val contextData = hashMapOf(NNSettingsString("CoreMetricsTrackingATBOtherItems") to "1")

        if (firstItem) {
            contextData[NNSettingsString("CoreMetricsTrackingATBFirstItem")] = "1"
        }
        // Example: a format setting of ";{PRODUCT_ID}" with product id "123" gives ";123".
        contextData[NNSettingsString("CoreMetricsProductsKey")] = formatProductId(product.productId)

        val action = NNSettingsString("CoreMetricsTrackingATBAction")

        Timber.d("Tracking basket add: action = [$action], contextData = [$contextData]")
        Analytics.trackAction(action, contextData)
    }

    override fun trackRemoveFromBag(basket: Basket, product: LineItem) {
        val contextData = hashMapOf(NNSettingsString("CoreMetricsTrackingRemoveFromBagKey") to "1")

        contextData[NNSettingsString("CoreMetricsProductsKey")] = formatProductId(product.productId)

        val action = NNSettingsString("CoreMetricsTrackingRemoveFromBagAction")

        Timber.d("Tracking basket add: action = [$action], contextData = [$contextData]")
        Analytics.trackAction(action, contextData)
    }

    override fun trackSearch(term: String) {
        val state = NNSettingsString("CoreMetricsSearchTrackingState")
        // The search state and its context data come wholly from settings, and {TERM} fills in the
        // search text.
        val contextData = NNSettingsObject("CoreMetricsSearchTrackingObject", HashMap::class.java) as HashMap<String, Any?>
        val substitutions = buildSubstitutions()

        substitutions["{TERM}"] = term
        trackState(state, contextData, substitutions)
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        val contextData = NNSettingsObject("CoreMetricsOrderTrackingObject", HashMap::class.java) as HashMap<String, Any?>
        val state = NNSettingsString("CoreMetricsTrackingOrderState")

        // Payment details are read from CheckoutManager.data, not from the checkoutData argument.
        // A missing card name or brand code becomes an empty string.
        val paymentMethod: String = if (CheckoutManager.data.isCardPayment) {
            CheckoutManager.data.paymentCard?.cardName ?: ""
        } else {
            CheckoutManager.data.hostedInitialisePaymentResult?.brandCode ?: ""
        }

        val substitutions = buildSubstitutions()
        substitutions["{ORDER_NUMBER}"] = checkoutData.orderNumber
        substitutions["{PAYMENT_METHOD}"] = paymentMethod
        substitutions["{DELIVERY_METHOD}"] = checkoutData.checkoutBasket?.shippingOption?.serviceLevel ?: ""
        // Each line item renders the product-string setting with its own id, quantity, price and
        // discount, and the results are joined with commas. With no basket the value is null, so
        // trackState leaves {PRODUCTS} unreplaced.
        substitutions["{PRODUCTS}"] = checkoutData.checkoutBasket?.basket?.lineItems?.joinToString(",") { lineItem ->
            val substitutions = mapOf(
                "{PRODUCT_ID}" to lineItem.productId,
                "{QUANTITY}" to lineItem.quantity.toString(),
                "{PRICE}" to lineItem.prices.totalExcludingBasketLevelDiscounts.toString(),
                "{DISCOUNT}" to lineItem.prices.productLevelDiscount.toString()
            )
            NNSettingsString("CoreMetricsProductString", substitutions)
        }
        // A missing basket or discount total is sent as "0".
        substitutions["{BASKET_DISCOUNT}"] = checkoutData.checkoutBasket?.basket?.discounts?.totalBasketDiscountExcludingShipping?.toString() ?: "0"

        trackState(state, contextData, substitutions)
    }

    /**
     * Fills {PRODUCT_ID} in the format setting, and is used for both basket adds and removals.
     */
    private fun formatProductId(productId: String) =
        NNSettingsString("CoreMetricsTrackingProductFormat").replace("{PRODUCT_ID}", productId)
}
