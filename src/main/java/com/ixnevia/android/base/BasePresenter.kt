package com.ixnevia.android.base

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.ixnevia.android.base.model.Drawer
import com.ixnevia.android.base.model.DrawerItem
import com.ixnevia.android.base.model.ViewSettings
import com.ixnevia.android.basket.BasketManager
import com.ixnevia.android.login.AccountRestClient
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.isAction
import com.ixnevia.android.utils.jsonFileDir
import timber.log.Timber

open class BasePresenter<T: BaseContract.View> : BaseContract.Presenter<T> {

    // The attached view, set via onAttach
    var view: T? = null

    // Seen prefs of the nav drawer items that can show an exclamation mark
    private var exclamationSeen: Set<String> = emptySet()


    override fun drawerInitialised() {
        NNRequest.init(Drawer::class.java)
                .url(NNSettingsUrl("NavDrawerLayout"))
                .listener(object : Listener {
                    override fun onResponse(o: Any?) {
                        val drawer = o as Drawer

                        exclamationSeen = drawer.menuItems
                                .map { it.seenPref }
                                .filter { it.isNotEmpty() }
                                .toSet()

                        refreshExclamation()
                        view?.setDrawerItems(drawer)
                    }
                })
                .errorListener(NavDrawerErrorListener)
                .managed(jsonFileDir(NNApplication.getContext(), "RISlideMenu.json"), NNSettingsInt("NavDrawerLayoutLastUpdated"))
                .go()
    }

    override fun drawerItemSelected(item: DrawerItem) {
        // Check if the menu item's package matches the current view's package - if it does, just close the menu as the user is already there
        if(Regex(item.packageRegex).matches(view?.javaClass?.`package`?.name ?: "")) {
            view?.closeDrawer()
            return
        }

        // Nav drawer link was an action
        if(item.action.isAction()) {
            item.visited()
            view?.performAction(item.action)
            if (item.action.contains("GOTO_SIGN_OUT")) view?.refreshDrawer()
            view?.closeDrawer()
        }
        // Search item, so enable search
        else if(item.type == "SEARCH") {
            view?.searchEnabled(true)
        }
    }

    override fun drawerOpened() {
        // Marks all current exclamation items as seen
        Prefs.putStringSet("PREF_DRAWER_EXCLAMATION_SEEN", exclamationSeen)
        view?.hideMenuExclamation()
    }

    override fun initialiseViewSettings(viewSettings: ViewSettings?) {
        if(viewSettings == null) return
        val view = view ?: return

        // Logo and title
        if(viewSettings.title.isEmpty()) {
            view.enableLogo(viewSettings.logoEnabled)
        } else {
            view.enableLogo(false)
            view.setTitle(viewSettings.title)
        }

        view.enableSearch(viewSettings.searchEnabled)
        view.enableDrawer(viewSettings.drawerEnabled)
        view.enableUp(viewSettings.upEnabled, viewSettings.upAsCross)

        // Keyboard appearance and other properties
        if(viewSettings.softInputMode.isEmpty()) return

        val softInput = viewSettings.softInputMode
        val appearance = when {
            softInput.contains("UNCHANGED") -> 1
            softInput.contains("ALWAYS_HIDDEN") -> 3
            softInput.contains("ALWAYS_VISIBLE") -> 5
            softInput.contains("HIDDEN") -> 2
            softInput.contains("VISIBLE") -> 4
            else -> -1
        }

        val interaction = when {
            softInput.contains("RESIZE") -> 16
            softInput.contains("PAN") -> 32
            softInput.contains("NOTHING") -> 48
            else -> -1
        }

        if(appearance != -1 && interaction != -1) view.setWindowSoftInputMode(appearance or interaction)
        else if(appearance != -1) view.setWindowSoftInputMode(appearance)
        else if(interaction != -1) view.setWindowSoftInputMode(interaction)
    }

    fun isViewAttached() = view != null

    override fun onAttach(view: T) {
        this.view = view
    }

    override fun onDetach() {
        view = null
    }

    override fun onLayoutInflated(viewSettings: ViewSettings?) {
        if(viewSettings == null) return

        // Auto focus on a view (can be used to focus on the search bar in a results screen)
        if(!viewSettings.focusViewId.isEmpty()) {
            val resId = NNApplication.getContext().resources.getIdentifier(viewSettings.focusViewId, "id", "com.ixnevia.android")
            if (resId != 0) view?.focusView(resId)
        }
    }

    override fun refreshExclamation() {
        // If menu items have seen registers, check if they have been seen and display an exclamation if not
        if(exclamationSeen.isNotEmpty()) {
            val previousExclamations = Prefs.getStringSet("PREF_DRAWER_EXCLAMATION_SEEN", emptySet())
            val displayExclamation = exclamationSeen.any { !previousExclamations.contains(it) }
            if(displayExclamation) view?.showMenuExclamation()
            else view?.hideMenuExclamation()
        }
    }

    override fun refreshLogin() {
        if(Credentials.hasCredentials()) {
            Timber.i("Refreshing login, topActivity = [${NNApplication.getInstance().currentTopActivity}]")

            // Log in silently with the stored credentials
            AccountRestClient.silentLogin(successCallback = PostLoginInitializer)
        }

        // Reset the app restarted flag
        Prefs.putBoolean("PREF_APP_RESTARTED", false)
    }

    object PostLoginInitializer : () -> Unit {
        override fun invoke() {
            WishListManager.init()
            BasketManager.getBasket()
        }
    }

    object NavDrawerErrorListener : ErrorListener {
        override fun onErrorResponse(e: Throwable) {
            Timber.d(e, "Failed loading nav drawer")
        }
    }
}
