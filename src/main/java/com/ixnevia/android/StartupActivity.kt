/*
 * Runs the app's launch sequence and decides which screen opens first. beginStartup starts the
 * background loads (login or basket, category tree, countdown timers) and calls loadCurrencies
 * last. continueStartup marks the first run as done and asks Firebase Dynamic Links for a link in
 * the launch intent; its listeners receive this activity. handleDynamicLink and checkPush turn a
 * dynamic link, a push payload or intent data into pendingAction. routeToNextScreen then opens
 * onboarding, home, or home with the deep-link screen on top, and finishes this activity;
 * isFirstRun and pendingAction are the state carried along that path.
 */
package com.ixnevia.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.cyrolor.framework.nnviews.activity.NNStartupActivity
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.homescreen.model.CountDownResponse
import com.ixnevia.android.onboarding.OnboardingActivity
import com.ixnevia.android.tracking.firebase.model.ActionProxyResponse
import app.ActionProxyListener
import app.ApiRequest
import app.net.request.ResponseListener
import app.CountDownListener
import app.CurrencyListCallback
import app.DeepLinkHandler
import app.LinkFailureListener
import app.LinkSuccessListener
import app.StartupDefaultsAction
import app.StartupErrorListener
import app.homescreen2.NewArrivalsManager
import app.basket.BasketManager
import app.categories.CategoryTreeRepository
import app.trending.TrendingTracker
import app.wishlist.WishListManager
import currency.select.CurrencyManager
import app.dorsalin.DorsalinManager
import app.extensions.UserSession
import app.ui.dialog.MessageDialog
import app.extensions.isAction
import app.extensions.runAction
import app.inbox.InboxRepository
import app.login.LoginRepository
import app.personalise.JustForYouManager
import app.tracking.TrackingManager
import app.core.DeviceInfo
import e.j.a.a.permission.PermissionHelper
import app.telemetry.Preferences
import app.net.request.HttpClientManager
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.stats.Stats
import timber.log.Timber
import java.util.Locale

class StartupActivity : NNStartupActivity() {
    /**
     * Read when the activity is constructed, before continueStartup writes firstRun = false, so
     * this whole launch still counts as a first run. It defaults to true when the preference was
     * never stored.
     */
    private var isFirstRun = Preferences.getBoolean("firstRun", true)
    /**
     * Action string to open after home or onboarding. Empty means none, and it is set only through
     * setActionFromIntent.
     */
    private var pendingAction = ""

    /**
     * A non-empty link goes to the web proxy API with {URL} replaced by the link, and the response
     * and any error go to listeners that hold this activity. An empty link skips the proxy and
     * falls back to checkPush.
     */
    fun handleDynamicLink(link: String) {
        if (!link.isEmpty()) {
            val request = ApiRequest.init(ActionProxyResponse::class.java)
                    .apiKey("WebProxyRequestDynamicLink")
                    .replacement("{URL}", link)
                    .listener(ActionProxyListener(this) as ResponseListener<ActionProxyResponse>)
                    .errorListener(StartupErrorListener(this))
            request.go()
        }else {
            checkPush()
        }
    }

    override fun beginStartup() {
        // When another activity already roots this task and the launch came from the launcher
        // (MAIN action plus LAUNCHER category), finishing at once brings the existing task back
        // instead of running startup again on top of it. None of the loads below run in that case.
        if (!isTaskRoot) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (Intent.ACTION_MAIN == this.intent?.action) {
                    Timber.d(null as Throwable?, "You just got affected by an Android bug from 2009, attempting to fix it")
                    finish()
                    return
                }
            }
        }

        // Users with stored credentials log in silently, and InitBasketCallback loads the wish
        // list and basket once that completes. Guests load both right away.
        if (UserSession.hasCredentials()) {
            LoginRepository.silentLogin(onComplete = InitBasketCallback)
        } else {
            WishListManager.init()
            BasketManager.getBasket()
        }

        // Per-launch resets: the welcome marker is cleared, the resume time is stamped, cached
        // personalised and new-arrival module data is dropped, and trending, category and inbox
        // data are refreshed.
        Preferences.putBoolean("PREF_SEEN_WELCOME", false)
        Preferences.putLong("PREF_LAST_RESUME", System.currentTimeMillis())
        JustForYouManager.clearModuleData()
        NewArrivalsManager.clearArrivalsModuleData()
        TrendingTracker.getFreshData()
        TrendingTracker.resetInactivity()
        CategoryTreeRepository.downloadTree()
        InboxRepository.instance.clearInboxItem()

        // Sale countdown timers are requested without waiting; CountDownListener handles the
        // response.
        val countDownRequest = ApiRequest(CountDownResponse::class.java)
                .apiKey("SaleCountDownTimers")
                .listener(CountDownListener.INSTANCE as ResponseListener<CountDownResponse>)
        countDownRequest.go()

        UserSession
                .landingDivision = UserSession.accountGender

        // The recent access time is stamped only while appStartTime is still 0.
        if (Stats.getInstance().appStartTime == 0L) {
            Stats.getInstance().setRecentAccessTime(System.currentTimeMillis())
        }

        // Currency loading is started last, and both its callback and StartupDefaultsAction
        // receive this activity.
        CurrencyManager.loadCurrencies(CurrencyListCallback(this), StartupDefaultsAction(this))
    }

    fun checkPush() {
        // The configured schema setting is removed at its first occurrence in the data string,
        // wherever it appears. If the result is null or empty, the data extra is used instead.
        // Example: a data string made of the schema followed by an action name leaves just the
        // action name.
        var action: String?= intent?.dataString?.replaceFirst(NNSettingsString("DorsalinSchema"), "")
        if (action.isNullOrEmpty()) action = intent.getStringExtra("data")

        // A candidate is kept as pendingAction only when isAction accepts it and DeepLinkHandler
        // can build an intent for it. Anything else falls through to routing with no action.
        action?.let { candidate ->
            val loggedAction = candidate.takeIf { isAction(it) }
            loggedAction?.let {
                Timber.i("Startup with action = [$loggedAction]")
                val intent = DeepLinkHandler.getIntent(this, loggedAction)
                if (intent != null) {
                    setActionFromIntent(candidate)
                    routeToNextScreen()
                    return
                }
            }
        }

        routeToNextScreen()
    }


    override fun continueStartup() {
        // Cleared here so the next launch is not a first run, while isFirstRun already holds this
        // launch's value.
        Preferences.putBoolean("firstRun", false)

        // The listeners are registered with this activity as their scope, so the Tasks API removes
        // them when it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, LinkSuccessListener(this))
                .addOnFailureListener(this, LinkFailureListener(this))

    }

    fun routeToNextScreen() {
        // The US block applies when the default locale's country equals USCountryText and
        // AppDisabledInUS is on. The dialog cannot be cancelled, and its link opens the web shop
        // URL externally and then finishes. This branch does not call finish itself.
        val locale = Locale.getDefault()
        val isUS = locale.country == NNSettingsString("USCountryText")
        if (isUS && NNSettingsBool("AppDisabledInUS")) {
            MessageDialog(this, message = NNSettingsString("USWebShopMessage"),
                    topLinkText = NNSettingsString("USWebShopLaunch"),
                    onSecondaryClick = { _ ->
                        runAction(this,
                                DeepLinkHandler.buildAction(
                                        "GOTO_URL_EXTERNAL",
                                        NNSettingsUrl("USWebShopURL")))
                        finish()
                    }, cancelable = false)
                    .show()
        } else {
            // On a first run without credentials, onboarding is opened and carries pendingAction
            // along.
            if (isFirstRun && !UserSession.hasCredentials()) {
                startActivity(OnboardingActivity.createIntent(this, pendingAction))
            } else if (pendingAction.isNotEmpty()) {
                // Home is started with NEW_TASK and CLEAR_TASK as the bottom of a fresh task, with
                // the deep-link screen on top, so Back from that screen lands on home.
                val stack = arrayOfNulls<Intent>(2)
                val homeIntent = Intent(this, HomescreenActivity::class.java)
                homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                stack[0] = homeIntent
                stack[1] = DeepLinkHandler.getIntent(this, pendingAction)

                startActivities(stack)
            } else {
                Timber.i("Startup continue to home")
                runAction(this, "GOTO_HOME")
            }
            // Every non-US path ends this activity, so it does not remain behind the next screen.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so the helper already points at this activity while
        // the base class sets up.
        PermissionHelper.INSTANCE.setActiveActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        Timber.i("Startup, credentials = [" + UserSession.hasCredentials() + ']')

        Preferences.putBoolean("PREF_APP_RESTARTED", false)

        // One-off cookie reset, remembered through PREF_COOKIE_FIX
        if (!Preferences.getBoolean("PREF_COOKIE_FIX", false)) {
            // Along with the cookies, the stored basket and wish-list counts are set to 0, and the
            // reset is tracked with whether the user had credentials.
            HttpClientManager.INSTANCE.resetCookies()
            Preferences.putBoolean("PREF_COOKIE_FIX", true)
            Preferences.putInt("PREF_BASKET_COUNT", 0)
            Preferences.putInt("PREF_WISHLIST_COUNT", 0)
            TrackingManager.trackEntry(StartupActivity::class.java.simpleName, hashMapOf(Pair("CookieReset", "Registered = " + UserSession.hasCredentials())))
        }

        // A stored push_enabled flag is applied once, registering or disabling push according to
        // UserSession.loadPushPreference, and then removed. Later starts only refresh the existing
        // registrations.
        if (Preferences.contains("push_enabled")) {
            if (UserSession.loadPushPreference()) {
                DorsalinManager.registerDorsalin()
            } else {
                DorsalinManager.disablePush()
            }
            Preferences.remove("push_enabled")
        } else {
            DorsalinManager.refreshRegistrations()
        }
    }

    override fun runUpdate() {
        // The store URL depends on the platform: amazon uses AmazonMarketUrl and everything else
        // uses AndroidMarketUrl. If no app can open it, the error is only logged.
        val intent = if (DeviceInfo.getPlatform() == "amazon") {
            Intent(Intent.ACTION_VIEW, Uri.parse(NNSettingsUrl("AmazonMarketUrl")))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(NNSettingsUrl("AndroidMarketUrl")))
        }
        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            Timber.e(anfe, "Couldn't launch update store")
        }
    }

    fun setActionFromIntent(action: String) {
        pendingAction = action
    }

    companion object {
        const val NO_ACTION = 0
    }
}
