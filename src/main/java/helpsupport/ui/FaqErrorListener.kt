package helpsupport.ui

import app.home.MainScreenView
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

/**
 * The FAQ could not be loaded: says so and closes the screen.
 */
class FaqErrorListener(private val view: MainScreenView) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        view.hideLoader()
        view.displayToast(NNSettingsString("DefaultApiErrorMessage"))
        view.finishActivity()
    }
}
