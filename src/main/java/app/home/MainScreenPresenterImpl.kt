package app.home

import android.view.WindowManager
import app.ApiRequest
import app.core.BaseApplication
import app.extensions.jsonFileDir
import app.net.request.ResponseListener
import app.telemetry.Preferences
import com.ixnevia.android.base.model.BottomNav
import com.ixnevia.android.base.model.ViewSettings
import com.ixnevia.android.homescreen.model.Categories
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import app.extensions.UserSession
import app.login.LoginRepository
import com.ixnevia.android.InitBasketCallback

/**
 * The presenter every RIActivity starts with: view settings, the bottom-bar menu (setting
 * NavDrawerLayout), its exclamation mark, the category strip (API key HomescreenCategories) and
 * the silent re-login.
 */
open class MainScreenPresenterImpl<V : MainScreenView> : MainScreenPresenter<V> {

    var view: V? = null

    /** The menu items, once loaded */
    var drawerItems: BottomNav? = null

    /** The seen-preference keys of the menu items that show an exclamation until opened */
    @JvmField
    var exclamationSeenKeys: Set<String> = emptySet()

    fun isViewAttached() = view != null

    override fun onAttach(view: V) {
        this.view = view
    }

    override fun onDetach() {
        view = null
    }

    override fun initialiseViewSettings(viewSettings: ViewSettings?) {
        viewSettings ?: return
        val view = view ?: return

        if (viewSettings.title.isNotEmpty()) view.setTitle(viewSettings.title)
        view.enableSearch(viewSettings.searchEnabled)
        view.enableUp(viewSettings.upEnabled)
        view.enableBottomBar(viewSettings.enableBottomBar)

        val softInput = viewSettings.softInputMode
        if (softInput.isEmpty()) return
        val appearance = when {
            softInput.contains("UNCHANGED") -> WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            softInput.contains("ALWAYS_HIDDEN") -> WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            softInput.contains("ALWAYS_VISIBLE") -> WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            softInput.contains("HIDDEN") -> WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            softInput.contains("VISIBLE") -> WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            else -> 0
        }
        val adjust = when {
            softInput.contains("RESIZE") -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            softInput.contains("PAN") -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            softInput.contains("NOTHING") -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            else -> 0
        }
        if (appearance != 0 || adjust != 0) view.setWindowSoftInputMode(appearance or adjust)
    }

    override fun onLayoutInflated(viewSettings: ViewSettings?) {
        val focusViewId = viewSettings?.focusViewId.orEmpty()
        if (focusViewId.isEmpty()) return
        val context = BaseApplication.getContext()
        val resId = context.resources.getIdentifier(focusViewId, "id", context.packageName)
        if (resId != 0) view?.focusView(resId)
    }

    override fun drawerInitialised() {
        ApiRequest.init(BottomNav::class.java)
            .url(NNSettingsUrl("NavDrawerLayout"))
            .managed(BaseApplication.getContext().jsonFileDir("RISlideMenu.json"), NNSettingsInt("NavDrawerLayoutLastUpdated").toLong())
            .listener(BottomNavResponseHandler(this) as ResponseListener<BottomNav>)
            .errorListener(BottomNavErrorHandler.INSTANCE)
            .go()
    }

    override fun drawerOpened() {
        Preferences.putStringSet(PREF_EXCLAMATION_SEEN, exclamationSeenKeys)
        view?.hideMenuExclamation()
    }

    override fun refreshExclamation() {
        val seen = Preferences.getStringSet(PREF_EXCLAMATION_SEEN)
        if (exclamationSeenKeys.any { it !in seen }) view?.showMenuExclamation() else view?.hideMenuExclamation()
    }

    override fun downloadCategoryTree() {
        ApiRequest.init(Categories::class.java)
            .apiKey("HomescreenCategories")
            .listener(CategoryTreeResponseHandler(this) as ResponseListener<Categories>)
            .errorListener(CategoryTreeErrorHandler.INSTANCE)
            .go()
    }

    override fun refreshLogin() {
        if (UserSession.hasCredentials()) LoginRepository.silentLogin(onComplete = InitBasketCallback)
        Preferences.putBoolean("PREF_APP_RESTARTED", false)
    }

    companion object {
        private const val PREF_EXCLAMATION_SEEN = "PREF_DRAWER_EXCLAMATION_SEEN"
    }
}
