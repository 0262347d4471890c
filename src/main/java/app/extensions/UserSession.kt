/*
 * Keeps the signed-in customer's profile and session flags in Preferences and password storage,
 * and links the chosen gender division to home-screen content filtering. Changing landingDivision
 * and calling saveTitle or saveNavPage all run setGenderFilteringValue, which sets the gender
 * filter, may refresh the home screen and asks the Qubit SDK for a placement whose result sets a
 * second filter. deleteDetails clears cookies, password, token and stored fields, then resets the
 * division to FEMALE and resets dependent modules and filters. Read methods derive gender,
 * credential state, badge visibility and quick-checkout eligibility from the stored values.
 */
package app.extensions

import app.checkout.preferences.CheckoutStore
import app.checkout.preferences.instance
import app.filter.FilterManager
import app.homescreen.HomescreenBase
import app.homescreen.ModuleTypeFilter
import app.homescreen2.NewArrivalsManager
import app.login.PackageMarker
import com.ixnevia.android.login.Hmac as TokenSigner
import app.net.request.HttpClientManager
import app.net.util.JsonMapper
import app.personalise.JustForYouManager
import app.secure.storage.PasswordManager
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import app.telemetry.Telemetry
import app.tracking.TrackingManager
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import app.wishlist.WishListManager
import com.fasterxml.jackson.databind.type.CollectionType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvarel.android.sdk.api.QubitSDK
import com.obvarel.android.sdk.api.placement.PlacementMode
import com.obvarel.android.sdk.api.placement.PlacementPreviewOptions
import com.ixnevia.android.homescreen.model.QubitHotspotPayload
import com.ixnevia.android.login.model.User
import com.ixnevia.android.shop.britetro.model.CustomBritetroToken
import currency.select.CurrencyManager
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Locale

object UserSession {

    /**
     * Exposed as a static field so Java callers can reach the object as UserSession.instance.
     */
    @JvmField
    val instance: UserSession = this

    enum class Gender {
        MALE,
        FEMALE,
        GIRLS,
        BOYS;

        /**
         * FEMALE takes the else branch; each value is read from settings on every access.
         */
        val contentFilterValue: String get() {
            return when(this) {
                MALE -> NNSettingsString("ContentFilteringGenderMaleValue")

                GIRLS -> NNSettingsString("ContentFilteringGirlsValue")
                BOYS -> NNSettingsString("ContentFilteringBoysValue")
                else -> NNSettingsString("ContentFilteringGenderFemaleValue")
            }
        }

        /**
         * GIRLS and BOYS reuse the content-filtering setting keys here.
         */
        fun getDivisionNameValue(): String {
            return when(this) {
                MALE -> NNSettingsString("DivisionMenValue")
                GIRLS -> NNSettingsString("ContentFilteringGirlsValue")
                BOYS -> NNSettingsString("ContentFilteringBoysValue")
                else -> NNSettingsString("DivisionWomenValue")
            }
        }
    }

    /**
     * Filter value used by the last refresh; starts empty, so the first call refreshes unless the
     * new value is also empty and no user id is stored.
     */
    private var lastFilterValue = ""

    /**
     * The initial value from accountGender does not go through the setter, so no filtering runs at
     * load; every later assignment, even of the same value, reruns setGenderFilteringValue.
     */
    var landingDivision: Gender = accountGender
        set(value) {
            field = value
            setGenderFilteringValue()
        }

    fun clearBritetroToken() {
        Preferences.remove("BritetroToken")
    }

    fun deleteDetails() {
        HttpClientManager.INSTANCE.resetCookies()
        with(PasswordManager.instance) { deletePassword() }
        TokenSigner.instance.clearToken()
        WishListManager.apiWishlist = null
        Preferences.remove("PREF_SHOW_MIGRATED_SPLIT")
        Preferences.remove("username")
        Preferences.remove("firstName")
        Preferences.remove("PREF_TITLE")
        Preferences.remove("lastName")
        Preferences.remove("customerId")
        Preferences.remove("userId")
        Preferences.remove("PREFS_NUMBER_OF_ORDERS")
        Preferences.remove("PREFS_QUICK_CHECKOUT_ELIGIBLE")
        Preferences.remove("PREF_BASKET_COUNT")
        Preferences.remove("PREF_WISHLIST_COUNT")

        // Runs after the stored fields are removed, so the refresh triggered by the setter sees
        // the user id already cleared and depends only on whether the filter value changed.
        landingDivision = Gender.FEMALE

        clearBritetroToken()
        Telemetry.setProperty("CL_HAS_CREDENTIALS", false)
        TrackingManager.instance.trackLogOut()
        with(TrackingManager.instance) { trackEntry("Credentials", hashMapOf("SignOut" to "true")) }

        // Remove Just For You Module
        JustForYouManager.clearModuleData()
        NewArrivalsManager.clearArrivalsModuleData()
        CheckoutStore.instance.reset()

        //Reset Qubit Filtering
        FilterManager.instance.addFilter(NNSettingsString("ContentFilteringQubitKey"), "false")
        // The Qubit filter was forced to false just above, so the rebuilt home screen starts
        // without Qubit content.
        postEvent(HomescreenBase())
        EventBus.getDefault().post(PackageMarker())
    }

    /**
     * MALE only when the stored title appears in the JSON list from the MaleGenderTitles setting;
     * for example list ["Mr"] with title "Mr" gives MALE, while any other title or an unparsable
     * list gives FEMALE.
     */
    val accountGender: Gender get() {

        val title = Preferences.getString("PREF_TITLE")
        val type: CollectionType = TypeFactory.defaultInstance().constructCollectionType(List::class.java, String::class.java)

        val maleGenders: List<String> = try {
            JsonMapper.get().readValue<List<String>>(NNSettingsString("MaleGenderTitles"), type)
        } catch (e: Exception) {
        listOf<String>()
    }

        return if (maleGenders.contains(title)) {
            Gender.MALE
        } else {
            Gender.FEMALE
        }
    }

    /**
     * Needs a stored email, a password and a signing token; hasLegacyCredentials is the same check
     * with the token absent.
     */
    fun hasCredentials(): Boolean {

        return (loadEmail().isNotEmpty() && loadPassword().isNotEmpty() && with(TokenSigner.instance) { hasToken() })
    }

    fun hasLegacyCredentials(): Boolean = (loadEmail().isNotEmpty() && loadPassword().isNotEmpty() && !with(TokenSigner.instance) { hasToken() })

    fun hasPlacedOrder(): Boolean = (Preferences.getInt("PREFS_NUMBER_OF_ORDERS", 0) > 0)

    /**
     * Counts up, then wraps: with a threshold of 3, the stored count after successive calls runs
     * 1, 2, 3, 1, because the fourth call writes 4 and then resets it to 1.
     */
    fun incrementPushNotificationShown() {
        val currentPushShownCount = Preferences.getInt("PREFS_PUSH_NOTIFICATIONS_CLICKED", 0)
        Preferences.putInt("PREFS_PUSH_NOTIFICATIONS_CLICKED", currentPushShownCount + 1)

        if (currentPushShownCount >= NNSettingsInt("PushNotificationsBadgeShowTimes")) {
            // Threshold reached: reset the counter down to one
            Preferences.putInt("PREFS_PUSH_NOTIFICATIONS_CLICKED", 1)
        }
    }

    fun loadCustomerId(): String? {
        return Preferences.getString("customerId")
    }

    fun loadEmail(): String {
        return Preferences.getString("username")
    }

    /**
     * Parses the JSON written by saveBritetroToken; the result may be null.
     */
    fun loadBritetroToken(): CustomBritetroToken? {
        return JsonMapper.`object`(Preferences.getString("BritetroToken"), CustomBritetroToken::class.java)
    }

    fun loadFirstName(): String {
        return Preferences.getString("firstName").orEmpty()
    }

    fun loadLastName(): String {
        return Preferences.getString("lastName").orEmpty()
    }

    fun loadMigratedBasket(): Boolean {
        return Preferences.getBoolean("MIGRATED_BASKET", false)
    }

    fun loadNavPage(): Boolean {
        return Preferences.getBoolean("PREFS_NAVIGATION_DEFAULT_PAGE", true)
    }

    /**
     * Any storage error is logged and reported as an empty password, which makes both credential
     * checks false.
     */
    fun loadPassword(): String {
        return try {
            with(PasswordManager.instance) { if (passwordExists()) loadPassword() else "" }
        } catch (e: Exception) {
            Timber.e(e, "Couldn't load password")
            ""
        }
    }


    fun loadPushPreference(): Boolean {
        return Preferences.getBoolean("push_enabled", false)
    }

    fun quickCheckoutEligible(): Boolean = with(Preferences) {
        getBoolean("PREFS_QUICK_CHECKOUT_ELIGIBLE", false)
    }

    fun loadUserId(): String {
        return Preferences.getString("userId")
    }

    /**
     * The email is written before the password, so a failed password save keeps the email but
     * leaves CL_HAS_CREDENTIALS unset.
     */
    fun saveDetails(email: String, password: String) {
        with(Preferences) { putString("username", email) }
        try {
            with(PasswordManager.instance) { savePassword(password) }
            Telemetry.setProperty("CL_HAS_CREDENTIALS", true)
        } catch (e: Exception) {
            Timber.e(e, "Couldn't store password")
        }
    }

    fun saveBritetroToken(token: CustomBritetroToken) {
        with(Preferences) {
            putString("BritetroToken", JsonMapper.string(token))
        }
    }

    fun saveFirstName(name: String) {
        with(Preferences) { putString("firstName", name) }
    }

    fun saveLastName(name: String) {
        with(Preferences) { putString("lastName", name) }
    }

    fun saveMigratedBasket(value: Boolean) {
        with(Preferences) { putBoolean("MIGRATED_BASKET", value) }
    }

    /**
     * The refresh reads landingDivision, not the stored navigation flag.
     */
    fun saveNavPage(value: Boolean){
        with(Preferences) { putBoolean("PREFS_NAVIGATION_DEFAULT_PAGE", value) }
        setGenderFilteringValue()
    }

    /**
     * The refresh reads landingDivision, not the stored title.
     */
    fun saveTitle(title: String) {
        with(Preferences) { putString("PREF_TITLE", title) }
        setGenderFilteringValue()
    }

    /**
     * The gender filter is set on every call; the home-screen refresh, new-arrivals clear and
     * Qubit request happen only when the value changed or a user id is stored.
     */
    fun setGenderFilteringValue() {
        val gender = UserSession.landingDivision

        val filterValue = gender.contentFilterValue
        FilterManager.instance.addFilter(NNSettingsString("ContentFilteringGenderKey"), filterValue)

        if (filterValue != lastFilterValue ||
            loadUserId().isNotEmpty()) {
            postEvent(HomescreenBase())
            NewArrivalsManager.clearArrivalsModuleData()

            lastFilterValue = filterValue

            // retrieve placement
            val placementID = NNSettingsString("QubitPlacementId")
            val type = NNSettingsString("QubitHomescreenType")
            val landingPage = landingDivision.getDivisionNameValue()
            // The attributes string is built from the QubitCustomerAttributes setting with this
            // token map, then parsed as JSON for the placement request.
            val customerAttributesRaw = NNSettingsString("QubitCustomerAttributes", mapOf(

                    "{ID}" to QubitSDK.getDeviceId(),
                    "{USER_ID}" to loadUserId(),
                    "{DEVICE_TYPE}" to NNSettingsString("AndroidDeviceType"),
                    "{CURRENCY}" to CurrencyManager.instance.getCurrencyCode(),
                    "{TYPE}" to type,
                    "{PRODUCT_NAME}" to "",
                    "{PRODUCT_CATEGORY}" to "",
                    "{LANGUAGE}" to Locale.getDefault().toLanguageTag(),
                    "{SUB_TYPE}" to landingPage))

            val customerAttributes = Gson().fromJson(customerAttributesRaw, JsonObject::class.java)

            // On success the Qubit filter becomes true only when a placement arrived and
            // JsonMapper produced a payload from its content; on failure it becomes false. Both
            // paths post ModuleTypeFilter("image").
            QubitSDK.getPlacement(placementID, PlacementMode.LIVE, customerAttributes, PlacementPreviewOptions(null, null),
                    { placement ->
                        val payload = placement?.let {
                            JsonMapper.`object`(it.content.toString(), QubitHotspotPayload::class.java)
                        }

                        FilterManager.instance.addFilter(NNSettingsString("ContentFilteringQubitKey"), (payload != null).toString())
                        postEvent(ModuleTypeFilter("image"))

                    }, {
                FilterManager.instance.addFilter(NNSettingsString("ContentFilteringQubitKey"), false.toString())
                postEvent(ModuleTypeFilter("image"))

                Timber.e(it, "Qubit failed to retrieve data")
            })
        }
    }

    /**
     * Reads the setting named by the division's filter value plus HomescreenModuleFilter, e.g.
     * value "X" reads XHomescreenModuleFilter; a parse failure or a null module name gives false.
     */
    fun shouldShowHomescreenModule(moduleName: String?): Boolean {
        val filterKey = landingDivision.contentFilterValue + "HomescreenModuleFilter"
        val type: CollectionType = TypeFactory.defaultInstance().constructCollectionType(List::class.java, String::class.java)

        val list: List<String> = try {
            JsonMapper.get().readValue<List<String>>(NNSettingsString(filterKey), type)
        } catch (e: Exception) {
            listOf<String>()
        }
        return list.contains(moduleName)
    }

    fun shouldShowPushNotificationBadge(): Boolean {
        // True from the moment the count written by incrementPushNotificationShown reaches the
        // threshold until that method wraps it back to 1.
        val clickThreshold = NNSettingsInt("PushNotificationsBadgeShowTimes")

        with(Preferences) {
            val currentClicks = getInt("PREFS_PUSH_NOTIFICATIONS_CLICKED", 0)
            return currentClicks >= clickThreshold
        }
    }

    /**
     * userId is written before saveTitle, so the filtering refresh saveTitle triggers always runs
     * when the account has a non-empty user id.
     */
    fun saveDetails(details: User) {
        with(Preferences) {
            putString("username", details.email)
            saveFirstName(details.firstName ?: "")
            saveLastName(details.lastName ?: "")
            putString("customerId", details.customerNumber ?: "")
            putString("userId", details.userId)
            saveMigratedBasket(details.migratedBasket)
            saveTitle(details.userTitle ?: "")
            // Written before the eligibility check so hasPlacedOrder reads this account's order
            // count.
            putInt("PREFS_NUMBER_OF_ORDERS", details.numberOfOrders.orZero())

            // Quick Checkout should be enabled if:
            // 1. Customer has at least 1 address matching the shipping address type filter
            // 2. Customer has a saved card
            // 3. Customer has a successful order
            val canQuickCheckout: Boolean =
                    details.addresses.orEmpty().any {
                        // The regex is rebuilt from settings for each address; a null address type
                        // counts as no match.
                        it.addressType?.matches(NNSettingsString("ShippingAddressTypeFilterRegex").toRegex()) ?: false
                    } && details.hasSavedCards.orFalse() && hasPlacedOrder()
            putBoolean("PREFS_QUICK_CHECKOUT_ELIGIBLE", canQuickCheckout)
        }
    }
}
