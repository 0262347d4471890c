/*
 * Routes deep-link action strings of the form PREFIX::COMMAND::arguments to app screens.
 * processAction checks the prefix and splits the string on "::". It then asks the companion
 * IntentFactory to map the command part to an Intent, and starts that Intent only when the package
 * manager resolves a handler, recording the navigation just before. IntentFactory can also build
 * actions and parse a whole action string. Several commands have side effects while their Intent
 * is being built, such as tracking flags, setting the landing division, signing out or showing
 * what's new. killApp and restartApp relaunch StartupActivity in a fresh task.
 */
package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.core.BaseApplication
import app.action.ActionDelegate
import com.cyrolor.framework.nnbase.extensions.orFalse
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import app.extensions.UserSession
import app.extensions.UserSession.Gender
import app.extensions.isAction
import app.navigation.NavigationHelper
import app.tracking.TrackingManager
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity
import com.ixnevia.android.StartupActivity
import com.ixnevia.android.account.address.AddressBookActivity
import com.ixnevia.android.account.cards.SavedCardsActivity
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesActivity
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.basket.BasketActivity
import com.ixnevia.android.currency.CurrencyActivity
import com.ixnevia.android.editorial.blogpage.EditorialBlogPageActivity
import com.ixnevia.android.helpsupport.ContactUsActivity
import com.ixnevia.android.helpsupport.EmailSignUpActivity
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.inbox.InboxActivity
import com.ixnevia.android.instore.InStoreManualInputActivity
import com.ixnevia.android.instore.InStoreSizeActivity
import com.ixnevia.android.instore.InStoreStoreActivity
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.onboarding.OnboardingActivity
import com.ixnevia.android.orderhistory.OrderHistoryActivity
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity
import com.ixnevia.android.personalise.PersonaliseActivity
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity
import com.ixnevia.android.registration.RegistrationActivity
import com.ixnevia.android.settings.SettingsActivity
import com.ixnevia.android.shop.categories.CategoryTreeActivity
import com.ixnevia.android.shop.checkstock.CheckStockActivity
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import com.ixnevia.android.shop.pdp.ProductDetailsVideoActivity
import com.ixnevia.android.shop.plp.ProductListActivity
import com.ixnevia.android.shop.wishlist.WishListActivity
import com.ixnevia.android.stores.SelectedStoresActivity
import com.ixnevia.android.stores.StoresActivity
import com.ixnevia.android.trendinghub.TrendingActivity
import com.ixnevia.android.usergeneratedcontent.UserGeneratedContentActivity
import com.ixnevia.android.webview.BasicWebviewActivity

class DeepLinkHandler : ActionDelegate {
    /**
     * Uses the String isAction extension rather than IntentFactory.isAction; the safe call means a
     * null action never reaches the extension.
     */
    override fun checkAction(action: String?): Boolean {
        return action?.isAction().orFalse()
    }

    override fun killApp() {
        // NEW_TASK is needed because the application context is not an Activity, and CLEAR_TASK
        // drops the existing back stack so StartupActivity becomes the only screen.
        BaseApplication.getContext().run {
            val intent = Intent(BaseApplication.getContext(), StartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // This extra is the only difference from restartApp's launch, so StartupActivity can
            // tell the two apart.
            intent.putExtra("kill_app", true)
            startActivity(intent)
        }
    }

    override fun processAction(action: String, activity: Activity) {
        // Passes -1 as the request code, which the three-argument overload treats as "start
        // without expecting a result".
        processAction(action, activity, -1)
    }

    override fun restartApp() {
        // Compares simple class names, so nothing is relaunched when StartupActivity is already
        // reported as the top activity.
        if (StartupActivity::class.java.simpleName != BaseApplication.getInstance().getCurrentTopActivity()) {
            BaseApplication.getContext().run {
                val intent = Intent(BaseApplication.getContext(), StartupActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    override fun substitutionsToApply(): Map<String, *> {
        return SettingsManager.getInstance().coreSubstitutions
    }

    override fun processAction(action: String, activity: Activity, requestCode: Int) {
        // The prefix check ignores case, but the command match in getIntent uses exact strings, so
        // only the prefix may differ in case.
        if (!IntentFactory.isAction(action)) {
            timber.log.Timber.w(null as Throwable?, "Action is not valid or activity is null: $action")
            return
        }

        timber.log.Timber.d(null as Throwable?, "Performing action: $action")

        // Part 0 is the prefix and part 1 the command; any later parts are arguments that
        // getIntent hands to the target screen's createIntent helper.
        val actionParts = action.split("::")
        // A prefixed string with no second part, such as "NN4MRI::" with nothing after it, still
        // passes isAction. It is stopped here before getIntent reads index 1.
        if (actionParts.size < 2) {
            timber.log.Timber.w(null as Throwable?, "Action has less than 2 parts: $action")
            return
        }

        // Command side effects such as tracking, sign-out or showing what's new happen during this
        // call, even if the resulting Intent is null or cannot be resolved below.
        val intent: Intent? = IntentFactory.getIntent(activity, actionParts)

        // resolveActivity guards against starting an Intent no installed component can handle.
        // This matters mainly for GOTO_URL_EXTERNAL, whose ACTION_VIEW target is outside the app.
        if (intent != null && intent.resolveActivity(BaseApplication.getContext().getPackageManager()) != null) {
            // Navigation is recorded only for actions that actually launch something.
            NavigationHelper.navigationAction(action)
            when {
                // The -1 sentinel from the two-argument overload selects startActivity; any other
                // code routes the result back to the caller.
                requestCode != -1 -> activity.startActivityForResult(intent, requestCode)
                else -> activity.startActivity(intent)
            }
        }
    }

    companion object IntentFactory {
        @JvmField
        val FACTORY: IntentFactory = this

        /**
         * The two accepted action prefixes; buildAction adds the first one when neither is
         * present.
         */
        private const val DEEP_LINK_IDENTIFIER = "NN4MRI"
        private const val DEEP_LINK_IDENTIFIER_V1 = "NN4MNN"

        fun createHomeIntent(activity: Activity, gender: Gender?): Intent {
            // The welcome-screen flag is tracked on every home intent, including the plain
            // GOTO_HOME with no gender.
            TrackingManager.trackValueForKey("used_welcomescreen", true)

            // A null gender leaves the previously chosen landing division unchanged.
            if (gender != null) {
                UserSession.landingDivision = gender
            }

            return Intent(activity, HomescreenActivity::class.java)
        }

        /**
         * Builds a deep link action from the given parts.
         *
         * @param actionParts the parts of the action
         * @return the deep link action String
         */
        fun buildAction(vararg actionParts: String): String {
            // For example, buildAction("GOTO_HOME") first yields "GOTO_HOME", and the prefix check
            // below turns it into "NN4MRI::GOTO_HOME".
            var action = actionParts.joinToString(separator = "::")

            // This check is case-sensitive and has no "::" after the prefix, so any string that
            // begins with either identifier is returned unprefixed.
            if (!action!!.startsWith(DeepLinkHandler.DEEP_LINK_IDENTIFIER) && !action.startsWith(DeepLinkHandler.DEEP_LINK_IDENTIFIER_V1)) {
                action = "$DEEP_LINK_IDENTIFIER::$action"
            }

            return action
        }

        fun getIntent(activity: Activity, deepLinkAction: String): Intent? {
            // Splits a complete action string so that it can reuse the list-based overload;
            // getIntent for GOTO_TERMS_CONDITIONS reaches the list overload through here.
            var splitDeepLinkAction = deepLinkAction.split("::")
            // Returns null instead of letting the list overload fail on index 1.
            if (splitDeepLinkAction.size < 2) return null
            return getIntent(activity, splitDeepLinkAction)
        }

        /**
         * Requires the prefix together with its "::" separator, compared in upper case, so
         * "nn4mri::GOTO_BAG" passes but "NN4MRI" alone does not.
         */
        fun isAction(action: String?): Boolean {
            return when (action) {
                null -> false
                else -> action.uppercase().let { uppercaseValue ->
                    uppercaseValue.startsWith("${DEEP_LINK_IDENTIFIER}::") || uppercaseValue.startsWith(
                        "${DEEP_LINK_IDENTIFIER_V1}::"
                    )
                }
            }
        }

        /**
         * Maps the parts of a deep link action to the intent that handles it
         *
         * @param activity      An activity
         * @param actionParts   The deep link uri parts
         * @return Intent
         */
        fun getIntent(activity: Activity, actionParts: List<String>): Intent? {
            // Callers must pass at least two parts; both callers in this class check the size
            // before calling.
            var value = actionParts[1]
            when (value) {
                "GOTO_ONBOARDING" -> return Intent(activity, OnboardingActivity::class.java)
                "GOTO_LOGIN" -> return LoginActivity.createIntent(activity, false, LoginActivity.LoginType.NORMAL)
                "GOTO_REGISTER" -> return RegistrationActivity.createIntent(activity, LoginActivity.LoginType.NORMAL)
                "GOTO_HOME" -> return createHomeIntent(activity, null)
                "GOTO_HOME_MEN" -> return createHomeIntent(activity, Gender.MALE)
                "GOTO_HOME_GIRLS" -> return createHomeIntent(activity, Gender.GIRLS)
                "GOTO_HOME_WOMEN" -> return createHomeIntent(activity, Gender.FEMALE)
                "GOTO_HOME_BOYS" -> return createHomeIntent(activity, Gender.BOYS)
                "GOTO_ENVIRONMENTS", "GOTO_ENV", "GOTO_QA" -> return Intent(
                    activity,
                    EnvironmentsActivity::class.java
                )
                "GOTO_CATEGORY", "CATEGORY" -> return CategoryTreeActivity.createIntent(activity, actionParts)
                "GOTO_SHOP" -> return CategoryTreeActivity.createIntent(activity, actionParts)
                "GOTO_WISHLIST" -> {
                    // Usage flags are recorded when the Intent is built, not when the screen
                    // opens.
                    TrackingManager.trackValueForKey("used_wishlist", true)
                    return Intent(activity, WishListActivity::class.java)
                }
                "GOTO_BAG" -> return Intent(activity, BasketActivity::class.java)
                "GOTO_PRODUCT" -> return ProductDetailsActivity.createIntent(activity, actionParts)
                "GOTO_VIDEO" -> return ProductDetailsVideoActivity.createIntent(activity, actionParts)
                "GOTO_STORES" -> {
                    TrackingManager.trackValueForKey("used_stores", true)
                    return Intent(activity, StoresActivity::class.java)
                }
                "GOTO_CHECKOUT_PREFERENCES" -> return if (UserSession.hasCredentials()) {
                    Intent(activity, CheckoutPreferencesActivity::class.java)
                } else {
                    LoginActivity.createIntent(activity, false, LoginActivity.LoginType.CHECKOUT_PREFERENCES)
                }
                "GOTO_STORE" -> {
                    TrackingManager.trackValueForKey("used_stores", true)
                    return SelectedStoresActivity.createIntent(activity, actionParts)
                }
                "GOTO_SCAN" -> {
                    TrackingManager.trackValueForKey("used_instore", true)
                    return Intent(activity, InStoreStoreActivity::class.java)
                }
                "GOTO_INSTORE_SIZE" -> return InStoreSizeActivity.createIntent(activity, actionParts)
                "GOTO_FIND_IN_STORE" -> return CheckStockActivity.createIntent(activity, actionParts)
                "PRODUCT_LIST", "GOTO_PRODUCT_LIST", "GOTO_PRODUCTLIST", "PRODUCTLIST" -> return ProductListActivity.createIntent(
                    activity,
                    actionParts
                )
                "GOTO_ADDRESS_BOOK" -> return Intent(activity, AddressBookActivity::class.java)
                "GOTO_SAVED_CARDS" -> return Intent(activity, SavedCardsActivity::class.java)
                "GOTO_CURRENCY" -> return Intent(activity, CurrencyActivity::class.java)
                "GOTO_EMAIL_SIGN_UP" -> return Intent(activity, EmailSignUpActivity::class.java)
                "GOTO_HELP_SUPPORT" -> return HelpAndSupportActivity.createHelpSupportIntent(
                    activity
                )
                "GOTO_DELIVERY", "GOTO_FAQ", "GOTO_RETURNS" -> return HelpAndSupportActivity.createIntent(
                    activity,
                    actionParts
                )
                "GOTO_CONTACT_US" -> return Intent(activity, ContactUsActivity::class.java)
                "GOTO_RECENTLY_VIEWED" -> return Intent(activity, RecentlyViewedActivity::class.java)
                "GOTO_ORDER_HISTORY" -> {
                    TrackingManager.trackValueForKey(
                        "used_orderhistory",
                        true
                    )
                    return Intent(activity, OrderHistoryActivity::class.java)
                }
                "GOTO_SELECTED_ORDER_HISTORY" -> return SelectedOrderHistoryActivity.createIntent(
                    activity,
                    actionParts
                )
                "GOTO_MY_ACCOUNT" -> return LoginActivity.createIntent(activity, false, LoginActivity.LoginType.NORMAL)
                "GOTO_UGC", "GOTO_UGC_GALLERY" -> return Intent(
                    activity,
                    UserGeneratedContentActivity::class.java
                )
                "GOTO_EDITORIAL" -> return CategoryTreeActivity.createEditorialIntent(activity)
                "GOTO_TRENDING" -> return Intent(activity, TrendingActivity::class.java)
                "GOTO_BLOG_POST" -> return EditorialBlogPageActivity.createIntent(activity, actionParts)
                "GOTO_PERSONALISE_EDIT" -> return PersonaliseActivity.createIntent(
                    activity,
                    PersonaliseActivity.Companion.Mode.EDIT
                )
                "GOTO_PERSONALISE_LOGIN" -> return LoginActivity.createIntent(
                    activity,
                    false,
                    LoginActivity.LoginType.PERSONALISE
                )
                "GOTO_MANUAL_SCAN" -> return InStoreManualInputActivity.createIntent(
                    activity,
                    actionParts
                )
                "GOTO_SIZE_GUIDES" -> return getIntent(
                    activity,
                    NNSettingsString("SizeGuidesDefaultAction")
                )
                "GOTO_INBOX" -> return Intent(activity, InboxActivity::class.java)
                "GOTO_SETTINGS" -> return Intent(activity, SettingsActivity::class.java)
                "GOTO_URL_EXTERNAL" -> {
                    // The third part is used as the URI. Because the whole action was split on
                    // "::", a URI that itself contains "::" arrives here cut short.
                    if (actionParts.size > 2) {
                        // Opens the URI with ACTION_VIEW in whatever external app handles it;
                        // processAction's resolveActivity check decides whether it is launched.
                        val uri = Uri.parse(actionParts[2])
                        return Intent(Intent.ACTION_VIEW, uri)
                    } else {
                        // GOTO_URL_EXTERNAL without a URI part produces no intent, so nothing is
                        // started.
                        return null
                    }
                }
                "GOTO_URL" -> return BasicWebviewActivity.createUrlIntent(activity, actionParts)
                "GOTO_TERMS_CONDITIONS" -> return getIntent(
                    activity,
                    buildAction(
                        "GOTO_URL",
                        "TermsAndConditions",
                        "TermsAndConditionsTitle"
                    )
                )
                "GOTO_SIGN_OUT" -> {
                    // The session details are deleted while the Intent is being built, so signing
                    // out takes effect even if the home screen is never started.
                    UserSession.deleteDetails()
                    return Intent(activity, HomescreenActivity::class.java)
                }
                "GOTO_WHATSNEW" -> {
                    // The start and onboarding go on to home, which shows the sheet for this extra.
                    if (activity !is RIActivity<*, *> || activity is OnboardingActivity) return Intent(activity, HomescreenActivity::class.java).putExtra("GOTO_WHATSNEW", true)
                    // On an RIActivity other than onboarding the sheet is shown in place. The let
                    // always returns null, so processAction starts nothing for this command.
                    return (activity as? RIActivity<*, *>)
                        ?.also { it.showWhatsNew() }
                        ?.let { null }
                }
            }

            // Commands not listed above, including lowercase ones, return null, and processAction
            // then does nothing.
            return null
        }
    }
}
