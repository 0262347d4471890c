package app.home

import android.content.DialogInterface
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.ixnevia.android.homescreen.model.Category

/**
 * What a presenter may ask of the screen it drives (the base activity, or a fragment that passes
 * the calls on to it).
 */
interface MainScreenView {

    /** Runs a deep-link action (NN4MRI::…) */
    fun performAction(action: String)

    fun setTitle(title: String)

    fun enableSearch(enabled: Boolean = true)

    fun enableUp(enabled: Boolean = true)

    fun enableBottomBar(enabled: Boolean = true)

    fun displaySnackbar(message: String?, length: Int = Snackbar.LENGTH_SHORT)

    fun displayToast(message: String, length: Int = Toast.LENGTH_SHORT)

    fun showLoader(opaque: Boolean = false, fullscreen: Boolean = false)

    fun hideLoader()

    fun showMenuExclamation()

    fun hideMenuExclamation()

    fun focusView(viewId: Int)

    fun dismissKeyboard()

    fun setWindowSoftInputMode(mode: Int)

    fun setCategoryTreeData(categoryList: List<Category>)

    /** A message dialog whose texts are the settings <key>Title, <key>Message and button texts */
    fun showDialog(
        key: String,
        negativeButtonAction: ((DialogInterface) -> Unit)? = null,
        positiveButtonAction: ((DialogInterface) -> Unit)? = null,
        isCancellable: Boolean = true
    )

    fun finishActivity()
}
