package com.ixnevia.android.base

import android.content.DialogInterface
import android.widget.Toast
import com.ixnevia.android.base.model.Drawer
import com.ixnevia.android.base.model.DrawerItem
import com.ixnevia.android.base.model.ViewSettings
import com.ixnevia.android.search.model.VisualSearchModel
import java.io.File
import java.io.IOException
import java.io.InputStream

interface BaseContract {

    interface Presenter<in T : View> {
        /** Initialise base properties and UI for the view **/
        fun initialiseViewSettings(viewSettings: ViewSettings?)

        /** Perform setup tasks based on the state of the inflated layout (such as auto-focusing certain views) **/
        fun onLayoutInflated(viewSettings: ViewSettings?)

        /** Attaches or detaches a view from the presenter **/
        fun onAttach(view: T)
        fun onDetach()

        /** Fetches the Nav Drawer JSON and passes the result to the view **/
        fun drawerInitialised()

        /** Checks to see if the drawer item selected can be performed by the current view **/
        fun drawerItemSelected(item: DrawerItem)

        /** Called every time the nav drawer is opened **/
        fun drawerOpened()

        /** Silently logs in again if credentials are stored **/
        fun refreshLogin()

        /** Lights up the exclamation indicator in the app bar if required **/
        fun refreshExclamation()
    }

    interface View {

        /** Displays a simple dialog with callbacks when the user responds **/
        fun showDialog(body: String, success: ((DialogInterface) -> Unit)? = null, failure: ((DialogInterface) -> Unit)? = null, cancelable: Boolean = true)

        /** Performs commands received from the server **/
        fun performAction(action: String)

        /** Closes the drawer **/
        fun closeDrawer()

        /** Reloads the nav drawer **/
        fun refreshDrawer()

        /** Updates the badges in the app bar **/
        fun updateBadges()

        /** Populates the nav drawer with the given items **/
        fun setDrawerItems(drawer: Drawer)

        /** Set the view's title **/
        fun setTitle(title: String)

        /** Show/hide the drawer logo **/
        fun enableLogo(enabled: Boolean = true)

        /** Show/hide the search widget **/
        fun enableSearch(enabled: Boolean = true)

        /** Show the Up button, optionally as a cross **/
        fun enableUp(enabled: Boolean = true, asCross: Boolean = false)

        /** Enable or disable the nav drawer **/
        fun enableDrawer(enabled: Boolean = true)

        /** Show a snackbar with specified message and duration (or use default) **/
        fun displaySnackbar(message: String?, length: Int = -1)

        /** Show a toast with specified message and duration **/
        fun displayToast(message: String, length: Int = Toast.LENGTH_SHORT)

        /** Set nav drawer toolbar visibility **/
        fun enableToolbar(enabled: Boolean = true)

        /** Display the loader **/
        fun showLoader(opaque: Boolean = false, fullscreen: Boolean = false)
        /** Hide the loader **/
        fun hideLoader()

        /** Show a small exclamation mark on the App bar's hamburger icon **/
        fun showMenuExclamation()
        fun hideMenuExclamation()

        /** Focus on a certain view **/
        fun focusView(viewId: Int)
        fun dismissKeyboard()
        fun searchEnabled(enabled: Boolean)
        fun setWindowSoftInputMode(mode: Int)

        /** Closes the activity **/
        fun finishActivity()

        /** Determines the orientation of the image in the inputStream **/
        @Throws(IOException::class)
        fun determineImageOrientation(inputStream: InputStream)

        /** Records that an image search was performed **/
        fun imageSearchHit()

        /** Writes the bitmap to a file and passes it to the callback **/
        fun makeFileFromBitmap(callback: (File) -> Unit)

        /** Executes a visual search on the image in the bitmap **/
        fun executeVisualSearch(onSuccess: (VisualSearchModel) -> Unit, onFailure: () -> Unit)
    }
}
