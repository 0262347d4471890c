/*
 * Hosts the home screen. On creation it refreshes settings, starts a stats session in the
 * background, installs an RIHomescreenFragment, starts banner downloads, and may prompt for push
 * or show what's new. The fragment calls runWelcome once the home screen is displayed. As
 * HomescreenAdapterFactory, the activity builds adapters that tie the fragment's recycler to Kohii
 * playback and send module actions to performAction. User-generated content taps arrive as
 * EventBus events.
 */
package com.ixnevia.android.homescreen

import android.os.AsyncTask
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.views.DismissibleMessagePill
import com.ixnevia.android.views.HomescreenRecyclerView

import kohii.v1.exoplayer.Kohii

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.ViewIds
import app.login.LoginFlowHelper
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.homescreen2.BannerDownloadListener
import app.homescreen2.DisablePushAction
import app.homescreen2.DorsalinRegisterAction
import app.homescreen2.HomescreenModuleAdapter
import app.homescreen2.ImpressionTracker
import app.homescreen2.ModuleSnackBarHandler
import app.extensions.UserSession
import app.extensions.snackbar
import app.stats.Stats
import app.homescreen.HomescreenAdapter
import app.homescreen.HomescreenAdapterFactory
import app.banner.download.BannerCache
import app.push.PushRegistrar
import app.push.PushRegistrar.PushStatus
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsLong
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.telemetry.Preferences

class HomescreenActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>(),
    HomescreenAdapterFactory,
    ModuleSnackBarHandler {

    /**
     * Set in onCreate. While it is null, createHomescreenAdapter gets neither a Kohii instance nor
     * a manager.
     */
    private var homescreenFragment: RIHomescreenFragment? = null
    /**
     * Copied from the SIGN_IN_FROM_ONBOARDING extra in onCreate, before the fragment can display
     * and call runWelcome; it selects the onboarding welcome text.
     */
    private var signInFromOnboarding = false

    /**
     * The when runs only the first matching branch. With credentials, the setting on and the
     * welcome unseen, an empty first name shows nothing, skips the sign-in prompt and leaves
     * PREF_SEEN_WELCOME false, so the welcome is tried again on the next call. Both branches set
     * the flag, so at most one message ever shows.
     */
    fun runWelcome() {
        EventBus.getDefault().post(LoginFlowHelper())
        when {
            UserSession.hasCredentials() &&
                NNSettingsBool("HomescreenWelcomeEnabled") &&
                Preferences.getBoolean("PREF_SEEN_WELCOME", false) == false -> UserSession
                .loadFirstName()
                .takeIf { it.isNotEmpty() }
                ?.let { firstName ->
                    val msg = signInFromOnboarding
                        .then(WelcomeMessageKey)
                        ?: "HomeScreenWelcomeMessage"

                    // The key falls back to HomeScreenWelcomeMessage when then yields null, and
                    // {NAME} in the setting text becomes the first name.
                    findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).setText(
                        NNSettingsString(msg, mapOf("{NAME}" to firstName))
                    )
                    findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).animateStart(
                        NNSettingsLong("HomescreenWelcomeStartDelay"),
                        NNSettingsLong("HomescreenWelcomeAnimationLength"),
                        NNSettingsLong("HomescreenWelcomePauseLength")
                    )
                    Preferences.putBoolean("PREF_SEEN_WELCOME", true)
                }
            // Reached only when the first condition fails, for example when there are no stored
            // credentials.
            NNSettingsBool("HomescreenPromptSignInEnabled") &&
                Preferences.getBoolean("PREF_SEEN_WELCOME", false) == false -> {
                findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).setText(
                    NNSettingsString("HomescreenSignInMessageHeader"),
                    NNSettingsString("HomescreenSignInMessageSubHeader")
                )
                // A tap starts login through the same performAction used for module actions.
                findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).setOnSingleTapUpHandler {
                    performAction("GOTO_LOGIN")
                    Unit
                }
                findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).animateStart(
                    NNSettingsLong("HomescreenSignInStartDelay"),
                    NNSettingsLong("HomescreenSignInAnimationLength"),
                    NNSettingsLong("HomescreenSignInPauseLength")
                )
                Preferences.putBoolean("PREF_SEEN_WELCOME", true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_homescreen)
        overridePendingTransition(0, 0)

        SettingsManager.getInstance().updateSettingsFromServer()

        // Uses the shared thread pool rather than the default serial executor, so the task does
        // not wait behind other AsyncTasks.
        StartSessionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        // Both URLs are passed explicitly, replacing newInstance's {DEFINITION_KEY}-based defaults
        // with the HomeScreenURL and HomeScreenBaseUrl settings.
        homescreenFragment = RIHomescreenFragment.newInstance(
            definitionKey = "HomeScreen",
            layoutUrl = NNSettingsUrl("HomeScreenURL"),
            dataBaseUrl = NNSettingsUrl("HomeScreenBaseUrl")
        )
        homescreenFragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
        }

        BannerCache.getInstance().downloadBanners(
            NNSettingsUrl("BannersUrl"),
            BannerDownloadListener()
        )

        signInFromOnboarding = intent.getBooleanExtra("SIGN_IN_FROM_ONBOARDING", false)

        // Ask the user to enable push notifications
        if (PushRegistrar.pushStatus() != PushStatus.ENABLED) {
            // The counter grows on every creation while push is not enabled, before
            // shouldShowPushNotificationBadge is asked whether to show the dialog.
            UserSession.incrementPushNotificationShown()
            if (UserSession.shouldShowPushNotificationBadge()) {
                showDialog(
                    "PushPermission",
                    DorsalinRegisterAction,
                    DisablePushAction
                )
            }
        }

        // Show what's new once per minor version
        val versionCheck = Preferences.getStringSet("WHATS_NEW_VERSION_CHECK").toMutableSet()
        val versionMinorNumber = SettingsManager.getInstance().getVersionNumber(2, '.')

        // versionCheck is a fresh copy from toMutableSet, so the stored set changes only at
        // putStringSet. showWhatsNew runs only when it is forced or the version is unrecorded, and
        // the version is recorded only if showWhatsNew returns true.
        if ((intent.getBooleanExtra("GOTO_WHATSNEW", false) || !versionCheck.contains(versionMinorNumber)) && showWhatsNew()) {
            versionCheck.add(versionMinorNumber)
            Preferences.putStringSet("WHATS_NEW_VERSION_CHECK", versionCheck)
        }

        baseBinding.categoryList.show()
    }

    override fun createPresenter(): MainScreenPresenterImpl<MainScreenView> = MainScreenPresenterImpl()

    /**
     * Any dialog already under the UGC tag is dismissed first, so at most one sheet stays open.
     * dismissAllowingStateLoss avoids the exception that dismiss throws after state is saved.
     */
    @Subscribe
    fun onUserGeneratedContentClicked(content: UserGeneratedContent) {
        val existingFragment = supportFragmentManager.findFragmentByTag("UGC")
        if (existingFragment is DialogFragment) {
            existingFragment.dismissAllowingStateLoss()
        }
        UserGeneratedContentBottomSheet.newInstance(content).show(
            supportFragmentManager,
            "UGC"
        )
    }

    /**
     * The class is nested, not inner, so it holds no reference to the activity.
     */
    class StartSessionTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            Stats.getInstance().startNewSession()
            return null
        }
    }

    /**
     * The recycler is looked up through the activity's views, so it is found only once the
     * fragment's view is attached. The final lambda passes non-null actions to performAction and
     * ignores null ones.
     */
    override fun createHomescreenAdapter(definitionKey: String, modules: List<HomescreenModule>, dataBaseUrl: String): HomescreenAdapter {
        val kohii = homescreenFragment?.let { Kohii[it] }
        return HomescreenModuleAdapter(definitionKey, modules, dataBaseUrl, kohii, homescreenFragment
            ?.let { homescreenFragment ->
                kohii
                    ?.register(homescreenFragment)
                    ?.addBucket(findViewById<HomescreenRecyclerView>(ViewIds.homescreen_recycler))
            }, ImpressionTracker(this)) {
            it?.let(::performAction)
        }
    }

    /**
     * Types are matched exactly and case-sensitively, and any other string returns false.
     */
    override fun isModuleTypeKnown(type: String) = when (type) {
        "video", "trending", "new-arrivals", "just-for-you", "delivery", "countdown", "user-generated-content", "qubit-banners", "categories-top-nav-bar", "wishlist", "info-strip", "recent" -> true
        else -> false
    }

    override fun moduleLevelSnackBar(message: String, action: (Snackbar) -> Unit) {
        snackbar(message, action)
    }

    companion object {}
}
