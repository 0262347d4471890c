package app.home

import com.ixnevia.android.base.model.ViewSettings

/**
 * The base presenter contract of every RIActivity: view settings, the bottom-bar menu, the
 * category strip and the silent re-login.
 */
interface MainScreenPresenter<in V : MainScreenView> {

    fun onAttach(view: V)

    fun onDetach()

    /** Applies the screen's view settings (title, search, up, bottom bar, soft input) */
    fun initialiseViewSettings(viewSettings: ViewSettings?)

    /** Setup that needs the content layout (focus on a view) */
    fun onLayoutInflated(viewSettings: ViewSettings?)

    /** Loads the menu items from setting NavDrawerLayout */
    fun drawerInitialised()

    /** Marks the menu's exclamation items as seen */
    fun drawerOpened()

    /** Shows the menu exclamation while an item has not been seen */
    fun refreshExclamation()

    /** Loads the category strip */
    fun downloadCategoryTree()

    /** Logs in again silently when credentials are stored */
    fun refreshLogin()
}
