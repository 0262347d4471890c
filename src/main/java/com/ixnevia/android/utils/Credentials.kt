/*
 * Keeps the signed-in customer's details in Prefs and the password through Security, and answers
 * whether the app holds usable credentials. Some saves also update derived values: saving a title
 * recomputes the gender content filter, and saving a User stores an order count that the quick
 * checkout flag then reads. deleteDetails undoes sign-in across cookies, tokens, stored prefs and
 * several managers, then asks the homescreen to reload through EventBus. The object also counts
 * visual search views against a limit taken from settings.
 */
package com.ixnevia.android.utils

import com.cyrolor.framework.nnbase.contentfilter.ContentFilterManager
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.security.Security
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnnetwork.network.OKHttpManager
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesManager
import com.ixnevia.android.homescreen.HomescreenFragment
import com.ixnevia.android.homescreen.NewArrivalsManager
import com.ixnevia.android.login.Hmac
import com.ixnevia.android.login.model.User
import com.ixnevia.android.personalise.PersonaliseManager
import com.ixnevia.android.shop.britetro.model.CustomBritetroToken
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.tracking.RITracking
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object Credentials {

    const val PUSH_ENABLED = "push_enabled"

    /**
     * The last gender filter value applied by setGenderFilteringValue; a homescreen reload is
     * posted only when a newly computed value differs from it.
     */
    private var genderContentFilterValue = ""

    fun clearBritetroToken() {
        Prefs.remove("BritetroToken")
    }
    /**
     * Signs the customer out. MIGRATED_BASKET and PREFS_VISUAL_SEARCH_CLICKED are not among the
     * keys removed here.
     */
    fun deleteDetails() {
        OKHttpManager.resetCookies()
        Security.deletePassword()
        Hmac.clearToken()
        WishListManager.setApiWishlist(null)
        Prefs.remove("PREF_SHOW_MIGRATED_SPLIT")
        Prefs.remove("username")
        Prefs.remove("firstName")
        Prefs.remove("PREF_TITLE")
        Prefs.remove("lastName")
        Prefs.remove("customerId")
        Prefs.remove("PREFS_NUMBER_OF_ORDERS")
        Prefs.remove("PREFS_QUICK_CHECKOUT_ELIGIBLE")
        Prefs.remove("PREF_BASKET_COUNT")
        Prefs.remove("PREF_WISHLIST_COUNT")
        clearBritetroToken()
        ExceptionLogging.setProperty("CL_HAS_CREDENTIALS", false)
        // This runs after PREF_TITLE has been removed, so the gender filter is recomputed from the
        // cleared title; it may post its own reload before the one at the end.
        setGenderFilteringValue()
        RITracking.trackLogOut()
        RITracking.trackEntry("Credentials", hashMapOf(Pair("SignOut", "true")))
        PersonaliseManager.clearModuleData()
        NewArrivalsManager.clearArrivalsModuleData()
        CheckoutPreferencesManager.reset()
        EventBus.getDefault().post(HomescreenFragment.ForceHomescreenReloadEvent())
    }

    fun saveCustomerId(id: String) {
        Prefs.putString("customerId", id)
    }

    fun loadCustomerId(): String {
        return Prefs.getString("customerId")
    }

    fun saveLastName(name: String) {
        Prefs.putString("lastName", name)

    }


    fun loadLastName(): String {
        return Prefs.getString("lastName")
    }

    fun saveFirstName(name: String) {
        Prefs.putString("firstName", name)

    }

    fun loadFirstName(): String {
        return Prefs.getString("firstName")
    }

    fun loadEmail(): String {
        return Prefs.getString("username")
    }

    /**
     * Returns an empty string when no password is stored or loading it throws; hasCredentials
     * treats empty as absent.
     */
    fun loadPassword(): String {

        try {
            if (Security.passwordExists()) {
                return Security.loadPassword()
            }
        } catch (e: Exception) {
            Timber.e(e, "Couldn't load password")
        }

        return ""
    }

    @Deprecated(message = "Only used for migration")
    fun hasLegacyCredentials(): Boolean {
        val email = loadEmail()

        // This differs from hasCredentials only in requiring that no HMAC token exists, so the two
        // can never both be true.
        return email.isNotEmpty() && loadPassword().isNotEmpty() && !Hmac.hasToken()
    }

    fun hasCredentials(): Boolean {

        val email = loadEmail()

        return email.isNotEmpty() && loadPassword().isNotEmpty() && Hmac.hasToken()
    }

    /**
     * The username is stored even if saving the password fails; CL_HAS_CREDENTIALS becomes true
     * only after the password save succeeds.
     */
    fun saveDetails(email: String, password: String) {
        Prefs.putString("username", email)

        try {
            Security.savePassword(password)
            ExceptionLogging.setProperty("CL_HAS_CREDENTIALS", true)
        } catch (e: Exception) {
            Timber.e(e, "Couldn't store password")
        }

    }

    /**
     * Null names, customer number and title are stored as empty strings, and a null order count is
     * stored as zero.
     */
    fun saveDetails(details: User) {
        Prefs.putString("username", details.email)
        saveFirstName(details.firstName ?: "")
        saveLastName(details.lastName ?: "")
        saveCustomerId(details.customerNumber ?: "")
        saveMigratedBasket(details.migratedBasket)
        saveTitle(details.userTitle ?: "")
        // This must run before the hasPlacedOrder call below, because that call reads the count
        // written here.
        saveNumberOfOrders(details.numberOfOrders.orZero())

        // An address counts as shipping only if its whole type string matches the regex from
        // settings; a null type never counts.
        val hasShippingAddress = details.addresses.orEmpty().any { address ->
            address.addressType?.let { Regex(NNSettingsString("ShippingAddressTypeFilterRegex")).matches(it) }.orFalse()
        }

        // Example: saved cards present and a shipping address, but zero orders, stores false.
        saveQuickCheckoutEligible(details.hasSavedCards.orFalse() && hasShippingAddress && hasPlacedOrder())
    }

    fun saveMigratedBasket(migratedBasket: Boolean) {
        Prefs.putBoolean("MIGRATED_BASKET", migratedBasket)
    }

    fun loadMigratedBasket(): Boolean {
        return Prefs.getBoolean("MIGRATED_BASKET", false)
    }

    fun saveNumberOfOrders(numberOfOrders: Int) {
        Prefs.putInt("PREFS_NUMBER_OF_ORDERS", numberOfOrders)
    }

    fun hasPlacedOrder(): Boolean {
        return Prefs.getInt("PREFS_NUMBER_OF_ORDERS", 0) > 0
    }

    fun saveQuickCheckoutEligible(eligible: Boolean) {
        Prefs.putBoolean("PREFS_QUICK_CHECKOUT_ELIGIBLE", eligible)
    }

    fun quickCheckoutEligible(): Boolean {
        return Prefs.getBoolean("PREFS_QUICK_CHECKOUT_ELIGIBLE", false)
    }

    @Deprecated("Use the framework PushUtils methods instead")
    fun loadPushPreference(): Boolean {
        return Prefs.getBoolean(PUSH_ENABLED, false)
    }

    fun saveTitle(title: String) {
        Prefs.putString("PREF_TITLE", title)
        setGenderFilteringValue()
    }

    fun loadTitle() : String {
        return Prefs.getString("PREF_TITLE")
    }

    fun saveBritetroToken(token: CustomBritetroToken)
    {
        Prefs.putString("BritetroToken", Mapper.string(token))
    }

    fun loadBritetroToken() : CustomBritetroToken?
    {
        return Mapper.`object`(Prefs.getString("BritetroToken"), CustomBritetroToken::class.java)
    }

    /**
     * Registers the current gender filter value under the configured key on every call; the reload
     * event and the cache update happen only when the value has changed.
     */
    fun setGenderFilteringValue() {
        val init = getGenderContentFilter()
        ContentFilterManager.getInstance().addFilter(NNSettingsString("ContentFilteringGenderKey"), getGenderContentFilter())
        if (init != genderContentFilterValue) {
            EventBus.getDefault().post(HomescreenFragment.ForceHomescreenReloadEvent())
            genderContentFilterValue = init
        }
    }

    /**
     * The female list is checked first, so a title found in both lists counts as FEMALE; any other
     * title gives UNKNOWN.
     */
    fun getGender() : Gender {
        val title = loadTitle()

        return when {
            NNSettingsList("FemaleGenderTitles", String::class.java).contains(title) -> Gender.FEMALE
            NNSettingsList("MaleGenderTitles", String::class.java).contains(title) -> Gender.MALE
            else -> Gender.UNKNOWN
        }
    }

    /**
     * Uses the same title lookup order as getGender and maps it to the configured filter value for
     * each gender.
     */
    fun getGenderContentFilter() : String {
        val title = loadTitle()
        return when {
            NNSettingsList("FemaleGenderTitles", String::class.java).contains(title) -> NNSettingsString("ContentFilteringGenderFemaleValue")
            NNSettingsList("MaleGenderTitles", String::class.java).contains(title) -> NNSettingsString("ContentFilteringGenderMaleValue")
            else -> NNSettingsString("ContentFilteringGenderUnknownValue")
        }
    }

    /**
     * The stored count stops at the limit. For example, with a limit of 3, a stored 2 becomes 3
     * and posts VisualSearchIconUpdate; a stored 3 stays 3 and posts nothing.
     */
    fun incrementVisualSearchShown() {
        val timesShown = Prefs.getInt("PREFS_VISUAL_SEARCH_CLICKED", 0)
        if (timesShown < NNSettingsInt("VisualSearchBadgeShowTimes")) {
            Prefs.putInt("PREFS_VISUAL_SEARCH_CLICKED", timesShown + 1)
        }
        if (timesShown + 1 == NNSettingsInt("VisualSearchBadgeShowTimes")) {
            EventBus.getDefault().post(VisualSearchIconUpdate())
        }
    }

    /**
     * True once the stored count has reached the configured limit.
     */
    fun shouldShowVisualSearchBadge(): Boolean = Prefs.getInt("PREFS_VISUAL_SEARCH_CLICKED", 0) >= NNSettingsInt("VisualSearchBadgeShowTimes")

    enum class Gender {
        MALE,
        FEMALE,
        UNKNOWN
    }
}
