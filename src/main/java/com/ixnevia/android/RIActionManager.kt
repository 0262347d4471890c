/*
 * Turns action strings such as "NN4MRI::GOTO_BAG" into Android screen launches and also restarts
 * the app. processAction checks the prefix and splits the string on "::". The companion's
 * getIntent then picks a target from the second part and may pass the remaining parts to each
 * screen's createIntent helper. Before anything is started, the resulting Intent is resolved
 * against the package manager. Some action names do their work as a side effect (tracking, signing
 * out, showing a loader, dispatching another action) and yield no Intent, so nothing is launched
 * for them.
 */
package com.ixnevia.android

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.actionmanager.NNActionManager
import com.cyrolor.framework.nnbase.actionmanager.NNActionManagerInterface
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.ixnevia.android.account.address.AddressBookActivity
import com.ixnevia.android.account.cards.SavedCardsActivity
import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesActivity
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.basket.BasketActivity
import com.ixnevia.android.currency.CurrencyActivity
import com.ixnevia.android.debug.DebugUtils
import com.ixnevia.android.helpsupport.ContactUsActivity
import com.ixnevia.android.helpsupport.EmailSignUpActivity
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.homescreen.HomescreenActivity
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
import com.ixnevia.android.shop.plp.ProductListActivity
import com.ixnevia.android.shop.wishlist.WishListActivity
import com.ixnevia.android.stores.SelectedStoresActivity
import com.ixnevia.android.stores.StoresActivity
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.trendinghub.TrendingActivity
import com.ixnevia.android.usergeneratedcontent.UserGeneratedContentActivity
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.webview.BasicWebviewActivity

import java.util.Locale

import timber.log.Timber

/**
 * Holds no state of its own; all routing lives in the companion object so other code can build and
 * resolve actions without an instance.
 */
class RIActionManager : NNActionManagerInterface {

    /**
     * Launches StartupActivity from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is needed; FLAG_ACTIVITY_CLEAR_TASK removes the existing task, and
     * the boolean extra kill_app is set to true.
     */
    override fun killApp() {
        NNApplication.getContext().startActivity(Intent(NNApplication.getContext(), StartupActivity::class.java).also { it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK); it.putExtra("kill_app", true) })
    }

    override fun processAction(action: String, activity: Activity) {
        // A request code of -1 is the sentinel that makes the three-argument overload call
        // startActivity instead of startActivityForResult.
        processAction(action, activity, -1)
    }

    override fun processAction(action: String, activity: Activity, requestCode: Int) {
        // isAction tests the prefix case-insensitively, but the action name in the second part is
        // later matched exactly, so "nn4mri::goto_bag" passes here and then yields no Intent.
        if (!isAction(action)) {
            Timber.w("Action is not valid or activity is null: $action")
            return
        }

        Timber.d("Performing action: $action")
        // The parts are: index 0 is the prefix, index 1 is the action name, and any later parts
        // are arguments read by the target's createIntent helper.
        val actionParts = action.split(ACTION_SEPARATOR)
        // Guards the actionParts[1] lookup in getIntent.
        if (actionParts.size < 2) {
            Timber.w("Action has less than 2 parts: $action")
            return
        }

        // A null result covers both unknown names and side-effect-only actions; either way nothing
        // is started.
        val intent = getIntent(activity, actionParts) ?: return
        // resolveActivity gives null when no installed activity handles the Intent, for example an
        // external URL with no viewer. The action is then dropped silently instead of throwing
        // ActivityNotFoundException.
        val componentName = intent.resolveActivity(NNApplication.getContext().packageManager)
        if (componentName != null) {
            // Only actions that are actually about to launch reach DebugUtils.
            DebugUtils.navigationAction(action)
            if (requestCode != -1)
                activity.startActivityForResult(intent, requestCode)
            else
                activity.startActivity(intent)
        }
    }

    /**
     * Same launch as killApp but without the kill_app extra.
     */
    override fun restartApp() {
        //Do not restart if the startup screen is already on top
        if (StartupActivity::class.java.simpleName == NNApplication.getInstance().currentTopActivity)
            return

        NNApplication.getContext().startActivity(Intent(NNApplication.getContext(), StartupActivity::class.java).also { it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    /**
     * Return the strings to be substituted into a string
     *
     * @return The [Map] for substitution
     */
    override fun substitutionsToApply(): Map<String, *> {
        return SettingsManager.getInstance().getCoreSubstitutions()
    }

    companion object {


        /**
         * Used both to split incoming actions and to join parts in buildAction, so the two stay
         * symmetric.
         */
        const val ACTION_SEPARATOR = "::"

        /**
         * Matching uses these constants' values, not their names; several values route to the same
         * screen (for example GOTO_ENVIRONMENTS, GOTO_ENV and GOTO_QA).
         */
        const val CATEGORY = "CATEGORY"
        const val PRODUCT_LIST = "PRODUCT_LIST"
        const val GOTO_PRODUCT_LIST = "GOTO_PRODUCT_LIST"
        const val GOTO_PRODUCTLIST = "GOTO_PRODUCTLIST"
        const val GOTO_ENVIRONMENTS = "GOTO_ENVIRONMENTS"
        const val GOTO_ENV = "GOTO_ENV"
        const val GOTO_QA = "GOTO_QA"

        const val GOTO_HOME = "GOTO_HOME"
        const val GOTO_HELP_SUPPORT = "GOTO_HELP_SUPPORT"
        const val GOTO_SHOP = "GOTO_SHOP"
        const val GOTO_CATEGORY = "GOTO_CATEGORY"
        const val PRODUCTLIST = "PRODUCTLIST"

        const val GOTO_CHECKOUT_PREFERENCES = "GOTO_CHECKOUT_PREFERENCES"
        /**
         * The value is "GOTO_CURRENCY", so an action must say GOTO_CURRENCY, not
         * GOTO_SELECT_CURRENCY; likewise GOTO_EMAIL_SIGNUP below expects "GOTO_EMAIL_SIGN_UP".
         */
        const val GOTO_SELECT_CURRENCY = "GOTO_CURRENCY"
        const val GOTO_ONBOARDING = "GOTO_ONBOARDING"
        const val GOTO_ADDRESS_BOOK = "GOTO_ADDRESS_BOOK"
        const val GOTO_EMAIL_SIGNUP = "GOTO_EMAIL_SIGN_UP"
        const val GOTO_SAVED_CARDS = "GOTO_SAVED_CARDS"

        const val GOTO_RECENTLY_VIEWED = "GOTO_RECENTLY_VIEWED"
        const val GOTO_WISHLIST = "GOTO_WISHLIST"

        const val GOTO_BAG = "GOTO_BAG"

        const val GOTO_RETURNS = "GOTO_RETURNS"
        const val GOTO_CONTACT_US = "GOTO_CONTACT_US"
        const val GOTO_TERMS_CONDITIONS = "GOTO_TERMS_CONDITIONS"
        const val GOTO_FAQ = "GOTO_FAQ"
        const val GOTO_DELIVERY = "GOTO_DELIVERY"
        const val GOTO_SIZE_GUIDES = "GOTO_SIZE_GUIDES"

        const val GOTO_ORDER_HISTORY = "GOTO_ORDER_HISTORY"
        const val GOTO_SELECTED_ORDER_HISTORY = "GOTO_SELECTED_ORDER_HISTORY"

        const val GOTO_REGISTER = "GOTO_REGISTER"
        const val GOTO_LOGIN = "GOTO_LOGIN"
        const val GOTO_PERSONALISE_LOGIN = "GOTO_PERSONALISE_LOGIN"
        const val GOTO_MY_ACCOUNT = "GOTO_MY_ACCOUNT"
        const val GOTO_PERSONALISE_EDIT = "GOTO_PERSONALISE_EDIT"
        const val GOTO_SIGN_OUT = "GOTO_SIGN_OUT"

        const val GOTO_WHATSNEW = "GOTO_WHATSNEW"
        const val GOTO_TRENDING = "GOTO_TRENDING"
        const val GOTO_FIND_IN_STORE = "GOTO_FIND_IN_STORE"
        const val GOTO_STORES = "GOTO_STORES"

        const val GOTO_STORE = "GOTO_STORE"
        const val GOTO_MANUAL_SCAN = "GOTO_MANUAL_SCAN"
        const val GOTO_SCAN = "GOTO_SCAN"

        const val GOTO_URL = "GOTO_URL"
        const val GOTO_URL_EXTERNAL = "GOTO_URL_EXTERNAL"
        const val GOTO_INSTORE_SIZE = "GOTO_INSTORE_SIZE"
        const val GOTO_UGC = "GOTO_UGC"
        const val GOTO_UGC_GALLERY = "GOTO_UGC_GALLERY"
        const val GOTO_PRODUCT = "GOTO_PRODUCT"

        const val GOTO_SETTINGS = "GOTO_SETTINGS"

        /**
         * Uppercases with Locale.ROOT so the prefix test does not depend on device language rules.
         * The prefix must include the separator, so "NN4MRI" alone fails while "NN4MRI::" passes.
         */
        fun isAction(possibleAction: String?): Boolean {
            return possibleAction != null && (possibleAction.toUpperCase(Locale.ROOT)?.startsWith("NN4MRI::") ?: false || possibleAction.toUpperCase(Locale.ROOT)?.startsWith("NN4MNN::") ?: false)
        }

        /**
         * Joins the arguments with "::" and prepends "NN4MRI::" unless the result already starts
         * with either prefix. For example, ("GOTO_URL", "TermsAndConditions",
         * "TermsAndConditionsTitle") becomes
         * "NN4MRI::GOTO_URL::TermsAndConditions::TermsAndConditionsTitle". This prefix check is
         * case-sensitive, unlike isAction, so a lowercase "nn4mri" first argument gets a second
         * prefix and becomes the action name.
         */
        fun buildAction(vararg args: String): String {
            var returnString = args.joinToString(ACTION_SEPARATOR)
            if (!(returnString.startsWith("NN4MRI") || returnString.startsWith("NN4MNN"))) {
                returnString = "NN4MRI" + ACTION_SEPARATOR + returnString
            }
            return returnString
        }

        /**
         * Skips isAction, so any prefix is accepted here; the only requirement is at least two
         * parts.
         */
        fun getIntent(activity: Activity, action: String): Intent? {
            val actionParts = action.split(ACTION_SEPARATOR)
            if (actionParts.size < 2) return null
            return getIntent(activity, actionParts)
        }

        /**
         * Each branch either returns an Intent at once or assigns intent. Names with no branch,
         * and branches that assign nothing, leave the result null. Tracking and other side effects
         * run when the Intent is built, before processAction checks whether it can be resolved.
         */
        fun getIntent(activity: Activity, actionParts: List<String>): Intent? {
            var intent: Intent? = null

            when (actionParts[1]) {
                GOTO_ENVIRONMENTS, GOTO_ENV, GOTO_QA -> return Intent(activity, EnvironmentsActivity::class.java)
                GOTO_RECENTLY_VIEWED -> intent = Intent(activity, RecentlyViewedActivity::class.java)
                GOTO_ONBOARDING -> intent = Intent(activity, OnboardingActivity::class.java)
                GOTO_SELECT_CURRENCY -> intent = Intent(activity, CurrencyActivity::class.java)
                GOTO_REGISTER -> intent = RegistrationActivity.createIntent(activity, LoginActivity.LoginType.NORMAL)
                GOTO_HOME -> {
                    RITracking.trackValueForKey("used_welcomescreen", true)
                    intent = Intent(activity, HomescreenActivity::class.java)
                }
                GOTO_HELP_SUPPORT -> intent = HelpAndSupportActivity.createHelpSupportIntent(activity)
                GOTO_LOGIN ->
                    intent = LoginActivity.createIntent(activity, false, LoginActivity.LoginType.NORMAL)
                GOTO_PERSONALISE_LOGIN ->
                    intent = LoginActivity.createIntent(activity, false, LoginActivity.LoginType.PERSONALISE)
                GOTO_PERSONALISE_EDIT -> intent = PersonaliseActivity.createIntent(activity, PersonaliseActivity.Companion.Mode.EDIT)
                GOTO_WISHLIST -> {
                    RITracking.trackValueForKey("used_wishlist", true)
                    intent = Intent(activity, WishListActivity::class.java)
                }
                // The configured string is split and routed like any other action; if it has fewer
                // than two parts the result is null.
                GOTO_SIZE_GUIDES -> intent = getIntent(activity, NNSettingsString("SizeGuidesDefaultAction"))
                GOTO_MY_ACCOUNT -> return LoginActivity.createIntent(activity, false, LoginActivity.LoginType.NORMAL)
                GOTO_CHECKOUT_PREFERENCES ->
                    intent = if (Credentials.hasCredentials()) {
                        Intent(activity, CheckoutPreferencesActivity::class.java)
                    } else {
                        LoginActivity.createIntent(activity, false, LoginActivity.LoginType.CHECKOUT_PREFERENCES)
                    }
                GOTO_ADDRESS_BOOK -> intent = Intent(activity, AddressBookActivity::class.java)
                GOTO_SAVED_CARDS -> intent = Intent(activity, SavedCardsActivity::class.java)
                GOTO_EMAIL_SIGNUP -> intent = Intent(activity, EmailSignUpActivity::class.java)
                GOTO_FAQ -> return HelpAndSupportActivity.createIntent(activity, actionParts)
                GOTO_CONTACT_US -> intent = Intent(activity, ContactUsActivity::class.java)
                GOTO_SIGN_OUT -> {
                    // Details are deleted while the Intent is being built, so sign-out takes
                    // effect even if the home screen never launches.
                    Credentials.deleteDetails()
                    intent = Intent(activity, HomescreenActivity::class.java)
                }
                // Dispatches a separate GOTO_URL action through NNActionManager and leaves intent
                // null, so the outer call starts nothing itself.
                GOTO_TERMS_CONDITIONS -> NNActionManager.processAction(buildAction(GOTO_URL, "TermsAndConditions", "TermsAndConditionsTitle"), activity)
                GOTO_DELIVERY, GOTO_RETURNS -> return HelpAndSupportActivity.createIntent(activity, actionParts)
                GOTO_PRODUCT_LIST, PRODUCT_LIST -> return ProductListActivity.createIntent(activity, actionParts)
                GOTO_PRODUCTLIST, PRODUCTLIST -> return ProductListActivity.createIntent(activity, actionParts)
                GOTO_CATEGORY, CATEGORY -> return CategoryTreeActivity.createIntent(activity, actionParts)
                GOTO_SHOP -> return CategoryTreeActivity.createIntent(activity, actionParts)
                GOTO_BAG -> intent = Intent(activity, BasketActivity::class.java)

                GOTO_ORDER_HISTORY -> {
                    RITracking.trackValueForKey("used_orderhistory", true)
                    intent = Intent(activity, OrderHistoryActivity::class.java)
                }
                GOTO_SELECTED_ORDER_HISTORY -> intent = SelectedOrderHistoryActivity.createIntent(activity, actionParts)
                // Does something only when the caller is an RIActivity; otherwise the action has
                // no effect.
                GOTO_WHATSNEW -> if (activity is RIActivity) activity.showWhatsNew()
                GOTO_TRENDING -> intent = Intent(activity, TrendingActivity::class.java)
                GOTO_UGC, GOTO_UGC_GALLERY -> return Intent(activity, UserGeneratedContentActivity::class.java)

                GOTO_PRODUCT -> {
                    // The loader is shown and the launch is left to ProductDetailsOpener via
                    // RITracking, so this branch returns null to the caller.
                    if (activity is RIActivity)
                        activity.showLoader(true, true)

                    RITracking.shouldUsePdp2(ProductDetailsOpener(activity, actionParts))
                }

                GOTO_FIND_IN_STORE -> intent = CheckStockActivity.createIntent(activity, actionParts)
                GOTO_SCAN -> {
                    RITracking.trackValueForKey("used_instore", true)
                    intent = Intent(activity, InStoreStoreActivity::class.java)
                }
                GOTO_MANUAL_SCAN -> intent = InStoreManualInputActivity.createIntent(activity, actionParts)
                GOTO_INSTORE_SIZE -> intent = InStoreSizeActivity.createIntent(activity, actionParts)
                GOTO_URL -> intent = BasicWebviewActivity.createUrlIntent(activity, actionParts)
                // Needs a third part holding the URL. Because the whole action was split on "::",
                // any "::" inside the URL cuts it, and only the text before it is parsed.
                GOTO_URL_EXTERNAL -> if (actionParts.size > 2)
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionParts[2]))
                GOTO_STORE -> {
                    RITracking.trackValueForKey("used_stores", true)
                    intent = SelectedStoresActivity.createIntent(activity, actionParts)
                }
                GOTO_STORES -> {
                    RITracking.trackValueForKey("used_stores", true)
                    intent = Intent(activity, StoresActivity::class.java)
                }
                GOTO_SETTINGS -> intent = Intent(activity, SettingsActivity::class.java)
            }

            // Null here means the caller has nothing to start.
            return intent
        }

    }
}
